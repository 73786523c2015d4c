package com.seltanix.emiliomoro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TabHost;
import android.widget.VideoView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowTabHost;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.List;

/**
 * Arranque de la app, no es una prueba (mvn test -Dtest=Arranque): hace la parte del lanzador de
 * un telefono con Robolectric como anfitrion, imprime la pantalla principal y guarda su captura.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Arranque extends PruebaBase {

	@BeforeClass
	public static void servicio() throws Exception {
		// Antes de que Robolectric cree EmilioMoroApplication, que pide el texto de compartir
		arrancarServidorNoticias();
	}

	@Test
	public void arrancar() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		Intent lanzador = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
		Activity splash = lanzar(lanzador);
		// El video de inicio termina, como en el telefono
		VideoView video = (VideoView) splash.findViewById(R.id.videoView1);
		shadowOf(video).getOnCompletionListener().onCompletion(null);
		Activity principal = lanzar(shadowOf(splash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idle();

		System.out.println("Pantalla: " + principal.getClass().getSimpleName() + " - " + principal.getTitle());
		// Robolectric (ShadowTabHost) guarda las pestañas sin ponerlas en el TabWidget: se leen de la sombra
		TabHost pestanas = (TabHost) principal.findViewById(android.R.id.tabhost);
		Field specs = ShadowTabHost.class.getDeclaredField("tabSpecs");
		specs.setAccessible(true);
		for (Object spec : (List<?>) specs.get(shadowOf(pestanas)))
			System.out.println("Pestaña: " + shadowOf((TabHost.TabSpec) spec).getIndicatorLabel());

		View raiz = principal.getWindow().getDecorView();
		Bitmap captura = Bitmap.createBitmap(raiz.getWidth(), raiz.getHeight(), Bitmap.Config.ARGB_8888);
		raiz.draw(new Canvas(captura));
		File png = new File("target", "arranque.png");
		FileOutputStream fos = new FileOutputStream(png);
		captura.compress(Bitmap.CompressFormat.PNG, 100, fos);
		fos.close();
		System.out.println("Captura: " + png.getAbsolutePath());
	}

	private static Activity lanzar(Intent intent) throws Exception {
		Class<? extends Activity> clase = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(clase, intent).setup().visible().get();
	}
}
