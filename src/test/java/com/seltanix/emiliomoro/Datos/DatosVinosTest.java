/*
 * Checks DatosVinos against the resource arrays. There must be six wines, each at its own index,
 * with the name, the three tab texts and the four drawables for that index. Indices just outside
 * 0..5 must throw IndexOutOfBoundsException.
 */
package com.seltanix.emiliomoro.Datos;

import static org.junit.Assert.*;

import android.content.res.Resources;

import com.seltanix.emiliomoro.Modelo.VinoEM;
import com.seltanix.emiliomoro.PruebaBase;
import com.seltanix.emiliomoro.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Los seis vinos de los arrays de recursos (trabajo 16). */
public class DatosVinosTest extends PruebaBase {

	@Test
	public void seisVinosDeLosArraysEnOrden() {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		DatosVinos dv = DatosVinos.getInstance(RuntimeEnvironment.getApplication());
		// For each wine index, the string array whose three entries must match elaboration,
		// tasting and ageing in that order.
		int[] textos = { R.array.Pestanas_FincaResalso, R.array.Pestanas_EmilioMoro, R.array.Pestanas_Malleolus,
				R.array.Pestanas_Malleolus_Valderamiro, R.array.Pestanas_Malleolus_SanchoMartin, R.array.Pestanas_EmilioMoro_ClonFamilia };
		// For each wine, the label, English label, bottle and footer drawables, each numbered
		// after the wine index.
		int[][] fotos = { { R.drawable.rotulo0, R.drawable.rotulo0ing, R.drawable.vino0, R.drawable.rotinf0 },
				{ R.drawable.rotulo1, R.drawable.rotulo1ing, R.drawable.vino1, R.drawable.rotinf1 },
				{ R.drawable.rotulo2, R.drawable.rotulo2ing, R.drawable.vino2, R.drawable.rotinf2 },
				{ R.drawable.rotulo3, R.drawable.rotulo3ing, R.drawable.vino3, R.drawable.rotinf3 },
				{ R.drawable.rotulo4, R.drawable.rotulo4ing, R.drawable.vino4, R.drawable.rotinf4 },
				{ R.drawable.rotulo5, R.drawable.rotulo5ing, R.drawable.vino5, R.drawable.rotinf5 } };
		String[] nombres = res.getStringArray(R.array.NombresVino);
		assertEquals(6, dv.getVinosEM().size());
		for (int i = 0; i < 6; i++) {
			VinoEM v = dv.getVino(i);
			String[] t = res.getStringArray(textos[i]);
			// assertSame requires getVino to return the very element held in the list.
			assertSame(v, dv.getVinosEM().get(i));
			assertEquals(i, v.getId());
			assertEquals(nombres[i], v.getNombre());
			assertArrayEquals(t, new String[] { v.getElaboracion(), v.getCata(), v.getMadiraje() });
			assertArrayEquals(fotos[i], new int[] { v.getFotoRotulo(), v.getFotoRotuloIngles(), v.getFotoVino(), v.getFotoPie() });
		}
	}

	@Test
	public void getVinoFueraDeRangoFalla() {
		DatosVinos dv = DatosVinos.getInstance(RuntimeEnvironment.getApplication());
		// -1 and 6 are the nearest indices outside the six wines; both must throw rather than
		// return a value.
		for (int i : new int[] { -1, 6 })
			try {
				dv.getVino(i);
				fail("getVino(" + i + ")");
			} catch (IndexOutOfBoundsException e) {
				// esperado
			}
	}
}
