// Stand-in for Google Maps Android API v2 (com.google.android.gms.maps), not available here:
// only the members the app calls. No map is drawn; the view holds the info window.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SupportMapFragment extends Fragment {
	private GoogleMap mapa;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getMap().vista = new FrameLayout(getActivity());
		return getMap().vista;
	}

	public GoogleMap getMap() {
		if (mapa == null) {
			mapa = new GoogleMap();
		}
		return mapa;
	}
}
