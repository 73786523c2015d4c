/*
 * Checks two helpers under the PruebaBase host. CompresorImagen.comprimirImagenCata writes a
 * reduced JPEG and reports the outcome as a boolean rather than throwing. DialogCustom is shown on
 * a bare Robolectric activity to read back its title and text.
 */
package com.seltanix.emiliomoro.Utilidades;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.*;
import android.widget.TextView;

import com.seltanix.emiliomoro.PruebaBase;
import com.seltanix.emiliomoro.R;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;

import java.io.FileInputStream;

/** CompresorImagen y DialogCustom. */
public class CompresorImagenTest extends PruebaBase {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void comprimeAJpeg() throws Exception {
		// cada lado entre 2,5 truncado: 1001x750 -> 400x300
		Bitmap foto = Bitmap.createBitmap(1001, 750, Bitmap.Config.ARGB_8888);
		// TemporaryFolder gives each test a fresh directory, so the output file never clashes with
		// another run.
		String destino = tmp.getRoot() + "/cata.jpg";
		assertTrue(CompresorImagen.comprimirImagenCata(foto, destino));
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		// inJustDecodeBounds reads only the header, so the size is checked without decoding
		// pixels: 1001 / 2.5 = 400.4 truncates to 400, and 750 / 2.5 = 300.
		BitmapFactory.decodeFile(destino, o);
		assertEquals(400, o.outWidth);
		assertEquals(300, o.outHeight);
		FileInputStream jpeg = new FileInputStream(destino);
		// The first two bytes must form 0xFFD8, the JPEG start marker, which proves the format and
		// not just the file name.
		assertEquals(0xFFD8, jpeg.read() << 8 | jpeg.read());
		jpeg.close();
		// carpeta que no existe
		assertFalse(CompresorImagen.comprimirImagenCata(foto, tmp.getRoot() + "/no/cata.jpg"));
	}

	@Test
	public void dialogoConTituloYTexto() {
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		DialogCustom d = new DialogCustom(act, "Ayuda", "Puntue la cata");
		d.show();
		assertEquals("Ayuda", shadowOf(d).getTitle());
		assertEquals("Puntue la cata", ((TextView) d.findViewById(R.id.text)).getText().toString());
	}
}
