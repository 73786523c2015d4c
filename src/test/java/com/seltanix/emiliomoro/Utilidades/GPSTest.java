/*
 * Exercises GPS and UtilsGPS with Robolectric standing in for the location hardware and the
 * activity launcher. A simulated fix on the shadow LocationManager drives GPS's listeners, and the
 * map intents are read back from the shadow application. GPS is used only through static calls, so
 * its state is read directly after the fix.
 */
package com.seltanix.emiliomoro.Utilidades;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.maps.GeoPoint;
import com.seltanix.emiliomoro.PruebaBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class GPSTest extends PruebaBase {

	@Test
	public void laPrimeraPosicionParaLaBusqueda() {
		Application app = RuntimeEnvironment.getApplication();
		LocationManager lm = (LocationManager) app.getSystemService(Application.LOCATION_SERVICE);
		// Both searches start before any fix, so a single simulated network location must satisfy
		// both and remove both listeners.
		GPS.buscarPosicionActualGPSProvider(app);
		GPS.buscarPosicionActualNetworkProvider(app);
		Location l = new Location(LocationManager.NETWORK_PROVIDER);
		l.setLatitude(41.643189);
		l.setLongitude(-4.150410);
		shadowOf(lm).simulateLocation(l);
		// idle() runs whatever the simulated fix posted to the main looper before the position is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(GPS.estaLocalizado());
		assertEquals(41.643189, GPS.getLatitud(), 1e-9);
		assertEquals(-4.150410, GPS.getLongitud(), 1e-9);
		// Las dos busquedas se han parado
		assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
	}

	@Test
	public void distanciasYRutas() {
		Application app = RuntimeEnvironment.getApplication();
		// GeoPoint takes microdegrees, so 41643189 is 41.643189; norte is 0.009 degrees further
		// north, about 1000 m, which is checked to within 2 m.
		GeoPoint bodega = new GeoPoint(41643189, -4150410), norte = new GeoPoint(41652189, -4150410);
		float d = UtilsGPS.distanciaEntreDosCoordenadas(41.643189, -4.150410, 41.652189, -4.150410);
		assertEquals(1000, d, 2);
		assertEquals(d, UtilsGPS.distanciaEntreDosCoordenadas(bodega, norte), 0.01);
		UtilsGPS.irAPie(app, bodega, norte);
		Intent pie = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, pie.getAction());
		// The walking route carries both ends in saddr and daddr plus dirflg=w, and -4.150410
		// prints as -4.15041 because the double is formatted without trailing zeros.
		assertEquals("http://maps.google.com/maps?saddr=41.643189,-4.15041&daddr=41.652189,-4.15041&dirflg=w", pie.getDataString());
		UtilsGPS.irEnCoche(app, 41.652189, -4.15041);
		// The driving route has only a destination, so there is no saddr and the query starts
		// directly with &.
		assertEquals("http://maps.google.com/maps?&daddr=41.652189,-4.15041", shadowOf(app).getNextStartedActivity().getDataString());
	}
}
