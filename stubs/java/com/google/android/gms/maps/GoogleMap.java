// Stand-in for Google Maps Android API v2 (com.google.android.gms.maps), not available here:
// keeps what it is told (camera, markers) and shows the info window in the fragment's view.
package com.google.android.gms.maps;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	// Vista del SupportMapFragment
	FrameLayout vista;
	private final UiSettings uiSettings = new UiSettings();
	private final ArrayList<Marker> marcadores = new ArrayList<Marker>();
	private boolean myLocationEnabled;
	private LatLng objetivoCamara;
	private float zoomCamara;
	private InfoWindowAdapter adaptador;
	private OnInfoWindowClickListener listener;

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public boolean isMyLocationEnabled() {
		return myLocationEnabled;
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		adaptador = adapter;
	}

	public void setOnInfoWindowClickListener(OnInfoWindowClickListener l) {
		listener = l;
	}

	// Sin animacion: la camara queda ya en su sitio
	public void animateCamera(CameraUpdate update) {
		objetivoCamara = update.objetivo;
		zoomCamara = update.zoom;
	}

	public LatLng getObjetivoCamara() {
		return objetivoCamara;
	}

	public float getZoomCamara() {
		return zoomCamara;
	}

	public Marker addMarker(MarkerOptions opciones) {
		Marker m = new Marker(this, opciones.getPosition());
		marcadores.add(m);
		return m;
	}

	public List<Marker> getMarcadores() {
		return marcadores;
	}

	/**
	 * Called by Marker.showInfoWindow: puts the adapter's view (getInfoWindow, else
	 * getInfoContents) alone in the fragment's view; a tap on it calls the click listener.
	 */
	public void mostrarInfoWindow(final Marker marker) {
		View info = adaptador.getInfoWindow(marker);
		if (info == null) {
			info = adaptador.getInfoContents(marker);
		}
		vista.removeAllViews();
		vista.addView(info);
		info.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onInfoWindowClick(marker);
				}
			}
		});
	}
}
