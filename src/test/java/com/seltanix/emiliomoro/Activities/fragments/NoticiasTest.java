/*
 * Drives the news tab of TabPrincipal under Robolectric against the local HTTP news server that
 * PruebaBase starts from a data folder. It checks which ViewFlipper child the Noticias fragment
 * shows: child 2 for a message, child 1 for the list. recargar swaps the served folder for a
 * temporary one written from name/content pairs and taps the error layout to reload, so
 * abrirNoticias must have run first. The second test follows a list item into the detail activity,
 * then its menu into the web activity, and then repeats the detail with no network.
 */
package com.seltanix.emiliomoro.Activities.fragments;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.seltanix.emiliomoro.Activities.NoticiaWeb;
import com.seltanix.emiliomoro.Activities.TabPrincipal;
import com.seltanix.emiliomoro.Modelo.Noticia;
import com.seltanix.emiliomoro.PruebaBase;
import com.seltanix.emiliomoro.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;

public class NoticiasTest extends PruebaBase {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Minimal share properties written into every temporary folder, so each reload scenario has
	 * them alongside any news files.
	 */
	static final String COMPARTIR = "Texto=t\nURL_Compartir=u\n";
	TabPrincipal actividad;
	Noticias noticias;

	/** Abre la pestaña "noticias" de la pantalla principal. */
	private void abrirNoticias() {
		// setup() runs create, start and resume, so the tab host exists before the tab is
		// switched; draining the main looper then commits the fragment so findFragmentByTag can
		// find it.
		actividad = Robolectric.buildActivity(TabPrincipal.class).setup().get();
		((TabHost) actividad.findViewById(android.R.id.tabhost)).setCurrentTabByTag("noticias");
		shadowOf(Looper.getMainLooper()).idle();
		noticias = (Noticias) actividad.getSupportFragmentManager().findFragmentByTag("noticias");
	}

	/** Toca el mensaje con otro servidor y espera el mensaje nuevo. */
	private void recargar(int mensaje, String... ficheros) throws Exception {
		// The running server must be stopped first, because arrancarServidorNoticias returns
		// without doing anything while one is still set.
		pararServidorNoticias();
		File d = tmp.newFolder();
		// Arguments alternate file name and content, so an odd count throws on the missing last
		// content; for example ("a", "x", "b", "y") writes the two files a and b.
		for (int i = 0; i < ficheros.length; i += 2)
			Files.write(new File(d, ficheros[i]).toPath(), ficheros[i + 1].getBytes("UTF-8"));
		arrancarServidorNoticias(d);
		noticias.linearLayout_error.performClick();
		final String texto = actividad.getString(mensaje);
		// Compares against the resolved string rather than the id; esperarHasta throws an
		// AssertionError if the text has not appeared within 15 seconds.
		esperarHasta(() -> noticias.textView_Mensaje.getText().toString().equals(texto));
		assertEquals(2, noticias.vf.getDisplayedChild());
	}

	@Test
	public void mensajesYRecargaHastaListar() throws Exception {
		// Sin red
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The current network info is kept so it can be put back before the reloads that must
		// reach the server.
		NetworkInfo red = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		abrirNoticias();
		esperarHasta(() -> noticias.vf.getDisplayedChild() == 2);
		assertEquals(actividad.getString(R.string.mes_noonline), noticias.textView_Mensaje.getText().toString());
		shadowOf(cm).setActiveNetworkInfo(red);
		// Sin noticias
		recargar(R.string.mes_sinnoticias, "compartir.properties", COMPARTIR);
		// Una buena y una ilegible: ninguna
		recargar(R.string.mes_noticiacorrupta, "compartir.properties", COMPARTIR,
				"1.properties", "Titulo=a\nIntro=b\nFecha=01/02/2024 10:00:00\n", "1.html", "",
				"2.properties", "Titulo=a\nIntro=b\nFecha=ayer\n", "2.html", "");
		// Servidor con sus datos: la lista
		pararServidorNoticias();
		// Without an argument the server uses the folder named by the noticias.datos system
		// property, whose contents decide the count of three below.
		arrancarServidorNoticias();
		noticias.linearLayout_error.performClick();
		esperarHasta(() -> noticias.vf.getDisplayedChild() == 1);
		ListView lista = noticias.lv;
		assertEquals(3, lista.getAdapter().getCount());
		Noticia primera = (Noticia) lista.getAdapter().getItem(0);
		assertEquals("Comienza la vendimia", primera.getTitulo());
		// The date is formatted back with the same pattern used in the properties files, so any
		// change in day/month order or in seconds makes this fail.
		assertEquals("21/09/2024 10:30:00", new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(primera.getFecha()));
		// La 3 no trae fecha: se queda, con la fecha vacia
		assertNull(((Noticia) lista.getAdapter().getItem(2)).getFecha());
		// getView with a null convertView builds a fresh row, so the empty date text comes from
		// the adapter's handling of a null date and not from a recycled view.
		TextView fecha = (TextView) lista.getAdapter().getView(2, null, lista).findViewById(R.id.textView_FechaNoticia);
		assertEquals("", fecha.getText().toString());
	}

	@Test
	public void noticiaMuestraSuHtmlYAbreLaWeb() throws Exception {
		arrancarServidorNoticias();
		abrirNoticias();
		esperarHasta(() -> noticias.vf.getDisplayedChild() == 1);
		// Clicking position 1, the second row, must start an activity whose Id_Noticia extra is 2;
		// the default of 0 in getIntExtra would mean the extra was missing.
		noticias.lv.performItemClick(null, 1, 0);
		Intent abrir = shadowOf(actividad).getNextStartedActivity();
		assertEquals(2, abrir.getIntExtra("Id_Noticia", 0));
		// Robolectric only records the started intent, so it is replayed into a freshly built
		// Noticia activity.
		Activity noticia = Robolectric.buildActivity(com.seltanix.emiliomoro.Activities.Noticia.class, abrir).setup().get();
		ViewFlipper vf = (ViewFlipper) noticia.findViewById(R.id.viewFlipper1);
		esperarHasta(() -> vf.getDisplayedChild() == 1);
		// The expected HTML is read straight from 2.html in the default data folder, so the
		// WebView must receive that file's content unchanged.
		String html = new String(Files.readAllBytes(new File(System.getProperty("noticias.datos"), "2.html").toPath()), "UTF-8");
		assertEquals(html, shadowOf((WebView) noticia.findViewById(R.id.webView_Local)).getLastLoadDataWithBaseURL().data);
		// Menu: la web de la noticia
		shadowOf(noticia).clickMenuItem(R.id.action_ver_web);
		// The recorded menu intent is replayed in the same way, and the loaded URL is compared
		// exactly.
		Intent web = shadowOf(noticia).getNextStartedActivity();
		Activity nw = Robolectric.buildActivity(NoticiaWeb.class, web).setup().get();
		assertEquals("http://www.example.com/noticias/2", shadowOf((WebView) nw.findViewById(R.id.webView_Web)).getLastLoadedUrl());

		// Sin red se ve el mensaje
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo red = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(null);
		// The same intent is reused with the network cleared, so only connectivity differs from
		// the first detail activity; child 2 is its message page.
		Activity sinRed = Robolectric.buildActivity(com.seltanix.emiliomoro.Activities.Noticia.class, abrir).setup().get();
		ViewFlipper vf2 = (ViewFlipper) sinRed.findViewById(R.id.viewFlipper1);
		esperarHasta(() -> vf2.getDisplayedChild() == 2);
		TextView mensaje = (TextView) sinRed.findViewById(R.id.textView_Mensaje);
		assertEquals(sinRed.getString(R.string.mes_noonline), mensaje.getText().toString());
		// The saved network info is put back at the end, as in the first test.
		shadowOf(cm).setActiveNetworkInfo(red);
	}
}
