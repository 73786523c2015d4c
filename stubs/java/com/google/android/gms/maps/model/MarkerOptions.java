// Stand-in for Google Maps Android API v2 (com.google.android.gms.maps.model), not available here.
package com.google.android.gms.maps.model;

public final class MarkerOptions {
	private LatLng posicion;

	public MarkerOptions position(LatLng latLng) {
		posicion = latLng;
		return this;
	}

	public LatLng getPosition() {
		return posicion;
	}
}
