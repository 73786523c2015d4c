package com.zalsaro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.maps.GeoPoint;
import com.seltanix.emiliomoro.PruebaBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

public class GPSTest extends PruebaBase {

	static Location fijar(String proveedor, double lat, double lng) {
		Location l = new Location(proveedor);
		l.setLatitude(lat);
		l.setLongitude(lng);
		l.setTime(System.currentTimeMillis());
		return l;
	}

	@Test
	public void buscaSigueYParaLaPosicion() {
		Context ctx = RuntimeEnvironment.getApplication();
		LocationManager lm = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
		// la segunda busqueda sustituye a la primera
		GPS.buscarPosicionActual(ctx, true);
		GPS.buscarPosicionActual(ctx, true);
		shadowOf(lm).simulateLocation(fijar(LocationManager.GPS_PROVIDER, 41.643189, -4.150410));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(GPS.estaLocalizado());
		assertEquals(41.643189, GPS.getLatitud(), 1e-9);
		// Continua: la siguiente posicion, de la red, la sustituye
		shadowOf(lm).simulateLocation(fijar(LocationManager.NETWORK_PROVIDER, 40.4, -3.7));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(-3.7, GPS.getLongitud(), 1e-9);
		GPS.pararGPS();
		assertTrue(shadowOf(lm).getLocationUpdateListeners().isEmpty());
	}

	@Test
	public void distanciasYRuta() {
		Application app = RuntimeEnvironment.getApplication();
		GeoPoint bodega = new GeoPoint(41643189, -4150410), norte = new GeoPoint(41652189, -4150410);
		float d = GPS.distanciaEntreDosCoordenadas(41.643189, -4.150410, 41.652189, -4.150410);
		assertEquals(1000, d, 2);
		assertEquals(d, GPS.distanciaEntreDosCoordenadas(bodega, norte), 0.01);
		GPS.irA(app, bodega, norte, GPS.Medios.TransportePublico);
		assertEquals("http://maps.google.com/maps?saddr=41.643189,-4.15041&daddr=41.652189,-4.15041&dirflg=r",
				shadowOf(app).getNextStartedActivity().getDataString());
	}

	@Test
	public void formatoDeLaDistancia() {
		Locale antes = Locale.getDefault();
		Locale.setDefault(Locale.US);
		try {
			// Metros con hasta tres decimales; kilometros con uno como mucho
			assertEquals("523.457 m", GPS.formatearDistancia(523.4567f));
			assertEquals("1.5 km", GPS.formatearDistancia(1534.2f));
			assertEquals("2 km", GPS.formatearDistancia(2000f));
		} finally {
			Locale.setDefault(antes);
		}
	}
}
