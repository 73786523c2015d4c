/*
 * Checks that FixedTabsAdapter builds one tab button per entry of PestanasVino and an empty one
 * past the end. It also checks that VinosPagerAdapter shows the bottle drawable of the selected
 * wine and follows setIdVino for pages built after the change.
 */
package com.seltanix.emiliomoro.PaggerTabs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.seltanix.emiliomoro.PruebaBase;
import com.seltanix.emiliomoro.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Pestañas de la ficha del vino y sus paginas (trabajo 24). */
public class PaggerTabsTest extends PruebaBase {

	@Test
	public void pestanasDePestanasVinoYPaginasDeLaFicha() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		FixedTabsAdapter pestanas = new FixedTabsAdapter(a);
		String[] titulos = a.getResources().getStringArray(R.array.PestanasVino);
		for (int i = 0; i < titulos.length; i++)
			assertEquals(titulos[i], ((ViewPagerTabButton) pestanas.getView(i)).getText().toString());
		// Mas alla del array queda el texto del layout
		assertEquals("", ((ViewPagerTabButton) pestanas.getView(titulos.length)).getText().toString());

		// The last argument selects wine 2, so page 0 must show vino2.
		VinosPagerAdapter paginas = new VinosPagerAdapter(a, 3, 0, 0, 2);
		ViewPager pager = new ViewPager(a);
		ImageView vino = (ImageView) ((View) paginas.instantiateItem(pager, 0)).findViewById(R.id.imageView_FichaVino);
		assertEquals(R.drawable.vino2, shadowOf(vino.getDrawable()).getCreatedFromResId());
		// Changing the wine to 4 before page 1 is built makes that page show vino4.
		paginas.setIdVino(4);
		View pagina = (View) paginas.instantiateItem(pager, 1);
		// instantiateItem adds the page to the pager, and as the only child added so far it sits
		// at index 0.
		assertSame(pagina, pager.getChildAt(0));
		assertTrue(paginas.isViewFromObject(pagina, pagina));
		ImageView foto = (ImageView) pagina.findViewById(R.id.imageView_FichaVino);
		assertEquals(R.drawable.vino4, shadowOf(foto.getDrawable()).getCreatedFromResId());
	}
}
