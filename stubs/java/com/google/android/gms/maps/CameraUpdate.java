// Stand-in for Google Maps Android API v2 (com.google.android.gms.maps), not available here.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
	final LatLng objetivo;
	final float zoom;

	CameraUpdate(LatLng objetivo, float zoom) {
		this.objetivo = objetivo;
		this.zoom = zoom;
	}
}
