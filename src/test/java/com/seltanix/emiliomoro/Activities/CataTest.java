/*
 * Robolectric tests of the Cata screen against the real DAO_BD. They cover saving a new tasting
 * with a camera photo and today's date, refusing an empty wine name with a toast, editing that
 * keeps the stored date and sets a share intent, and a cancelled camera that keeps the old label
 * photo. Each test opens the activity through abrir with the ID_CATA extra: -1 for a new tasting,
 * or the id that insertarCata returned. The helpers at the end drive the photo dialog, the text
 * fields and the save button.
 */
package com.seltanix.emiliomoro.Activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.*;

import com.seltanix.emiliomoro.*;
import com.seltanix.emiliomoro.Datos.DAO_BD;

import org.junit.Test;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CataTest extends PruebaBase {

	DAO_BD db = DAO_BD.getInstance(RuntimeEnvironment.getApplication());
	Cata cata;

	@Test
	public void nuevaCataConFotoSeGuarda() throws Exception {
		// -1 opens an empty form for a new tasting.
		abrir(-1);
		ImageView foto = (ImageView) cata.findViewById(R.id.imgFoto);
		// Option 0 of the photo dialog is the camera. The test takes the intent the activity
		// started for a result instead of running a camera.
		Intent camara = elegirFoto(foto, 0);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camara.getAction());
		String ruta = ((Uri) camara.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();
		// The output file must lie under the app's image directory, because the saved tasting
		// stores this exact path.
		assertTrue(ruta.startsWith(EmilioMoroApplication.getDirImagenes().getPath()));
		// La camara deja la foto en el fichero pedido
		FileOutputStream fos = new FileOutputStream(ruta);
		// A 30x20 PNG is written at the requested path; the width 30 checked after RESULT_OK
		// proves the ImageView loaded this file.
		Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, fos);
		fos.close();
		shadowOf(cata).receiveResult(camara, Cata.RESULT_OK, null);
		assertEquals(30, ((BitmapDrawable) foto.getDrawable()).getBitmap().getWidth());
		// Option 1 picks from the gallery: an ACTION_PICK over external images.
		Intent galeria = elegirFoto(foto, 1);
		assertEquals(Intent.ACTION_PICK, galeria.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, galeria.getData());

		escribir(R.id.txtNomVinoNuevaCata, "Alfa");
		guardar();
		assertTrue(cata.isFinishing());
		// getCatas(null, null) returns all stored tastings; this test stored only one, so index 0
		// is it.
		com.seltanix.emiliomoro.Modelo.Cata c = db.getCatas(null, null).get(0);
		assertEquals("Alfa", c.getMarca());
		assertEquals(ruta, c.getRutaEtiqueta());
		// A new tasting is dated today in dd/MM/yyyy form.
		assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()), c.getFecha());
	}

	@Test
	public void nombreVacioNoSeGuarda() {
		abrir(-1);
		// Only the winery field is filled, so the wine name stays empty.
		escribir(R.id.txtNomBodega, "B1");
		guardar();
		assertEquals(cata.getString(R.string.lab_registrar_error_nombre), ShadowToast.getTextOfLatestToast());
		assertFalse(cata.isFinishing());
		assertTrue(db.getCatas(null, null).isEmpty());
	}

	@Test
	public void editarMantieneFechaYComparte() throws Exception {
		// Stored with the date 01/01/2000 and the name Alfa; the name is checked on opening and
		// the date after the edit.
		int id = db.insertarCata(new com.seltanix.emiliomoro.Modelo.Cata(-1, "", "01/01/2000", "", "Alfa", "", "", "", "10", "8", ""));
		abrir(id);
		assertEquals("Alfa", ((TextView) cata.findViewById(R.id.txtNomVinoNuevaCata)).getText().toString());
		// El menu deja la intencion en el modelo (paquete privado) del ShareActionProvider
		Class<?> modelo = Class.forName("com.actionbarsherlock.widget.ActivityChooserModel");
		// get(context, file name) returns the model for share_history.xml, and getIntent returns
		// the intent the share menu placed on it.
		Method get = modelo.getMethod("get", Context.class, String.class), intent = modelo.getMethod("getIntent");
		get.setAccessible(true);
		intent.setAccessible(true);
		Intent compartir = (Intent) intent.invoke(get.invoke(null, cata, "share_history.xml"));
		assertEquals(Intent.ACTION_SEND, compartir.getAction());
		assertEquals(cata.getString(R.string.text_compartir_cata), compartir.getStringExtra(Intent.EXTRA_TEXT));

		escribir(R.id.txtNomVinoNuevaCata, "Gamma");
		guardar();
		assertTrue(cata.isFinishing());
		assertEquals("Gamma", db.getCata(id).getMarca());
		// Saving an existing tasting keeps its stored date instead of today's.
		assertEquals("01/01/2000", db.getCata(id).getFecha());
	}

	@Test
	public void cancelarLaCamaraMantieneLaFoto() throws Exception {
		// A label image is written to disk first, and its path is stored as the tasting's label
		// before the screen opens.
		String ruta = new java.io.File(EmilioMoroApplication.getDirImagenes(), "etiqueta.png").getPath();
		FileOutputStream fos = new FileOutputStream(ruta);
		Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, fos);
		fos.close();
		int id = db.insertarCata(new com.seltanix.emiliomoro.Modelo.Cata(-1, ruta, "01/01/2000", "", "Alfa", "", "", "", "10", "8", ""));
		abrir(id);
		ImageView foto = (ImageView) cata.findViewById(R.id.imgFoto);
		// "Cambiar" y luego la camara, que se cancela
		foto.performClick();
		// With a photo already present, the first dialog is a different one; its option 0 leads on
		// to the camera or gallery dialog.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent camara = elegirFotoEnDialogo(0);
		// RESULT_CANCELED must leave the stored label path unchanged when saving.
		shadowOf(cata).receiveResult(camara, Cata.RESULT_CANCELED, null);
		guardar();
		assertEquals(ruta, db.getCata(id).getRutaEtiqueta());
	}

	private void abrir(int id) {
		// setup runs create, start and resume; visible also attaches the window, so views can be
		// clicked as on a device.
		cata = Robolectric.buildActivity(Cata.class, new Intent(RuntimeEnvironment.getApplication(), Cata.class).putExtra(Cata.ID_CATA, id)).setup().visible().get();
	}

	private Intent elegirFoto(ImageView foto, int opcion) {
		foto.performClick();
		return elegirFotoEnDialogo(opcion);
	}

	private Intent elegirFotoEnDialogo(int opcion) {
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(opcion);
		// The intent that the dialog choice started for a result; tests pass it back through
		// receiveResult.
		return shadowOf(cata).getNextStartedActivityForResult().intent;
	}

	private void escribir(int id, String texto) {
		((TextView) cata.findViewById(id)).setText(texto);
	}

	private void guardar() {
		cata.findViewById(R.id.btnGuardar).performClick();
	}
}
