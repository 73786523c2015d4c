/*
 * Checks Lectores against the app's own resources: the Spanish and English course chapters, a
 * string, a string array, and the hashed Android ID. The expected texts come from those resource
 * files, so editing the files changes these asserts.
 */
package com.seltanix.emiliomoro.Utilidades;

import static org.junit.Assert.*;

import android.content.Context;
import android.provider.Settings;

import com.seltanix.emiliomoro.Modelo.Capitulos;
import com.seltanix.emiliomoro.PruebaBase;
import com.seltanix.emiliomoro.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.*;

public class LectoresTest extends PruebaBase {

	Context ctx = RuntimeEnvironment.getApplication();

	@Test
	public void capitulosDelCurso() {
		// Only three top-level chapters are listed, because subchapters are counted inside their
		// parent and not in this list.
		List<Capitulos> l = Lectores.getCapitulosSpa(ctx);
		assertEquals(3, l.size());
		Capitulos c1 = l.get(0);
		assertEquals("C1", c1.getCodigoCapitulo());
		assertEquals(1, c1.getOrden());
		assertEquals("La cata", c1.getTituloCapitulo());
		// Fichero en ISO-8859-1
		assertEquals("Qué es catar un vino", c1.getDescripcionCapitulo());
		// Las lineas de contenido se encadenan
		assertTrue(c1.getContenido().matches("<p>Catar .*</p><p>Se cata .*</p>"));
		// A chapter that has its own content has no subchapter list at all, null rather than
		// empty.
		assertNull(c1.getSubCapitulos());
		// Los subcapitulos cuelgan del ultimo capitulo y se llevan su contenido
		Capitulos c2 = l.get(1);
		assertNull(c2.getContenido());
		assertEquals(2, c2.getSubCapitulos().size());
		Capitulos s2 = c2.getSubCapitulos().get(1);
		assertEquals("Fase olfativa", s2.getTituloCapitulo());
		assertTrue(s2.getContenido().endsWith("anuncia la nariz.</p>"));
		assertEquals("Tasting", Lectores.getCapitulosEng(ctx).get(0).getTituloCapitulo());
	}

	@Test
	public void recursosEIdAndroid() throws Exception {
		assertEquals("Bodega", Lectores.getStringRecurso(ctx, R.string.app_name));
		assertEquals("Tinto Joven", Lectores.getStringArrayRecurso(ctx, R.array.NombresVino)[0]);
		// Robolectric's settings store keeps the ANDROID_ID written here, so the expected hash is
		// known in advance.
		Settings.Secure.putString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
		String id = Lectores.getAndroidID(ctx);
		// The result is the name-based (version 3) UUID of the ID's UTF-8 bytes, and a second call
		// must return the same value.
		assertEquals(UUID.nameUUIDFromBytes("a1b2c3".getBytes("UTF-8")).toString(), id);
		assertEquals(id, Lectores.getAndroidID(ctx));
	}
}
