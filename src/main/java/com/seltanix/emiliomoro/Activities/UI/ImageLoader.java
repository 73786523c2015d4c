package com.seltanix.emiliomoro.Activities.UI;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.zalsaro.Files;

import java.io.File;
import java.io.IOException;

public class ImageLoader {

	// No guarda nada: las fotos se cargan con el método estático.
	public ImageLoader(Context ctx) {
	}

	/**
	 * Decodifica la foto del fichero y la reduce al ancho dado, manteniendo la proporción.
	 * Devuelve null si no se puede leer.
	 */
	public static Bitmap getFotoDescargada(File f, int ancho) {
		try {
			Bitmap b = Files.loadPrescaledBitmap(f.getAbsolutePath());
			if (b == null || b.getWidth() <= ancho)
				return b;
			return Bitmap.createScaledBitmap(b, ancho, b.getHeight() * ancho / b.getWidth(), true);
		} catch (IOException e) {
			Log.e("ImageLoader", e.toString());
			return null;
		}
	}
}
