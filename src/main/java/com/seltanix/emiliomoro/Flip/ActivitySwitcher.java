package com.seltanix.emiliomoro.Flip;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;

import com.seltanix.emiliomoro.Utilidades.Rotate3dAnimation;

/**
 * Entry flip of a screen: the container turns from 90 to 0 degrees about the screen's centre.
 */
public class ActivitySwitcher {
	private static final int DURACION = 300; // milisegundos
	private static final float PROFUNDIDAD_Z = 400.0f;

	public static void animationIn(View container, WindowManager windowManager) {
		DisplayMetrics metricas = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(metricas);
		// Empieza alejada y de canto y termina de frente, en su sitio
		Rotate3dAnimation rotacion = new Rotate3dAnimation(90, 0, metricas.widthPixels / 2.0f,
				metricas.heightPixels / 2.0f, PROFUNDIDAD_Z, false);
		rotacion.setDuration(DURACION);
		rotacion.setInterpolator(new DecelerateInterpolator());
		container.startAnimation(rotacion);
	}
}
