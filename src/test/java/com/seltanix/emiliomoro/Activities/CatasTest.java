/*
 * Opens TabPrincipal, switches to the "catas" tab and checks the three actions of its fragment.
 * The info icon shows a help dialog whose message contains the infomanualp1 text, llRegistrar
 * starts ListaCatas, and llManual starts Manual.
 */
package com.seltanix.emiliomoro.Activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.view.View;

import com.seltanix.emiliomoro.PruebaBase;
import com.seltanix.emiliomoro.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class CatasTest extends PruebaBase {

	@Test
	public void catasAbreAyudaListaYManual() {
		TabPrincipal tab = Robolectric.buildActivity(TabPrincipal.class).setup().get();
		((FragmentTabHost) tab.findViewById(android.R.id.tabhost)).setCurrentTabByTag("catas");
		// A tab change commits its fragment transaction later; idling the main looper runs it, so
		// findFragmentByTag returns the fragment with its view.
		shadowOf(Looper.getMainLooper()).idle();
		View v = tab.getSupportFragmentManager().findFragmentByTag("catas").getView();

		v.findViewById(R.id.imageView_Info).performClick();
		// The latest dialog shown is taken to be the help opened by the click just before.
		AlertDialog ayuda = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(ayuda.isShowing());
		assertTrue(shadowOf(ayuda).getMessage().toString().contains(tab.getString(R.string.infomanualp1)));

		v.findViewById(R.id.llRegistrar).performClick();
		assertEquals(ListaCatas.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
		v.findViewById(R.id.llManual).performClick();
		assertEquals(Manual.class.getName(), shadowOf(tab).getNextStartedActivity().getComponent().getClassName());
	}
}
