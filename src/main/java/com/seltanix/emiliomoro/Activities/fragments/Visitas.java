/*
 * Shows a screen with two swipeable pages, one of contact links and one of a map, and hides the
 * action bar while it is shown. The outer fragment inflates its layout once, builds both page
 * fragments and hands them to a pager adapter on the child fragment manager. Two buttons jump the
 * pager straight to page 0 or page 1. The map page centres on fixed coordinates, keeps a single
 * marker and starts navigation when its info window is tapped. The contact page turns taps into
 * email, phone or web actions taken from string resources.
 */
package com.seltanix.emiliomoro.Activities.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragment;
import com.zalsaro.GPS;
import com.seltanix.emiliomoro.Activities.Maps.CustomInfoWindowAdapterBodega;
import com.seltanix.emiliomoro.R;
import com.seltanix.emiliomoro.Utilidades.UtilsAcciones;
import com.seltanix.emiliomoro.Utilidades.UtilsTelefono;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

public class Visitas extends SherlockFragment implements View.OnClickListener {
	/**
	 * Pages in pager order: index 0 is the contact page and index 1 the map page, and onClick
	 * relies on this order.
	 */
	ArrayList<SherlockFragment> frams;
	ViewPager mPager;
	MyAdapter mAdapter;
	// Personalizacion
	ActionBar ab;
	TextView titulo;
	// Elementos
	Button button_Localizacion;
	Button button_Visitas;
	// Constantes
	public static final double latitudBodega = 41.643189;
	/**
	 * Together with latitudBodega, decimal degrees used by the map page for the camera target, the
	 * marker position and the navigation call.
	 */
	public static final double longitudBodega = -4.150410;
	// Datos
	View v;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fetched here only if not yet set, because onCreate runs before onCreateView, where
		// findViews fetches the action bar again.
		if (ab == null) {
			ab = getSherlockActivity().getSupportActionBar();
		}
		ab.hide();
	}

	private void findViews(View v) {
		ab = getSherlockActivity().getSupportActionBar();
		titulo = (TextView) v.findViewById(R.id.textView_Titulo);
		mPager = (ViewPager) v.findViewById(R.id.pager);

		button_Visitas = (Button) v.findViewById(R.id.button_Visitas);
		button_Localizacion = (Button) v
				.findViewById(R.id.button_Localizacion);
	}

	private void establecerValores() {
		ab.hide();
		titulo.setText(getString(R.string.lab_CuartoPestana));
		// Runs only on the first inflation, because onCreateView calls it only while v is still
		// null, so the page list and adapter are built once per fragment instance.
		frams = new ArrayList<SherlockFragment>();
		frams.add(DetalleVisitasVisitas.newInstance());
		frams.add(DetalleVisitasLocalizacion.newInstance());
		// The child fragment manager nests both pages inside this fragment, so their lifecycle
		// follows this fragment rather than the activity.
		mAdapter = new MyAdapter(getChildFragmentManager(), frams);
		mPager.setAdapter(mAdapter);
	}

	private void establecerEventos() {
		button_Localizacion.setOnClickListener(this);
		button_Visitas.setOnClickListener(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated once and reused. On later calls it is first detached from its old
		// parent, if it has one, because a view that still has a parent cannot be added again.
		if (v == null) {
			v = inflater.inflate(R.layout.visitas, container, false);
			findViews(v);
			establecerEventos();
			establecerValores();
		} else if (v.getParent() != null) {
			((ViewGroup) v.getParent()).removeView(v);
		}
		return v;
	}

	@Override
	public void onClick(View v) {
		// Each button is compared with the tapped view, and the index passed matches its position
		// in frams.
		if (v.equals(button_Localizacion)) {
			mPager.setCurrentItem(1);
		}
		if (v.equals(button_Visitas)) {
			mPager.setCurrentItem(0);
		}
	}

	/**
	 * Map page. Its map is looked up by R.id.map in this fragment's child fragment manager, where
	 * the layout's <fragment> tag registers it.
	 */
	public static class DetalleVisitasLocalizacion extends SherlockFragment {
		GoogleMap map;
		Marker m; // el de la bodega, se añade una sola vez
		View v;

		static DetalleVisitasLocalizacion newInstance() {
			DetalleVisitasLocalizacion f = new DetalleVisitasLocalizacion();
			Bundle args = new Bundle();
			f.setArguments(args);
			return f;
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {

			// Same reuse as the outer view: inflated once, then detached from any old parent
			// before it is returned again.
			if (v == null) {
				v = inflater.inflate(R.layout.visitas_fragmentlocalizacion,
						container, false);
				findViews(v);

			} else if (v.getParent() != null) {
				((ViewGroup) v.getParent()).removeView(v);
			}

			return v;
		}

		private void findViews(View v) {
			// map is read only here, so it keeps pointing at the map of the first inflated view
			// for as long as this fragment lives.
			map = ((SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map))
					.getMap();
		}

		@Override
		public void onResume() {
			super.onResume();
			// Settings, listeners and camera are applied again on every resume, so returning to
			// this page always animates back to the fixed coordinates at zoom 14.
			establecerValoresMapa();
		}

		private void establecerValoresMapa() {
			// Ponemos el mapa en modo mi localizacion
			map.setMyLocationEnabled(true);
			// Controles
			map.getUiSettings().setZoomControlsEnabled(true);
			map.getUiSettings().setMyLocationButtonEnabled(true);
			// Añado el marker personalizado
			map.setInfoWindowAdapter(new CustomInfoWindowAdapterBodega(
					getSherlockActivity()));
			// Movemos la camara
			map.animateCamera(CameraUpdateFactory.newLatLngZoom(
					new LatLng(latitudBodega, longitudBodega), 14.0F));
			// Establezco el click
			map.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
				@Override
				public void onInfoWindowClick(Marker marker) {
					// Tapping the info window passes the same fixed coordinates and the hosting
					// activity to GPS.NavegarA.
					GPS.NavegarA(getSherlockActivity(), latitudBodega,
							longitudBodega);
				}
			});
			// Añadimos el market
			if (m == null)
				m = map.addMarker(new MarkerOptions().position(new LatLng(
						latitudBodega, longitudBodega)));
			// m survives across resumes, so later resumes reopen the info window of the existing
			// marker instead of adding a second one. The window is drawn by the adapter set above,
			// which must be in place before this call.
			m.showInfoWindow();
		}
	}

	public static class DetalleVisitasVisitas extends SherlockFragment
			implements View.OnClickListener {
		View v;
		ImageView imageTwitter;
		ImageView imageFacebook;
		ImageView imageYoutube;
		ImageView imageCarro;
		ImageView imageWeb;
		RelativeLayout email;
		RelativeLayout telefono;

		static DetalleVisitasVisitas newInstance() {
			DetalleVisitasVisitas f = new DetalleVisitasVisitas();
			Bundle args = new Bundle();
			f.setArguments(args);
			return f;
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {

			// Inflated and wired once, then detached from any old parent on later calls. Listeners
			// are attached here and again in onResume.
			if (v == null) {
				v = inflater.inflate(R.layout.visitas_fragmentvisitas,
						container, false);
				findViews(v);
				establecerEventos();
				establecerValores();
			} else if (v.getParent() != null) {
				((ViewGroup) v.getParent()).removeView(v);
			}
			return v;
		}

		private void findViews(View v) {
			email = (RelativeLayout) v.findViewById(R.id.relativeLayout_Email);
			telefono = (RelativeLayout) v
					.findViewById(R.id.relativeLayout_Telefono);
			imageTwitter = (ImageView) v.findViewById(R.id.imageView_Twitter);
			imageFacebook = (ImageView) v.findViewById(R.id.imageView_Facebook);
			imageYoutube = (ImageView) v.findViewById(R.id.imageView_youtube);
			imageCarro = (ImageView) v.findViewById(R.id.imageView_Carro);
			imageWeb = (ImageView) v.findViewById(R.id.imageView_Web);
		}

		private void establecerValores() {
		}

		private void establecerEventos() {
			email.setOnClickListener(this);
			telefono.setOnClickListener(this);
			imageTwitter.setOnClickListener(this);
			imageFacebook.setOnClickListener(this);
			imageYoutube.setOnClickListener(this);
			imageWeb.setOnClickListener(this);
			imageCarro.setOnClickListener(this);

		}

		@Override
		public void onResume() {
			super.onResume();
			establecerValores();
			// Runs after onCreateView on every resume. setOnClickListener replaces the previous
			// listener, so each view still ends up with just this one.
			establecerEventos();
		}

		@Override
		public void onClick(View v) {
			// The tapped view is matched against each stored view. The email row passes a
			// one-element recipient array, the phone row passes a number string, and each image
			// opens the URL string resource for that link.
			if (v.equals(email)) {
				UtilsAcciones.EnviarEmail(getSherlockActivity(),
						new String[] { getString(R.string.email) });
			}
			if (v.equals(telefono)) {
				UtilsTelefono.call(getSherlockActivity(),
						getResources().getString(R.string.infoTelefono));
			}
			if (v.equals(imageTwitter)) {
				UtilsAcciones.VerPaginaWeb(getSherlockActivity(),
						getResources().getString(R.string.urlTwitter));
			}
			if (v.equals(imageFacebook)) {
				UtilsAcciones.VerPaginaWeb(getSherlockActivity(),
						getResources().getString(R.string.urlFacebook));
			}
			if (v.equals(imageYoutube)) {
				UtilsAcciones.VerPaginaWeb(getSherlockActivity(),
						getResources().getString(R.string.urlYoutube));
			}
			if (v.equals(imageWeb)) {
				UtilsAcciones.VerPaginaWeb(getSherlockActivity(), getResources().getString(R.string.urlWeb));
			}
			if (v.equals(imageCarro)) {
				UtilsAcciones.VerPaginaWeb(getSherlockActivity(),
						getResources().getString(R.string.urlTienda));
			}

		}
	}

	// ////ADAPTER
	public static class MyAdapter extends FragmentStatePagerAdapter {
		/**
		 * This is the caller's list, stored without copying. getItem returns these same prebuilt
		 * instances, so pages come from frams rather than being created on demand.
		 */
		ArrayList<SherlockFragment> fms;

		public MyAdapter(FragmentManager fm, ArrayList<SherlockFragment> l) {
			super(fm);
			fms = l;
		}

		@Override
		public int getCount() {
			return fms.size();
		}

		@Override
		public android.support.v4.app.Fragment getItem(int position) {
			return fms.get(position);
		}
	}
}
