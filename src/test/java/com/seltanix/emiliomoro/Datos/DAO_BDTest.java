/*
 * Exercises DAO_BD on the application's database by inserting, reading, updating and deleting
 * tastings with their scores. It also covers filtering and ordering the list, reading chapters,
 * filling an autocomplete, and running a raw SQL script that reports progress through a Handler.
 * PruebaBase closes the database and clears DAO_BD's static fields after each test, so every test
 * gets a fresh singleton.
 */
package com.seltanix.emiliomoro.Datos;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.AutoCompleteTextView;

import com.seltanix.emiliomoro.Modelo.*;
import com.seltanix.emiliomoro.PruebaBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.*;

public class DAO_BDTest extends PruebaBase {

	/**
	 * Field initialisers run for each test instance, so db is taken from the application of the
	 * current test.
	 */
	Context ctx = RuntimeEnvironment.getApplication();
	DAO_BD db = DAO_BD.getInstance(ctx);

	@Test
	public void catasConPuntuacionesCapitulosYAutocompletar() throws Exception {
		Cata c = cata("Alfa", "Pago", "Ribera", "10", "01/01/2020");
		CaracteristicasCatas color = new CaracteristicasCatas();
		color.setCodigo("COLOR");
		PuntuacionCata p = new PuntuacionCata();
		p.setCaracteristica(color);
		p.setPuntuacion(7);
		p.setComentarios("rojo");
		c.addPuntuacion(p);
		// insertarCata returns the new row ID, which is used below both to read the tasting back
		// and to update it.
		int id = db.insertarCata(c);
		// DAO_Catas es privada: create solo se alcanza por reflexion
		Object dao = db.getDAO_Catas();
		// create(int) rebuilds a Cata together with its scores from an ID; it is found by name and
		// parameter type.
		Method create = dao.getClass().getMethod("create", int.class);
		create.setAccessible(true);
		PuntuacionCata leida = ((Cata) create.invoke(dao, id)).getPuntuacion().get(0);
		assertEquals("COLOR", leida.getCaracteristica().getCodigo());
		assertEquals(7, leida.getPuntuacion());
		assertEquals("rojo", leida.getComentarios());
		// Al actualizar, las puntuaciones sustituyen a las guardadas
		c.setID(id);
		assertTrue(db.actualizarCata(c));
		// One score after the update, not two, shows that the stored scores were replaced rather
		// than appended.
		assertEquals(1, ((Cata) create.invoke(dao, id)).getPuntuacion().size());
		// Al borrarla se van sus puntuaciones: la siguiente cata reusa el ID sin heredarlas
		db.eliminarCata(id);
		assertEquals(id, db.insertarCata(cata("Alfa", "Pago", "Ribera", "10", "01/01/2020")));
		// A tasting with no stored scores comes back with a null list, not an empty one.
		assertNull(((Cata) create.invoke(dao, id)).getPuntuacion());

		// Only top-level chapters; in Spanish, index 2 must be the service chapter.
		assertEquals("El servicio", db.getCapitulos("CapituloPadre IS NULL", new Locale("es")).get(2).getTituloCapitulo());

		AutoCompleteTextView txt = new AutoCompleteTextView(ctx);
		db.rellenarAutocomplete(txt, "Catas", new String[]{"Marca"}, null);
		// Only one tasting exists in this test, so the Marca column of Catas gives a single
		// suggestion.
		assertEquals(1, txt.getAdapter().getCount());
		assertEquals("Alfa", txt.getAdapter().getItem(0));
	}

	@Test
	public void filtroOrdenBorradoYActualizacionConFecha() {
		int a = db.insertarCata(cata("Alfa", "Pago Norte", "Ribera", "10", "03/01/2020"));
		int b = db.insertarCata(cata("Beta", "Pago Sur", "Rueda", "30", "01/01/2020"));
		db.insertarCata(cata("Gamma rib", "Otra", "Toro", "20", "02/01/2020"));
		// With no order given the list comes newest date first: 03/01, 02/01, 01/01 gives Alfa,
		// Gamma rib, Beta.
		assertEquals("Alfa,Gamma rib,Beta,", marcas(db.getCatas(null, null)));
		assertEquals("Beta,Gamma rib,Alfa,", marcas(db.getCatas(null, "Precio DESC")));
		// El texto se busca en DO, marca y bodega
		assertEquals("Alfa,Gamma rib,", marcas(db.getCatas("rib", "Precio ASC")));
		// The match ignores case: "sur" finds the winery Pago Sur.
		assertEquals("Beta,", marcas(db.getCatas("sur", null)));

		db.eliminarCata(b);
		assertEquals("Alfa,Gamma rib,", marcas(db.getCatas(null, null)));

		Cata cambio = cata("Alfa 2", "Pago Norte", "Ribera", "12", "09/09/2099");
		cambio.setID(a);
		assertTrue(db.actualizarCata(cambio));
		assertEquals("Alfa 2", db.getCata(a).getMarca());
		// The update changes the brand but keeps the stored date, so 09/09/2099 never reaches the
		// row.
		assertEquals("03/01/2020", db.getCata(a).getFecha());
		cambio.setID(999);
		// Updating an ID with no row reports false.
		assertFalse(db.actualizarCata(cambio));
	}

	@Test
	public void insertarRegistrosEjecutaCadaLineaYAvisa() {
		// La app no trae ningun recurso raw con SQL: lo da un contexto de prueba
		final StringBuilder sql = new StringBuilder();
		// 120 INSERT statements, one per line, so the script is run line by line.
		for (int i = 0; i < 120; i++)
			sql.append("INSERT INTO Catas (Marca) VALUES ('v").append(i).append("')\n");
		final Resources r = ctx.getResources();
		// The wrapper's openRawResource ignores the id and always returns the script; the instance
		// returned here is not kept, and the script is then run through db.
		DAO_BD.getInstance(new ContextWrapper(ctx) {
			@Override
			public Resources getResources() {
				return new Resources(r.getAssets(), r.getDisplayMetrics(), r.getConfiguration()) {
					@Override
					public InputStream openRawResource(int id) {
						return new ByteArrayInputStream(sql.toString().getBytes());
					}
				};
			}
		});
		final List<Integer> avisos = new ArrayList<Integer>();
		db.insertarRegistros(1, new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message m) {
				// arg1 and arg2 are packed into one number: arg1 7 and arg2 50 give 7050.
				avisos.add(m.arg1 * 1000 + m.arg2);
			}
		}, 7);
		shadowOf(Looper.getMainLooper()).idle();
		// Exactly three messages carrying the tag 7 with counts 0, 50 and 100, so progress is
		// reported every 50 lines starting at the first, and nothing is sent at 120.
		assertEquals(Arrays.asList(7000, 7050, 7100), avisos);
		assertEquals(120, db.getCatas(null, null).size());
	}

	private static Cata cata(String marca, String bodega, String dO, String precio, String fecha) {
		// ID -1 marks a tasting that is not stored yet; the empty strings and the "5" fill fields
		// that no assertion reads.
		return new Cata(-1, "", fecha, "", marca, "", bodega, dO, precio, "5", "");
	}

	private static String marcas(List<Cata> l) {
		String s = "";
		for (Cata c : l)
			s += c.getMarca() + ",";
		return s;
	}
}
