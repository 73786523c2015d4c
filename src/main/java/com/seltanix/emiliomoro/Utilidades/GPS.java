/*
 * Keeps one shared, static location fix obtained from either the GPS or the network provider. Each
 * search method creates a listener and registers it; the first fix delivered by any registered
 * listener is stored, pararGPS then unregisters both listeners and drops the managers, and only
 * afterwards localizado becomes true. Callers should check estaLocalizado before trusting
 * getLatitud, getLongitud or getPosicion, because until a fix arrives those read an empty
 * placeholder location.
 */
package com.seltanix.emiliomoro.Utilidades;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

public class GPS {

	static LocationManager lmGPS;
	static LocationManager lmNetwork;
	
	static LocationListener locListenerGPS;
	static LocationListener locListenerNetwork;
    
	/**
	 * Shared by both providers; starts as an empty placeholder whose coordinates read as 0.0 until
	 * a real fix replaces it.
	 */
	private static Location posicion;  
	static final int REFRESH = 3000;  
    LocationListener locGPS;  
    /**
     * Set once a fix arrives and never cleared in this class, so a later search reports true
     * before its own fix.
     */
    static boolean localizado=false;
     
    /** 
     * Proporciona localizacion cada 3 segundos. -
     * 
     * ATENCION!!!
     * 
     * Un vez obtenida la posicion o localizacion llamar al metodo pararGPS().
     * 
     * @param ctx La actividad específica.
     */  
    public static void buscarPosicionActualGPSProvider(Context ctx){  
    	
        // Only creates the placeholder on the first search; an earlier fix is kept and returned
        // until a new one arrives.
        if( posicion == null){  
        	posicion = new Location(LocationManager.GPS_PROVIDER);  
        }  
         
        lmGPS = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);  
           
        locListenerGPS = new LocationListener() {  
            public void onStatusChanged(String provider, int status, Bundle extras) {} 
            public void onProviderEnabled(String provider) {}  
            public void onProviderDisabled(String provider) {}  
             
            public void onLocationChanged(Location location) {  
            	posicion = location;  
            	pararGPS();
            	localizado=true;
            } 
        };  
         
        // Asks for updates at most every 3000 ms and only after a move of 10000 metres, though the
        // first fix already ends the search.
        lmGPS.requestLocationUpdates(LocationManager.GPS_PROVIDER, REFRESH, 10000, locListenerGPS);  
    }
    
    /** 
     * Proporciona localizacion cada 3 segundos. -
     * 
     * ATENCION!!!
     * 
     * Un vez obtenida la posicion o localizacion llamar al metodo pararGPS().
     * 
     * @param ctx La actividad específica.
     */
    public static void buscarPosicionActualNetworkProvider(Context ctx){  
    	
        if( posicion == null){  
        	posicion = new Location(LocationManager.NETWORK_PROVIDER);  
        }  
         
        lmNetwork = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);  
           
        locListenerNetwork = new LocationListener() {  
            public void onStatusChanged(String provider, int status, Bundle extras) {} 
            public void onProviderEnabled(String provider) {}  
            public void onProviderDisabled(String provider) {}  
             
            public void onLocationChanged(Location location) {  
            	posicion = location;  
            	pararGPS();
            	localizado=true;
            } 
        };  
           
        // Same as the GPS request but with no minimum distance between updates.
        lmNetwork.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, REFRESH, 0, locListenerNetwork);  
    }
    
    public static double getLatitud(){
    	
    	return posicion.getLatitude();
    }
    
    public static double getLongitud(){
    	
    	return posicion.getLongitude();	
    }
     
    public static Location getPosicion(){
    	
    	return posicion;
    	
    }
    
    /**
     * Peticion para detener la búsqueda de localización.
     */
    public static void pararGPS(){
    	
		// Listeners must be removed while the managers are still set; doing the null assignments
		// below first would skip the removal and leave updates running.
		if(lmNetwork!=null){
			
			lmNetwork.removeUpdates(locListenerNetwork);
		}
		
		if(lmGPS!=null){
			
			lmGPS.removeUpdates(locListenerGPS);
		}
		
		if(locListenerNetwork!=null){
			
			locListenerNetwork=null;
		}
		
		if(lmNetwork!=null){
			
			lmNetwork=null;
		}
		
		if(locListenerGPS!=null){
			
			locListenerGPS=null;
		}
		
		if(lmGPS!=null){
			
			lmGPS=null;
		}
    }
    
    /**
     * Indica si la posición ha sido localizada.
     */
    public static boolean estaLocalizado(){
    	
    	return localizado;
    }
}
