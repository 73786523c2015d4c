package com.seltanix.emiliomoro.Activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.*;

import com.seltanix.emiliomoro.*;
import com.seltanix.emiliomoro.Datos.DAO_BD;

import org.junit.*;
import org.robolectric.*;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Tests ListaCatas over two stored tastings: the first sort, opening and sharing a row, the
 * new-tasting menu, deletion by long press or icon, and the sort dialog. Each test starts from the
 * same two rows inserted in preparar. The helpers ordenar, si and texto stand for choosing a sort
 * option, confirming a dialog and reading a row after queued work has run.
 */
public class ListaCatasTest extends PruebaBase {

	DAO_BD db = DAO_BD.getInstance(RuntimeEnvironment.getApplication());
	int idAlfa;
	ListaCatas lista;
	ListView lv;

	@Before
	public void preparar() {
		// Alfa has the later date. Beta, with 20, comes before Alfa, with 10, in the first
		// price-descending load. Alfa's 9 beats Beta's 5 when sorting by score.
		idAlfa = db.insertarCata(new com.seltanix.emiliomoro.Modelo.Cata(-1, "", "02/01/2020", "", "Alfa", "2010", "", "", "10", "9", ""));
		db.insertarCata(new com.seltanix.emiliomoro.Modelo.Cata(-1, "", "01/01/2020", "", "Beta", "-1", "", "", "20", "5", ""));
		lista = Robolectric.buildActivity(ListaCatas.class).setup().visible().get();
		lv = (ListView) lista.findViewById(R.id.listView_catas);
	}

	@Test
	public void listaAbreCompartirYNueva() {
		// Primera carga por precio descendente
		assertEquals("Beta", texto(0));
		// A year of -1 leaves the name bare, while a real year is appended in parentheses.
		assertEquals("Alfa(2010)", texto(1));

		// Row 1 is Alfa after the first sort, so the Cata started must carry Alfa's id.
		lv.performItemClick(lv.getChildAt(1), 1, 0);
		Intent abrir = shadowOf(lista).getNextStartedActivity();
		assertEquals(Cata.class.getName(), abrir.getComponent().getClassName());
		assertEquals(idAlfa, abrir.getIntExtra(Cata.ID_CATA, 0));

		lv.getChildAt(1).findViewById(R.id.imageView_Compartir).performClick();
		Intent compartir = shadowOf(lista).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, compartir.getAction());
		assertEquals(lista.getString(R.string.text_compartir_cata), compartir.getStringExtra(Intent.EXTRA_TEXT));

		shadowOf(lista).clickMenuItem(R.id.action_nueva_cata);
		// The new-tasting menu opens Cata with -1, the value that CataTest uses for an empty form.
		assertEquals(-1, shadowOf(lista).getNextStartedActivity().getIntExtra(Cata.ID_CATA, 0));
	}

	@Test
	public void eliminaConPulsacionLargaOIcono() {
		// A long press on row 0 (Beta) asks for confirmation, which si accepts.
		lv.getOnItemLongClickListener().onItemLongClick(lv, lv.getChildAt(0), 0, 0);
		si();
		assertEquals("Alfa", db.getCatas(null, null).get(0).getMarca());
		assertEquals(1, db.getCatas(null, null).size());

		lv.getChildAt(0).findViewById(R.id.ImageView_Eliminar).performClick();
		si();
		assertTrue(db.getCatas(null, null).isEmpty());
		// The adapter is emptied as well as the database.
		assertEquals(0, lv.getAdapter().getCount());
	}

	@Test
	public void ordenaAlternandoSentido() {
		// Picking the same option twice flips the direction. Alfa's later date puts it first when
		// descending, and Beta first when ascending.
		ordenar(0); // Fecha DESC
		assertEquals("Alfa(2010)", texto(0));
		ordenar(0); // Fecha ASC
		assertEquals("Beta", texto(0));
		// Another option starts descending again; Alfa's 9 puts it above Beta's 5.
		ordenar(2); // Nota DESC
		assertEquals("Alfa(2010)", texto(0));
	}

	private void ordenar(int opcion) {
		shadowOf(lista).clickMenuItem(R.id.action_ordenar);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(opcion);
	}

	private void si() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idles the main looper so that work queued by the confirmation has run before the
		// asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String texto(int fila) {
		// Rows are read only after queued work has run, so a new sort or load is already on
		// screen.
		shadowOf(Looper.getMainLooper()).idle();
		return ((TextView) lv.getChildAt(fila).findViewById(R.id.txtNomVinoCata)).getText().toString();
	}
}
