package com.seltanix.emiliomoro.Activities.Maps;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.seltanix.emiliomoro.R;

/**
 * Contents of the winery marker's info window: name and phone, both from the layout.
 */
public class CustomInfoWindowAdapterBodega implements GoogleMap.InfoWindowAdapter {
	private final View vista;

	public CustomInfoWindowAdapterBodega(Activity context) {
		vista = context.getLayoutInflater().inflate(R.layout.infowindow_bodega, null);
	}

	@Override
	public View getInfoWindow(Marker marker) {
		// null: se usa el marco por defecto con getInfoContents
		return null;
	}

	@Override
	public View getInfoContents(Marker marker) {
		return vista;
	}
}
