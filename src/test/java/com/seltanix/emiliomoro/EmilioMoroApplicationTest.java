/*
 * Checks what the application does at start: it creates the database with Spanish and English
 * chapters, copies the logo asset to external storage and stores a share text fetched from the
 * news server. The server is started once in @BeforeClass and PruebaBase stops it after each test.
 * Because tests run sorted by name, test a runs with the server and test b without it.
 */
package com.seltanix.emiliomoro;

import static org.junit.Assert.*;

import android.app.Application;
import android.os.Environment;

import com.seltanix.emiliomoro.Datos.DAO_BD;
import com.zalsaro.Preferencias;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Locale;

/** Arranque de la app (trabajo 1); el servicio solo esta en marcha en la primera prueba (orden por nombre). */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class EmilioMoroApplicationTest extends PruebaBase {

	@BeforeClass
	public static void servicio() throws Exception {
		arrancarServidorNoticias();
	}

	@Test
	public void a_arrancaConBaseDatosLogoYTextoDelServicio() throws Exception {
		final Application app = RuntimeEnvironment.getApplication();
		// Base de datos creada al arrancar, con los capitulos de raw/curso y raw/cursoing
		assertTrue(new File(app.getApplicationInfo().dataDir, "Databases/" + app.getString(R.string.Nombre_BD)).exists());
		DAO_BD bd = DAO_BD.getInstance(app);
		assertEquals("La cata", bd.getCapitulos(null, new Locale("es")).get(0).getTituloCapitulo());
		assertEquals("Tasting", bd.getCapitulos(null, Locale.ENGLISH).get(0).getTituloCapitulo());
		// Logo copiado del asset a la memoria externa
		File logo = new File(Environment.getExternalStorageDirectory(), "EmilioMoro/Media/logoem.png");
		InputStream asset = app.getAssets().open("logoem.png");
		// The copied logo must match the asset byte for byte.
		assertArrayEquals(leer(asset), Files.readAllBytes(logo.toPath()));
		assertEquals(logo.getAbsolutePath(), EmilioMoroApplication.getLogoAplicacion(app));
		// Texto de compartir del servicio: Texto + " " + URL_Compartir
		final String esperado = "He catado un vino con la app de la bodega: http://www.example.com/compartir";
		// The text arrives from a background task, so the preference is polled; it joins Texto and
		// URL_Compartir with one space.
		esperarHasta(() -> esperado.equals(textoCompartir(app)));
	}

	@Test
	public void b_sinServicioQuedaElTextoPorDefecto() {
		Application app = RuntimeEnvironment.getApplication();
		// With no server running, the preference keeps the resource default.
		assertEquals(app.getString(R.string.text_compartir_cata), textoCompartir(app));
	}

	private static String textoCompartir(Application app) {
		return Preferencias.GetAtributoString(app, app.getString(R.string.app_name), EmilioMoroApplication.PREFERENCIA_TEXTO_COMPARTIR);
	}

	private static byte[] leer(InputStream in) throws Exception {
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		// Reads one byte at a time until read returns -1 at the end of the stream.
		for (int c; (c = in.read()) != -1; )
			out.write(c);
		in.close();
		return out.toByteArray();
	}
}
