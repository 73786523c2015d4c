package com.seltanix.emiliomoro.Utilidades;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;

import com.google.android.maps.GeoPoint;

/**
 * Computes distances between coordinates and opens map routes through ACTION_VIEW intents.
 */
public class UtilsGPS {

	/**
	 * "point A" and "point B" are only provider labels and do not affect the distance.
	 */
	static public float distanciaEntreDosCoordenadas(GeoPoint puntoA,GeoPoint puntoB){
		float result=0;

		// GeoPoint guarda las coordenadas en microgrados
		Location locationA = new Location("point A");
		// Dividing the int by 1E6 gives a double, so no precision is lost: 40416775 becomes
		// 40.416775.
		locationA.setLatitude(puntoA.getLatitudeE6() / 1E6);
		locationA.setLongitude(puntoA.getLongitudeE6() / 1E6);

		Location locationB = new Location("point B");
		locationB.setLatitude(puntoB.getLatitudeE6() / 1E6);
		locationB.setLongitude(puntoB.getLongitudeE6() / 1E6);

		// The distance is in meters.
		result=locationA.distanceTo(locationB);

		return result;
	}

	/**
	* Devuelve la distancia en metros entre 2 coordenadas geograficas.
	* @param latA Coordenada A: latitud
	* @param lngA Coordenada A: longitud
	* @param latB Coordenada B: latitud
	* @param lngB Coordenada B: longitud	
	*/
	static public float distanciaEntreDosCoordenadas(double latA, double lngA, double latB, double lngB){
		float result=0;

		Location locationA = new Location("point A");
		locationA.setLatitude(latA);
		locationA.setLongitude(lngA);

		Location locationB = new Location("point B");
		locationB.setLatitude(latB);
		locationB.setLongitude(lngB);

		result=locationA.distanceTo(locationB);

		return result;
	}

	static public void irAPie(Context ctx, GeoPoint origen, GeoPoint destino) {
	        
	        // dirflg=w asks for a walking route. The irEnCoche variants leave it out.
	        String url = "http://maps.google.com/maps?saddr=" + (origen.getLatitudeE6() / 1E6) + "," + (origen.getLongitudeE6() / 1E6) + "" +
	                                "&daddr=" + (destino.getLatitudeE6() / 1E6) + "," + (destino.getLongitudeE6() / 1E6) + "&dirflg=w";
	     
	        Intent i = new Intent();
	        i.setAction(Intent.ACTION_VIEW);
	        i.setData(Uri.parse(url));
	        // Lets the intent start from a context that is not an Activity.
	        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
	        ctx.startActivity(i);
	}
	
	/**
	* Abre la aplicacion de Google Maps pidiendo la ruta para coche desde el punto origen al destino.
	* @param ctx Aplicacion llamadora.
	* @param origen Punto origen.
	* @param destino Punto destino.
	*/
	static public void irEnCoche(Context ctx, GeoPoint origen, GeoPoint destino) {
		String url = "http://maps.google.com/maps?saddr=" + (origen.getLatitudeE6() / 1E6) + "," + (origen.getLongitudeE6() / 1E6) + "" +
								"&daddr=" + (destino.getLatitudeE6() / 1E6) + "," + (destino.getLongitudeE6() / 1E6);
		 Intent i = new Intent();
		 i.setAction(Intent.ACTION_VIEW);
		 i.setData(Uri.parse(url));
		 i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		 ctx.startActivity(i);
	}

	/**
	* Abre la aplicacion de Google Maps pidiendo la ruta en coche desde tu posicion actual al destino pasado por param parametro.
	* @param ctx Aplicacion llamadora.
	* @param latDestino Latitud destino.
	* @param lngDestino Longitud destino.
	*/
	static public void irEnCoche(Context ctx, double latDestino, double lngDestino) {

		// Only daddr is sent, so the app that opens the URL decides the starting point.
		String url="http://maps.google.com/maps?&daddr=" + latDestino + "," + lngDestino ;
		Intent i = new Intent();
		i.setAction(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ctx.startActivity(i);
	}

	/**
	* Abre la aplicacion de Google Maps pidiendo la ruta para coche desde el punto origen al destino.
	* @param ctx Aplicacion llamadora.
	* @param latOrigen Latitud origen.
	* @param lngOrigen Longitud origen.
	* @param latDestino Latitud destino.
	* @param lngDestino Longitud destino.
	*/
	static public void irEnCoche(Context ctx, double latOrigen, double lngOrigen, double latDestino , double lngDestino) {
		String url = "http://maps.google.com/maps?saddr=" + latOrigen + "," + lngOrigen + "" +
								"&daddr=" + latDestino + "," + lngDestino;
		 Intent i = new Intent();
		 i.setAction(Intent.ACTION_VIEW);
		 i.setData(Uri.parse(url));
		 i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		 ctx.startActivity(i);
	}
        
    /**
	* Abre la aplicacion de Google Maps pidiendo la ruta a pie desde el punto origen al destino.
	* @param ctx Aplicacion llamadora.
	* @param latOrigen Latitud origen.
	* @param lngOrigen Longitud origen.
	* @param latDestino Latitud destino.
	* @param lngDestino Longitud destino.
	*/
	static public void irAPie(Context ctx, double latOrigen, double lngOrigen, double latDestino , double lngDestino) {
		String url = "http://maps.google.com/maps?saddr=" + latOrigen + "," + lngOrigen + "" +
								"&daddr=" + latDestino + "," + lngDestino+ "&dirflg=w";
		 Intent i = new Intent();
		 i.setAction(Intent.ACTION_VIEW);
		 i.setData(Uri.parse(url));
		 i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		 ctx.startActivity(i);
	}
}
