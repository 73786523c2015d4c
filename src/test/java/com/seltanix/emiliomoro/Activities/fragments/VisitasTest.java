/*
 * Opens the visits tab of TabPrincipal and checks the intents its views start: an email chooser, a
 * dial intent, five VIEW links read from string resources, then the map page with its marker,
 * camera and info window. Each click is followed by getNextStartedActivity, which hands back the
 * recorded intents one at a time in order, so the assertions depend on each click starting exactly
 * one activity.
 */
package com.seltanix.emiliomoro.Activities.fragments;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TabHost;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.seltanix.emiliomoro.Activities.TabPrincipal;
import com.seltanix.emiliomoro.PruebaBase;
import com.seltanix.emiliomoro.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;

public class VisitasTest extends PruebaBase {

	@Test
	public void contactosYMapaDeLaBodega() {
		TabPrincipal act = Robolectric.buildActivity(TabPrincipal.class).setup().get();
		((TabHost) act.findViewById(android.R.id.tabhost)).setCurrentTabByTag("visitas");
		// Draining the main looper lets the tab switch attach the Visitas fragment before it is
		// looked up by tag.
		shadowOf(Looper.getMainLooper()).idle();
		Visitas visitas = (Visitas) act.getSupportFragmentManager().findFragmentByTag("visitas");
		View v = visitas.getView();
		// Correo: selector con ACTION_SEND a la direccion de la bodega
		v.findViewById(R.id.relativeLayout_Email).performClick();
		// The email click starts a chooser, so the ACTION_SEND intent is read from the chooser's
		// EXTRA_INTENT rather than from the started intent itself.
		Intent correo = shadowOf(act).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, correo.getAction());
		assertEquals(act.getString(R.string.email), correo.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		v.findViewById(R.id.relativeLayout_Telefono).performClick();
		Intent tel = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, tel.getAction());
		assertEquals("tel:" + act.getString(R.string.infoTelefono), tel.getDataString());
		// Pairs of view id and the string resource holding the URL that view's click must open.
		int[][] enlaces = { { R.id.imageView_Twitter, R.string.urlTwitter }, { R.id.imageView_Facebook, R.string.urlFacebook },
				{ R.id.imageView_youtube, R.string.urlYoutube }, { R.id.imageView_Web, R.string.urlWeb },
				{ R.id.imageView_Carro, R.string.urlTienda } };
		for (int[] e : enlaces) {
			v.findViewById(e[0]).performClick();
			Intent ver = shadowOf(act).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, ver.getAction());
			assertEquals(act.getString(e[1]), ver.getDataString());
		}
		// Localizacion: pagina del mapa
		v.findViewById(R.id.button_Localizacion).performClick();
		// The page change is processed on the main looper, so the looper is drained before the
		// current item is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, visitas.mPager.getCurrentItem());
		// The map fragment sits in the child fragment manager of page 1's fragment, not in the
		// activity's manager.
		SupportMapFragment sm = (SupportMapFragment) visitas.frams.get(1).getChildFragmentManager().findFragmentById(R.id.map);
		GoogleMap mapa = sm.getMap();
		// A delta of zero means the marker and the camera target must equal these coordinates
		// exactly, and the zoom must be exactly 14.
		assertEquals(41.643189, mapa.getMarcadores().get(0).getPosition().latitude, 0);
		assertEquals(-4.150410, mapa.getMarcadores().get(0).getPosition().longitude, 0);
		assertEquals(41.643189, mapa.getObjetivoCamara().latitude, 0);
		assertEquals(-4.150410, mapa.getObjetivoCamara().longitude, 0);
		assertEquals(14f, mapa.getZoomCamara(), 0);
		// Ventana de informacion: nombre y telefono; un toque navega a la bodega
		ArrayList<View> nombre = new ArrayList<View>(), telefono = new ArrayList<View>();
		sm.getView().findViewsWithText(nombre, act.getString(R.string.nombre_bodega), View.FIND_VIEWS_WITH_TEXT);
		sm.getView().findViewsWithText(telefono, act.getString(R.string.infoTelefono), View.FIND_VIEWS_WITH_TEXT);
		// Each text must occur exactly once in the map's view tree, so the info window is shown
		// and not duplicated.
		assertEquals(1, nombre.size());
		assertEquals(1, telefono.size());
		((View) nombre.get(0).getParent()).performClick();
		Intent nav = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, nav.getAction());
		// The longitude reads -4.15041 because Java's double-to-text conversion drops the trailing
		// zero of -4.150410.
		assertEquals("google.navigation:q=41.643189,-4.15041", nav.getDataString());
	}
}
