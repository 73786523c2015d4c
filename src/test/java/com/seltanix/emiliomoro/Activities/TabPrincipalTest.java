/*
 * Walks the app from the launcher: the splash video, the five tabs of TabPrincipal, the Vinos
 * pager, a wine's FichaVino and the Bodega pages. Each screen is reached the way a user reaches
 * it. lanzar builds an activity only from an intent the previous screen started, after checking
 * its target. principal ends the splash video to get the main screen. pestana switches tab and
 * returns the fragment in realtabcontent. ficha chains these to tap the third wine and returns its
 * intent for the FichaVino tests.
 */
package com.seltanix.emiliomoro.Activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;
import android.widget.ViewFlipper;

import com.seltanix.emiliomoro.Activities.fragments.*;
import com.seltanix.emiliomoro.Pagger.CircleFlowIndicator;
import com.seltanix.emiliomoro.Pagger.ViewFlow;
import com.seltanix.emiliomoro.PruebaBase;
import com.seltanix.emiliomoro.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

/** Pantallas desde el lanzador: splash (2), pestañas (3), vinos (4), ficha del vino (5), bodega (6). */
public class TabPrincipalTest extends PruebaBase {

	private static <T extends Activity> T lanzar(Class<T> clase, Intent intent) {
		// Fails at once if the previous screen started a different activity from the one about to
		// be built.
		assertEquals(clase.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(clase, intent).setup().visible().get();
	}

	private static SplashEmilioMoro splash() {
		Context ctx = RuntimeEnvironment.getApplication();
		// The package's launch intent must point to the splash, which shows it is the launcher
		// activity.
		return lanzar(SplashEmilioMoro.class, ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName()));
	}

	private static VideoView video(Activity a) {
		return (VideoView) a.findViewById(R.id.videoView1);
	}

	/** TabPrincipal tal como la abre el splash al acabar el video. */
	private static TabPrincipal principal() {
		SplashEmilioMoro s = splash();
		// Calling the completion listener ends the video without waiting for playback, and that is
		// what starts TabPrincipal.
		shadowOf(video(s)).getOnCompletionListener().onCompletion(null);
		return lanzar(TabPrincipal.class, shadowOf(s).getNextStartedActivity());
	}

	private static Fragment pestana(TabPrincipal p, int n) {
		((FragmentTabHost) p.findViewById(android.R.id.tabhost)).setCurrentTab(n);
		// Runs the pending tab transaction so findFragmentById sees the new tab's fragment.
		shadowOf(Looper.getMainLooper()).idle();
		return p.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
	}

	@Test
	public void splashReproduceElVideoYAbrePrincipalAlAcabarOAlVolver() {
		SplashEmilioMoro s = splash();
		// The URI is built from the package name and the raw resource id. The next line ties that
		// number to R.raw.video, so a changed id fails here in a clear way.
		assertEquals("android.resource://com.seltanix.emiliomoro/2131034114", shadowOf(video(s)).getVideoURIString());
		assertEquals(2131034114, R.raw.video);
		assertEquals(ShadowVideoView.START, shadowOf(video(s)).getCurrentVideoState());
		shadowOf(video(s)).getOnCompletionListener().onCompletion(null);
		assertTrue(s.isFinishing());
		assertEquals(TabPrincipal.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
		// Atras corta el video
		s = splash();
		// Back during playback stops the video and still goes on to TabPrincipal.
		s.onBackPressed();
		assertEquals(ShadowVideoView.STOP, shadowOf(video(s)).getCurrentVideoState());
		assertTrue(s.isFinishing());
		assertEquals(TabPrincipal.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void principalMuestraLasCincoPestanasConSusFragments() {
		Class<?>[] clases = { Vinos.class, Bodega.class, Catas.class, Visitas.class, Noticias.class };
		String[] titulos = { "Vinos", "Bodega", "Catas", "Visitas", "Noticias" };
		TabPrincipal p = principal();
		FragmentTabHost tabs = (FragmentTabHost) p.findViewById(android.R.id.tabhost);
		// Going from 4 down to 0 means each setCurrentTab, including the one to tab 0, switches
		// away from another tab.
		for (int i = 4; i >= 0; i--) {
			assertEquals(clases[i], pestana(p, i).getClass());
			// ShadowTabHost guarda la especificacion sin la vista de la pestaña
			assertEquals(titulos[i], shadowOf(shadowOf(tabs).getCurrentTabSpec()).getIndicatorLabel());
		}
	}

	@Test
	public void vinosMuestraSeisVinosYElTituloSigueAlVinoVisto() {
		View v = pestana(principal(), 0).getView();
		ViewFlow flujo = (ViewFlow) v.findViewById(R.id.viewflow);
		TextView titulo = (TextView) v.findViewById(R.id.textView_Titulo);
		// The ViewFlow adapter reports one page for each of the six wines.
		assertEquals(6, flujo.getAdapter().getCount());
		assertTrue(v.findViewById(R.id.viewflowindic) instanceof CircleFlowIndicator);
		assertEquals("Tinto Joven", titulo.getText().toString());
		// The title changes right after setCurrentItem, with no looper idle in between.
		flujo.setCurrentItem(3);
		assertEquals("Pago del Valle", titulo.getText().toString());
	}

	/** Toca el vino 2 en Vinos: el intent de su ficha. */
	private static Intent ficha() {
		Fragment vinos = pestana(principal(), 0);
		ViewFlow flujo = (ViewFlow) vinos.getView().findViewById(R.id.viewflow);
		// Jumps to page 2 without animation, then idles so the pager lays out its pages.
		flujo.setCurrentItem(2, false);
		shadowOf(Looper.getMainLooper()).idle();
		// Neighbouring pages are children too. The one shown is the child whose left edge equals
		// the pager's scroll offset, and only it is clicked.
		for (int i = 0; i < flujo.getChildCount(); i++)
			if (flujo.getChildAt(i).getLeft() == flujo.getScrollX())
				flujo.getChildAt(i).performClick();
		Intent intent = shadowOf(vinos.getActivity()).getNextStartedActivity();
		// Page 2 opens the wine with id 2, so pager positions and wine ids agree here.
		assertEquals(2, intent.getIntExtra(FichaVino.ID_VINO, -1));
		return intent;
	}

	@Test
	public void tocarUnVinoAbreSuFicha() {
		FichaVino f = lanzar(FichaVino.class, ficha());
		// Wine 2 is Pago Alto, with the vino2 bottle and its three texts.
		assertEquals("Pago Alto", f.getSupportActionBar().getTitle());
		ImageView botella = (ImageView) f.findViewById(R.id.imageView_FichaVino);
		assertEquals(R.drawable.vino2, shadowOf(botella.getDrawable()).getCreatedFromResId());
		assertTrue(texto(f, R.id.webView_Elaboracion).contains("dieciocho meses en barrica nueva"));
		assertTrue(texto(f, R.id.webView_Cata).contains("aroma de fruta negra y especias"));
		assertTrue(texto(f, R.id.webView_Madiraje).contains("cordero asado"));
	}

	@Test
	public void fichaCambiaDeTextoConSusBotonesYSeCierraConArribaYAtras() {
		Intent intent = ficha();
		FichaVino f = lanzar(FichaVino.class, intent);
		ViewFlipper textos = (ViewFlipper) f.findViewById(R.id.viewFlipper1);
		int[] botones = { R.id.button_Cata, R.id.button_Madiraje, R.id.button_Elaboracion };
		// Each button selects a ViewFlipper child: Cata 1, Madiraje 2, Elaboracion 0. The last
		// press returns to the first text.
		int[] hijos = { 1, 2, 0 };
		for (int i = 0; i < 3; i++) {
			f.findViewById(botones[i]).performClick();
			assertEquals(hijos[i], textos.getDisplayedChild());
		}
		// Up (android.R.id.home) and back both finish the ficha; back is tried on a fresh activity
		// built from the same intent.
		shadowOf(f).clickMenuItem(android.R.id.home);
		assertTrue(f.isFinishing());
		f = lanzar(FichaVino.class, intent);
		f.onBackPressed();
		assertTrue(f.isFinishing());
	}

	private static String texto(Activity a, int id) {
		// The text a WebView shows, read back from its last loadDataWithBaseURL call.
		return shadowOf((WebView) a.findViewById(id)).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void bodegaCambiaDePaginaConSusCuatroBotones() {
		Fragment bodega = pestana(principal(), 1);
		View v = bodega.getView();
		ViewFlipper paginas = (ViewFlipper) v.findViewById(R.id.viewFlipper1);
		int[] botones = { R.id.button_RSE, R.id.button_Instalaciones, R.id.button_Vinedos, R.id.button_Filosofia };
		int[] fotos = { R.drawable.bodega_foto4, R.drawable.bodega_foto3, R.drawable.bodega_foto2, R.drawable.bodega_foto1 };
		int[] textos = { R.string.lab_bodega_texto4, R.string.lab_bodega_texto3, R.string.lab_bodega_texto2, R.string.lab_bodega_texto1 };
		for (int i = 0; i < 4; i++) {
			v.findViewById(botones[i]).performClick();
			View pagina = paginas.getCurrentView();
			// Buttons are pressed in reverse page order, so button i shows child 3 - i. RSE shows
			// page 3 with bodega_foto4 and text 4, and Filosofia shows page 0 with bodega_foto1
			// and text 1.
			assertEquals(3 - i, paginas.getDisplayedChild());
			assertEquals(fotos[i], shadowOf(((ImageView) pagina.findViewById(R.id.imageView1)).getDrawable()).getCreatedFromResId());
			assertTrue(shadowOf((WebView) pagina.findViewById(R.id.webView_Filosofia)).getLastLoadDataWithBaseURL().data
					.contains(bodega.getString(textos[i])));
		}
	}
}
