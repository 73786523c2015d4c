/*
 * Finds the device position through the network and GPS location providers and keeps the latest
 * fix in static fields that the whole app shares. It also offers distance helpers and intents that
 * open route directions. buscarPosicionActual starts both providers, and each listener writes
 * posicion, localizado and ultimaLocalizacionFecha on every fix. In one-shot mode a listener first
 * calls pararGPS, so both searches stop at the first fix from either provider. The getters read
 * those fields and give 0 or null until a first fix arrives, while the distance and route methods
 * ignore that state and convert GeoPoint microdegrees to degrees.
 */
package com.zalsaro;

import android.content.Context;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.google.android.maps.GeoPoint;

import java.text.NumberFormat;
import java.util.Date;

public class GPS {
	/**
	 * Travel modes for irA; each one maps to a single dirflg value appended to the route URL.
	 */
	public enum Medios{
		Coche,
		Pie,
		SinAutopistas,
		SinPeajes,
		TransportePublico
	}
	/**
	 * Each manager is fetched lazily from the Context and set back to null by pararGPS, so the
	 * next availability check or search fetches it again.
	 */
	static LocationManager lmGPS;
	static LocationManager lmNetwork;
	static LocationListener locListenerGPS;
	static LocationListener locListenerNetwork;
	/**
	 * Starts false and is only ever set to true in this class, so once any fix has arrived the
	 * getters keep returning the last posicion even after pararGPS.
	 */
	static boolean localizado=false;
	static Location posicion;
	static Date ultimaLocalizacionFecha;
	/**
	 * Minimum time in milliseconds between updates passed to requestLocationUpdates; the minimum
	 * distance passed with it is 0.
	 */
	final static int REFRESH=3000;
	public static boolean IsAvailableLocation(Context ctx){
		return IsAvailableGPSLocation(ctx) || IsAvailableNetworkLocation(ctx);
	}
	public static boolean IsAvailableGPSLocation(Context ctx){
		if(lmGPS==null)
			lmGPS= (LocationManager)ctx.getSystemService(Context.LOCATION_SERVICE);
		return lmGPS.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}
	public static boolean IsAvailableNetworkLocation(Context ctx){
		if(lmNetwork==null)
			 lmNetwork= (LocationManager)ctx.getSystemService(Context.LOCATION_SERVICE);
		// Network location counts only if the provider is enabled and Telefono.isOnline also
		// reports an active, connected network.
		return lmNetwork.isProviderEnabled(LocationManager.NETWORK_PROVIDER)?Telefono.isOnline(ctx):false;
	}
	public static void buscarPosicionActual(Context ctx, boolean continuo){
		// The network search starts first; both listeners write the same fields, so the most
		// recent fix from either provider wins.
		buscarPosicionActualNetworkProvider(ctx,continuo);
		buscarPosicionActualGPSProvider(ctx,continuo);
	}
	public static void buscarPosicionActualGPSProvider(Context ctx, boolean continuo){
		if(lmGPS==null)
			lmGPS= (LocationManager)ctx.getSystemService(Context.LOCATION_SERVICE);
		// Removing the previous listener before replacing it keeps a repeated call from leaving
		// two GPS listeners registered.
		if(locListenerGPS!=null) lmGPS.removeUpdates(locListenerGPS);
		if(continuo)
			locListenerGPS = new LocationListener() {
				public void onLocationChanged(Location location) {
					 posicion=location;
					 localizado=true;
					 ultimaLocalizacionFecha=new Date();
					 Log.d("Applica2 GPS","Localizado en: " + posicion.toString()+" a las "+ultimaLocalizacionFecha.toString());
				 	}
				public void onProviderDisabled(String provider) {}
				public void onProviderEnabled(String provider) {}
				public void onStatusChanged(String provider, int status,Bundle extras) {}
			};
		else
			locListenerGPS = new LocationListener() {
				public void onLocationChanged(Location location) {
					 // Stopping first removes both the GPS and the network listeners, so a
					 // one-shot search ends with the first fix from either provider.
					 pararGPS();
					 posicion=location;
					 localizado=true;
					 ultimaLocalizacionFecha=new Date();
					 Log.d("Applica2 GPS","Localizado en: " + posicion.toString()+" a las "+ultimaLocalizacionFecha.toString());
				 	}
				public void onProviderDisabled(String provider) {}
				public void onProviderEnabled(String provider) {}
				public void onStatusChanged(String provider, int status,Bundle extras) {}
			};
		Log.d("Applica2 GPS","Empezando búsqueda de posición mediante GPS");
		lmGPS.requestLocationUpdates(LocationManager.GPS_PROVIDER, REFRESH, 0, locListenerGPS);
	}
	public static void buscarPosicionActualNetworkProvider(final Context ctx, final boolean continuo, int refresh){
		 if(lmNetwork==null)
			 lmNetwork= (LocationManager)ctx.getSystemService(Context.LOCATION_SERVICE);
		 if(locListenerNetwork!=null) lmNetwork.removeUpdates(locListenerNetwork);
		 if(continuo)
			 locListenerNetwork = new LocationListener() {
				 	public void onLocationChanged(Location location) {
				 		posicion=location;
				 		if(!continuo)
				 			pararGPS();
				 		localizado=true;
				 		ultimaLocalizacionFecha=new Date();
				 		Log.d("Applica2 GPS","Localizado en: " + posicion.toString()+" a las "+ultimaLocalizacionFecha.toString());
				 	}
					public void onProviderDisabled(String provider) {}
					public void onProviderEnabled(String provider) {}
					public void onStatusChanged(String provider, int status,Bundle extras) {}
			};
		 else
			locListenerNetwork = new LocationListener() {
				public void onLocationChanged(Location location) {
					 pararGPS();
					 posicion=location;
					 localizado=true;
					 ultimaLocalizacionFecha=new Date();
					 Log.d("Applica2 GPS","Localizado en: " + posicion.toString()+" a las "+ultimaLocalizacionFecha.toString());
				 }
				public void onProviderDisabled(String provider) {}
				public void onProviderEnabled(String provider) {}
				public void onStatusChanged(String provider, int status,Bundle extras) {}
			};
		 Log.d("Applica2 GPS","Empezando búsqueda de posición mediante Redes");
		// If requesting the network provider throws, the code falls back to the best enabled
		// provider for coarse accuracy; when none is enabled, no updates are requested and the
		// search does nothing.
		try{
			lmNetwork.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, refresh, 0, locListenerNetwork);
		}
		catch(Exception e){
			Criteria criteria = new Criteria();
			criteria.setAccuracy(Criteria.ACCURACY_COARSE);
			String provider = lmNetwork.getBestProvider(criteria,true);
			if(provider!=null){
				lmNetwork.requestLocationUpdates(provider, refresh, 0, locListenerNetwork);
			}
		}
	}
	public static void buscarPosicionActualNetworkProvider(Context ctx, boolean continuo){
		buscarPosicionActualNetworkProvider(ctx,continuo,REFRESH);
	}
	/**
	 * 0 is returned before the first fix; since 0 is also a valid coordinate, estaLocalizado is
	 * what tells the two apart.
	 */
	public static double getLatitud(){
		return estaLocalizado()?posicion.getLatitude():0;
	}
	public static double getLongitud(){
		return estaLocalizado()?posicion.getLongitude():0;
	}
	public static Location getPosicion() {
		return estaLocalizado()?posicion:null;
	}
	/**
	 * Each provider is stopped only if both its manager and its listener are set, so calling this
	 * twice, or before any search, does nothing.
	 */
	public static void pararGPS(){
		if(lmNetwork!=null && locListenerNetwork!=null){
			Log.d("Applica2 GPS","Localización por Wifi detenida.");
			lmNetwork.removeUpdates(locListenerNetwork);
			lmNetwork=null;
			locListenerNetwork=null;
		}
		if(lmGPS!=null && locListenerGPS!=null){
			Log.d("Applica2 GPS","Localización por GPS detenida.");
			lmGPS.removeUpdates(locListenerGPS);
			lmGPS=null;
			locListenerGPS=null;
		}
	}
	public static boolean estaLocalizado(){
		return localizado;
	}
	public static float distanciaEntreDosCoordenadas(GeoPoint puntoA, GeoPoint puntoB){
		 // GeoPoint guarda las coordenadas en microgrados
		 Location locationA = new Location("point A");
		 // Dividing microdegrees by 1E6 gives degrees, so a latitude of 40416775 becomes
		 // 40.416775; distanceTo then returns the distance in metres.
		 locationA.setLatitude(puntoA.getLatitudeE6()/1E6);
		 locationA.setLongitude(puntoA.getLongitudeE6()/1E6);
		 Location locationB = new Location("point B");
		 locationB.setLatitude(puntoB.getLatitudeE6()/1E6);
		 locationB.setLongitude(puntoB.getLongitudeE6()/1E6);
		 return locationA.distanceTo(locationB);
	}
	public static float distanciaEntreDosCoordenadas(double originLat, double originLng,double destinoLat, double destinoLng){
		 Location locationA = new Location("point A");
		 locationA.setLatitude(originLat);
		 locationA.setLongitude(originLng);
		 Location locationB = new Location("point B");
		 locationB.setLatitude(destinoLat);
		 locationB.setLongitude(destinoLng);
		 return locationA.distanceTo(locationB);
	}
	public static String formatearDistancia(float dist){
		String distancia;
		NumberFormat en = NumberFormat.getNumberInstance(); 
		// Under 1000 the default NumberFormat is used, with at most three decimals and locale
		// separators: 523.4567 gives "523.457 m". From 1000 it shows kilometres with at most one
		// decimal: 1534.2 gives "1.5 km" in an English locale.
		if(dist < 1000){
			distancia=en.format(dist)+" m";
		}else if(dist >= 1000){
			en.setMinimumFractionDigits(0);
			en.setMaximumFractionDigits(1);
			distancia =en.format(dist/1000)+" km";
		}else{
			distancia = String.valueOf(dist);
		}
		return distancia;
	}
	public static void irA(Context ctx,GeoPoint origen, GeoPoint destino, Medios medio ){
		// The degrees are appended by Java string conversion, so a GeoPoint of 40416775, -3703790
		// gives saddr=40.416775,-3.70379 in the URL.
		String url= "http://maps.google.com/maps?saddr="+(origen.getLatitudeE6()/1E6)+","+(origen.getLongitudeE6()/1E6)+"&daddr="+(destino.getLatitudeE6()/1E6)+","+(destino.getLongitudeE6()/1E6);
		// Each of the five Medios values adds exactly one dirflg parameter; a null medio throws
		// NullPointerException at the switch.
		switch(medio){
		case Coche:
			url=url.concat("&dirflg=d");
			break;
		case Pie:
			url=url.concat("&dirflg=w");
			break;
		case SinAutopistas:
			url=url.concat("&dirflg=h");
			break;
		case SinPeajes:
			url=url.concat("&dirflg=t");
			break;
		case TransportePublico:
			url=url.concat("&dirflg=r");
			break;
			
		}
		Intent i = new Intent();
		i.setAction(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		// FLAG_ACTIVITY_NEW_TASK lets ctx be a non-Activity Context, such as an application or
		// service context.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(i);
	}
	public static void irA(Context ctx,double latOrigen, double lngOrigen, double latDestino, double lngDestino, Medios medio){
		// Works the same as the GeoPoint version but takes coordinates that are already in
		// degrees.
		String url= "http://maps.google.com/maps?saddr="+latOrigen+","+lngOrigen+"&daddr="+latDestino+","+lngDestino;
		switch(medio){
		case Coche:
			url=url.concat("&dirflg=d");
			break;
		case Pie:
			url=url.concat("&dirflg=w");
			break;
		case SinAutopistas:
			url=url.concat("&dirflg=h");
			break;
		case SinPeajes:
			url=url.concat("&dirflg=t");
			break;
		case TransportePublico:
			url=url.concat("&dirflg=r");
			break;
			
		}
		Intent i = new Intent();
		i.setAction(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(i);
	}
	public static void NavegarA(Context ctx,double latOrigen,double lngOrigen){
		// Unlike irA, no FLAG_ACTIVITY_NEW_TASK is added, so ctx is expected to be an Activity;
		// latOrigen and lngOrigen are sent as the q target to navigate to.
		Intent i = new Intent(android.content.Intent.ACTION_VIEW, 
			    Uri.parse("google.navigation:q="+latOrigen+","+lngOrigen));
			ctx.startActivity(i);
	}
}
