package com.zalsaro;

import static org.junit.Assert.*;

import android.content.Context;

import com.seltanix.emiliomoro.PruebaBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.*;

public class PreferenciasTest extends PruebaBase {

	private final Context ctx = RuntimeEnvironment.getApplication();
	private final String p = "Preferencias";

	@Test
	public void textoGuardadoYLeido() {
		Preferencias.SetAtributo(ctx, p, "nombre", "Cepa 21");
		assertEquals("Cepa 21", Preferencias.GetAtributoString(ctx, p, "nombre"));
		assertNull(Preferencias.GetAtributoString(ctx, p, "falta"));
		// cada pantalla tiene su fichero
		assertNull(Preferencias.GetAtributoString(ctx, "Otra", "nombre"));
		Preferencias.SetAtributo(ctx, "Otra", "uva", "albillo");
		assertEquals("albillo", Preferencias.GetAtributoString(ctx, "Otra", "uva"));
	}

	@Test
	public void conjuntosDeTexto() {
		// SDK >= 11: un conjunto de texto, sin repetidos; si falta, lista vacia (no null)
		Preferencias.SetAtributo(ctx, p, "uvas", new ArrayList<String>(Arrays.asList("tinta fina", "albillo", "tinta fina")));
		ArrayList<String> uvas = Preferencias.GetAtributosString(ctx, p, "uvas");
		Collections.sort(uvas);
		assertEquals(Arrays.asList("albillo", "tinta fina"), uvas);
		assertEquals(new HashSet<String>(uvas), Preferencias.preferencias.getStringSet("uvas", null));
		assertTrue(Preferencias.GetAtributosString(ctx, p, "falta").isEmpty());
	}
}
