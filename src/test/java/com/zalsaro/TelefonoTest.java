package com.zalsaro;

import static android.content.Intent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.Intent;
import android.net.*;
import android.net.NetworkInfo.*;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.seltanix.emiliomoro.PruebaBase;
import com.seltanix.emiliomoro.Utilidades.*;

import org.junit.Test;
import org.robolectric.*;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

public class TelefonoTest extends PruebaBase {

	private final Application app = RuntimeEnvironment.getApplication();
	// la app las llama desde una actividad
	private final Activity act = Robolectric.buildActivity(Activity.class).setup().get();

	private Intent lanzada(String accion, String datos) {
		Intent i = shadowOf(app).getNextStartedActivity();
		assertEquals(accion, i.getAction());
		assertEquals(datos, i.getDataString());
		return i;
	}

	private boolean enLinea(State estado, boolean disponible) {
		shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(estado == null ? null
				: ShadowNetworkInfo.newInstance(DetailedState.CONNECTED, 1, 0, disponible, estado));
		return Telefono.isOnline(app);
	}

	@Test
	public void conexion() {
		assertTrue(enLinea(State.CONNECTED, true));
		assertFalse(enLinea(State.DISCONNECTED, true));
		assertFalse(enLinea(State.CONNECTED, false));
		assertFalse(enLinea(null, true));
	}

	@Test
	public void identificadores() {
		TelephonyManager tm = app.getSystemService(TelephonyManager.class);
		shadowOf(tm).setDeviceId("35");
		assertEquals("35", Telefono.getImei(app));
		shadowOf(tm).setDeviceId("");
		assertNull(Telefono.getImei(app));
		ReflectionHelpers.setStaticField(Build.class, "SERIAL", "S1");
		assertEquals("S1", Telefono.getSerialId(app));
	}

	@Test
	public void marcadorYWeb() {
		// Telefono quita los espacios; sin esquema se antepone http://
		Telefono.call(act, "983 87 84 00", false);
		lanzada(ACTION_DIAL, "tel:983878400");
		UtilsTelefono.call(act, "983878400");
		lanzada(ACTION_DIAL, "tel:983878400");
		Telefono.VerPaginaWeb(act, "emiliomoro.com", false);
		lanzada(ACTION_VIEW, "http://emiliomoro.com");
		Telefono.VerPaginaWeb(act, "https://emiliomoro.com", false);
		lanzada(ACTION_VIEW, "https://emiliomoro.com");
		UtilsAcciones.VerPaginaWeb(act, "twitter.com/x");
		lanzada(ACTION_VIEW, "http://twitter.com/x");
		UtilsAcciones.VerPaginaWeb(act, null);
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void webSinAplicacion() {
		shadowOf(app).checkActivities(true);
		Telefono.VerPaginaWeb(app, "www.example.com", true);
		assertEquals("Error: No hay ninguna aplicación para abrir la url.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void fotos() {
		Telefono.VerFoto(act, "/sdcard/cata.jpg", false);
		assertEquals("image/*", lanzada(ACTION_VIEW, "file:///sdcard/cata.jpg").getType());
		Telefono.VerFotos(act);
		ShadowActivity.IntentForResult r = shadowOf(act).getNextStartedActivityForResult();
		assertEquals(10, r.requestCode);
		assertEquals("image/*", ((Intent) r.intent.getParcelableExtra(EXTRA_INTENT)).getType());
	}

	@Test
	public void correoMensajesYCompartir() {
		Telefono.EnviarEmail(act, new String[] { "a@b.es" }, "Asunto", "Texto");
		Intent i = lanzada(ACTION_CHOOSER, null).getParcelableExtra(EXTRA_INTENT);
		assertEquals("message/rfc822", i.getType());
		assertEquals("Asunto", i.getStringExtra(EXTRA_SUBJECT));
		UtilsAcciones.EnviarEmail(act, new String[] { "c@d.es" });
		i = lanzada(ACTION_CHOOSER, null).getParcelableExtra(EXTRA_INTENT);
		assertEquals("c@d.es", i.getStringArrayExtra(EXTRA_EMAIL)[0]);
		// el SMS sale como image/png; la imagen solo si se da
		Uri foto = Uri.parse("content://fotos/1");
		Telefono.EnviarSMS(act, "600", "Hola", foto);
		i = lanzada(ACTION_SEND, null);
		assertEquals("image/png", i.getType());
		assertEquals(foto, i.getParcelableExtra(EXTRA_STREAM));
		Telefono.EnviarSMS(act, "600", "Hola", null);
		i = lanzada(ACTION_SEND, null);
		assertEquals("Hola", i.getStringExtra("sms_body"));
		assertFalse(i.hasExtra(EXTRA_STREAM));
		Telefono.shareImagen(act, "Asunto", "Texto", "", foto);
		assertEquals(foto, lanzada(ACTION_SEND, null).getParcelableExtra(EXTRA_STREAM));
	}
}
