package com.seltanix.emiliomoro.Utilidades;

import android.content.Context;
import android.util.Log;

import com.zalsaro.Files;
import com.zalsaro.Telefono;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Utils {

	public static boolean isOnline(Context ctx) {
		return Telefono.isOnline(ctx);
	}

	// Copia un fichero de assets a la ruta destino; un fallo solo se registra con tag.
	public static void copyFileFromAssets(Context ctx, String tag, String asset, String destino) {
		try {
			InputStream in = ctx.getAssets().open(asset);
			OutputStream out = new FileOutputStream(destino);
			Files.CopyStreamToStream(in, out);
			in.close();
			out.close();
		} catch (IOException e) {
			Log.e(tag, "No se ha podido copiar " + asset + ": " + e.getMessage());
		}
	}
}
