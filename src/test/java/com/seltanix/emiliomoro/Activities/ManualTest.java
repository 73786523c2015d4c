/*
 * Tests the Manual screen's expandable chapter list and VerCapitulo. The Spanish resources give
 * three groups with Spanish titles, and other locales give English ones. A group with subchapters
 * but no content of its own starts nothing, while a chapter with content starts VerCapitulo with
 * its title and HTML. VerCapitulo then shows these as its action bar title and as its WebView's
 * data.
 */
package com.seltanix.emiliomoro.Activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.seltanix.emiliomoro.Modelo.Capitulos;
import com.seltanix.emiliomoro.PruebaBase;
import com.seltanix.emiliomoro.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

public class ManualTest extends PruebaBase {

	Manual manual;
	ExpandableListView lista;

	@Test
	@Config(qualifiers = "es")
	public void manualEnEspanolAbreCapitulo() {
		ExpandableListAdapter a = abrir();
		assertEquals(3, a.getGroupCount());
		assertEquals("La cata", ((Capitulos) a.getGroup(0)).getTituloCapitulo());
		assertEquals("Fase olfativa", ((Capitulos) a.getChild(1, 1)).getTituloCapitulo());
		Intent i = pulsar(0);
		assertEquals("La cata", i.getStringExtra(VerCapitulo.TITULO));
		assertTrue(i.getStringExtra(VerCapitulo.CAPITULO).startsWith("<p>Catar es probar"));
	}

	@Test
	public void gruposConYSinContenido() {
		// Fuera de "es" el manual sale en ingles
		assertEquals("Tasting", ((Capitulos) abrir().getGroup(0)).getTituloCapitulo());
		// Grupo con subcapitulos y sin contenido propio: no abre
		assertNull(pulsar(1));
		// Expanding group 1 shifts the flat positions: with group 0 collapsed, its children take
		// positions 2 and 3, so position 3 is its second child, Smell.
		lista.expandGroup(1);
		assertEquals("Smell", pulsar(3).getStringExtra(VerCapitulo.TITULO));
	}

	@Test
	public void capituloMuestraHtmlYTitulo() {
		abrir();
		// With every group collapsed, flat position 2 is the third group, Serving.
		Intent i = pulsar(2);
		VerCapitulo v = Robolectric.buildActivity(VerCapitulo.class, i).setup().get();
		assertEquals("Serving", v.getSupportActionBar().getTitle());
		String html = shadowOf((WebView) v.findViewById(R.id.webkitWebView1)).getLastLoadDataWithBaseURL().data;
		// The WebView must receive the chapter HTML exactly as the intent carried it.
		assertEquals(i.getStringExtra(VerCapitulo.CAPITULO), html);
		assertTrue(html.startsWith("<p>Serve red wines"));
	}

	private ExpandableListAdapter abrir() {
		manual = Robolectric.buildActivity(Manual.class).setup().visible().get();
		lista = (ExpandableListView) manual.findViewById(R.id.expandableCapitulos);
		return lista.getExpandableListAdapter();
	}

	private Intent pulsar(int posicion) {
		// No row view is passed; the flat position alone picks the group or child.
		// getNextStartedActivity gives null when nothing started, which gruposConYSinContenido
		// checks.
		lista.performItemClick(null, posicion, 0);
		return shadowOf(manual).getNextStartedActivity();
	}
}
