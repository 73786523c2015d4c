// Stand-in for Google Maps Android API v2 (com.google.android.gms.maps.model), not available here.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

public final class Marker {
	private final GoogleMap mapa;
	private final LatLng posicion;

	// Lo crea GoogleMap.addMarker
	public Marker(GoogleMap mapa, LatLng posicion) {
		this.mapa = mapa;
		this.posicion = posicion;
	}

	public LatLng getPosition() {
		return posicion;
	}

	public void showInfoWindow() {
		mapa.mostrarInfoWindow(this);
	}
}
