/*
 * Covers the Files and Zip helpers on real files in a per-test temporary folder. Text is written
 * and read as ISO-8859-1, so bytes and characters map one to one and any content compares exactly.
 * The failure cases check the returned false, null or empty string, and none of them expects an
 * exception.
 */
package com.zalsaro;

import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Bitmap;

import com.seltanix.emiliomoro.PruebaBase;

import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;

import java.io.*;
import java.util.zip.*;

public class FicherosTest extends PruebaBase {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private final Context ctx = RuntimeEnvironment.getApplication();

	private File fichero(String nombre, String texto) throws IOException {
		File f = new File(tmp.getRoot(), nombre);
		// mkdirs lets names with a folder, such as uno/a or destino/viejo, be created in a single
		// call.
		f.getParentFile().mkdirs();
		java.nio.file.Files.write(f.toPath(), texto.getBytes("ISO-8859-1"));
		return f;
	}

	private static String leer(InputStream in) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		for (int c; (c = in.read()) != -1;)
			b.write(c);
		in.close();
		// ISO-8859-1 maps every byte to one char, so even binary content like the PNG asset
		// survives the round trip.
		return b.toString("ISO-8859-1");
	}

	@Test
	public void copiasYBytes() throws Exception {
		File copia = new File(tmp.getRoot(), "copia");
		assertTrue(Files.copyFile(ctx, fichero("a", "tinta fina").getPath(), copia.getPath()));
		assertEquals("tinta fina", new String(Files.convertFileToByteArray(copia), "ISO-8859-1"));
		ByteArrayOutputStream salida = new ByteArrayOutputStream();
		Files.CopyStreamToStream(new ByteArrayInputStream("albillo".getBytes()), salida);
		assertEquals("albillo", salida.toString());
		// origen que no existe
		assertFalse(Files.copyFile(ctx, tmp.getRoot() + "/no", copia.getPath()));
		assertNull(Files.convertFileToByteArray(new File(tmp.getRoot(), "no")));
	}

	@Test
	public void mapaDeBitsReducido() throws Exception {
		// 630/1300 redondea a muestreo 2: 650x50, un lado puede pasar de 630
		File png = tmp.newFile();
		FileOutputStream o = new FileOutputStream(png);
		// Saved losslessly, the image keeps its exact 1300x100 size, so the asserts see only the
		// effect of sampling, which halves both sides.
		Bitmap.createBitmap(1300, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
		o.close();
		Bitmap b = Files.loadPrescaledBitmap(png.getPath());
		assertEquals(650, b.getWidth());
		assertEquals(50, b.getHeight());
	}

	@Test
	public void textoDeAssets() throws Exception {
		// las lineas se juntan sin separador; si no existe, ""
		String logo = leer(ctx.getAssets().open("logoem.png"));
		// The regex tries CRLF first so a pair counts as one break; the expected text is the raw
		// asset with every line break removed.
		assertEquals(logo.replaceAll("\r\n|[\r\n]", ""), Files.readAssetsFile(ctx, "logoem.png", "ISO-8859-1"));
		assertEquals("", Files.readAssetsFile(ctx, "no.txt", "UTF-8"));
	}

	@Test
	public void zipYUnzip() throws Exception {
		// entradas planas; borra "viejo" del destino y el zip de origen
		String zip = tmp.getRoot() + "/f.zip";
		// The two sources sit in different folders, which shows that zip keeps only the file
		// names.
		assertTrue(Zip.zip(new String[] { fichero("uno/a", "A").getPath(), fichero("dos/b", "B").getPath() }, zip));
		File destino = new File(tmp.getRoot(), "destino"), viejo = fichero("destino/viejo", "V");
		// The returned path is that of b, the second entry written, and the third argument names
		// the file to be removed from destino.
		assertEquals(destino + "/b", Zip.unzip(zip, destino.getPath(), "viejo", true));
		assertEquals("A", leer(new FileInputStream(new File(destino, "a"))));
		assertEquals("B", leer(new FileInputStream(new File(destino, "b"))));
		// Passing true also deletes the source zip once it has been extracted.
		assertFalse(viejo.exists() || new File(zip).exists());
	}

	@Test
	public void entradasFueraDeLaCarpeta() throws Exception {
		// se saltan las que saldrian del destino, tambien a la hermana "destino2"
		File zip = tmp.newFile();
		ZipOutputStream z = new ZipOutputStream(new FileOutputStream(zip));
		// ../destino2/x resolves to a path that starts with destino, so a plain prefix test would
		// let it through.
		for (String n : new String[] { "../fuera", "../destino2/x", "sub/dentro" }) {
			z.putNextEntry(new ZipEntry(n));
			z.write('x');
		}
		z.close();
		File destino = new File(tmp.getRoot(), "destino");
		// With false the source zip is kept, and sub/dentro shows that nested folders inside the
		// destination are created.
		Zip.unzip(zip.getPath(), destino.getPath(), "n", false);
		assertFalse(new File(tmp.getRoot(), "fuera").exists() || new File(tmp.getRoot(), "destino2").exists());
		assertEquals("x", leer(new FileInputStream(new File(destino, "sub/dentro"))));
		assertTrue(zip.exists());
	}
}
