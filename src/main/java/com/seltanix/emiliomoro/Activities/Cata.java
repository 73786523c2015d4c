/*
 * Edits one wine tasting record, either new or stored. onCreate reads the id from the intent, and
 * establecerValores either loads the record through DAO_BD or creates an empty one, then fills the
 * form. When the save button is pressed, onClick copies the fields into objcata with
 * CapturarValoresCata, checks them, and inserts or updates the record before finishing. Tapping
 * the photo opens a camera or gallery choice. The result comes back in onActivityResult, which
 * sets rutaImagen. That shared path is read again when saving, viewing and sharing. The share menu
 * appears only for a tasting that is already stored.
 */
package com.seltanix.emiliomoro.Activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.widget.ShareActionProvider;
import com.zalsaro.Preferencias;
import com.seltanix.emiliomoro.Activities.UI.ImageLoader;
import com.seltanix.emiliomoro.Datos.DAO_BD;
import com.seltanix.emiliomoro.EmilioMoroApplication;
import com.seltanix.emiliomoro.Flip.ActivitySwitcher;
import com.seltanix.emiliomoro.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/***
 * Clase que recoge la información para realizar una cata 
 * 
 */
public class Cata extends SherlockActivity{

	/**
	 * The model being edited. It is refilled from the form fields by CapturarValoresCata just
	 * before each insert or update.
	 */
	com.seltanix.emiliomoro.Modelo.Cata objcata;
	DAO_BD db;
	/**
	 * A value of -1 means a new tasting. It decides insert versus update, the title, whether the
	 * fields start empty, the photo dialog and the share menu. After a successful insert it holds
	 * the id that insertarCata returned.
	 */
	int idCata;

	ActionBar ab;
	ImageView imgFoto;
	TextView txtNom, txtLugar, txtBodega, txtCalificacion, txtAnada,
		txtPrecio, txtNota, txtNuevaCataComentarios, txtFoto;

	Button btnGuardar;
	
	public static final int CAMERA_REQUEST = 1888;
	public static  final int PICK_FROM_GALLERY = 1900;
	/**
	 * Request code for the camera intent, matched in onActivityResult regardless of result code.
	 */
	public final static int REQUEST_CAPTURA_FOTO=2005;
	
	/**
	 * Intent extra key for the tasting id. The caller passes -1 to create a new tasting.
	 */
	public static final String ID_CATA = "Id_Cata";

	/**
	 * Absolute file path of the label photo. An empty string means there is no photo, and this is
	 * what gets saved, shared and opened for viewing.
	 */
	String rutaImagen = "";
	// La foto que habia antes de pedir otra a la camara; vuelve si la camara no deja ninguna
	String rutaImagenAnterior = "";
	/**
	 * Request code for the gallery pick. It is a non-final static, unlike the camera code.
	 */
	public static int RESULT_LOAD_IMAGE = 1889;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.cata);

		findViews();
		
		db = DAO_BD.getInstance(this);

		Intent in = getIntent();
		// Read before establecerValores, which branches on it.
		idCata = in.getExtras().getInt(ID_CATA);


		establecerValores();
	}

	protected void findViews() {

		ab = getSupportActionBar();
		imgFoto = (ImageView) findViewById(R.id.imgFoto);
		txtNom = (TextView) findViewById(R.id.txtNomVinoNuevaCata);
		txtLugar = (TextView) findViewById(R.id.txtLugarCata);
		txtBodega = (TextView) findViewById(R.id.txtNomBodega);
		txtCalificacion = (TextView) findViewById(R.id.txtCalificacionNuevaCata);
		txtAnada = (TextView) findViewById(R.id.txtAnadaNuevaCata);
		txtPrecio = (TextView) findViewById(R.id.txtPrecioNuevaCata);
		txtNota = (TextView) findViewById(R.id.txtNotaNuevaCata);
		txtNuevaCataComentarios = (TextView)findViewById(R.id.txtNuevaCataComentarios);

		btnGuardar = (Button) findViewById(R.id.btnGuardar);
		
	}

	@Override
	protected void onResume() {
		// Runs the entry animation on the container view before the activity becomes visible.
		ActivitySwitcher.animationIn(findViewById(R.id.container),getWindowManager());
		super.onResume();
		
		Bundle b=getIntent().getExtras();
		// When the intent carries a true "imagen" flag, the photo is reloaded from rutaImagen and
		// the bundle that was read is cleared.
		if(b.getBoolean("imagen"))
		{
			actualizarFoto();
			b.clear();
		}
	}

	/***
	 * Función que pinta los datos almacenados de una cata. Si 
	 * la cata es nueva deja los campos vacíos
	 */
	private void establecerValores() {
		//Ajustar el ActionBar
		ab.setDisplayOptions(ActionBar.DISPLAY_HOME_AS_UP|ActionBar.DISPLAY_SHOW_HOME|ActionBar.DISPLAY_SHOW_TITLE);
		
		// The id alone selects loading from the database or starting a fresh model. No check is
		// made that db.getCata found a record.
		if(idCata != -1)
		{
			ab.setTitle(R.string.title_modificar_cata);
			objcata = db.getCata(idCata);			
		}
		else
		{
			ab.setTitle(R.string.title_nueva_cata);
			objcata = new com.seltanix.emiliomoro.Modelo.Cata();
		}

		
		// For a new tasting every field starts empty and a camera icon, bounded to 90 px, invites
		// the user to take a photo.
		if(idCata == -1) {
			txtNom.setText("");
			txtLugar.setText("");
			txtBodega.setText("");
			txtCalificacion.setText("");
			txtPrecio.setText("");
			txtNota.setText("");
			txtAnada.setText("");
			txtNuevaCataComentarios.setText("");
			
			rutaImagen="";
			imgFoto.setImageDrawable(getResources().getDrawable(android.R.drawable.ic_menu_camera));
			imgFoto.setAdjustViewBounds(true);
			imgFoto.setMaxWidth(90);
			imgFoto.setMaxHeight(90);
			imgFoto.setVisibility(View.VISIBLE);
		} else {
			txtNom.setText(objcata.getMarca());
			txtLugar.setText(objcata.getLugar());
			txtBodega.setText(objcata.getBodega());
			txtCalificacion.setText(objcata.getDenominacionOrigen());
			txtPrecio.setText(objcata.getPrecio());
			txtNota.setText(objcata.getNota());
			txtAnada.setText(objcata.getAnyada());
			txtNuevaCataComentarios.setText(objcata.getObservaciones());

			rutaImagen = objcata.getRutaEtiqueta();
			// A stored path is loaded through ImageLoader at EmilioMoroApplication.ANCHO_FOTOS
			// (120). A null or empty path falls back to the camera icon.
			if(rutaImagen!=null && !rutaImagen.equals("")){

				Bitmap bm = ImageLoader.getFotoDescargada(new File(rutaImagen), EmilioMoroApplication.ANCHO_FOTOS);
				imgFoto.setImageBitmap(bm);
			}
			else{
				imgFoto.setImageDrawable(getResources().getDrawable(android.R.drawable.ic_menu_camera));
			}
				// Both branches cap a stored tasting's image at 45 px, half the 90 px used for a
				// new one.
				imgFoto.setMaxHeight(45);
				imgFoto.setMaxWidth(45);
				imgFoto.setAdjustViewBounds(true);
		}
	}

	public void onClick(View v)
	{
		// The save branch. Any exception from CapturarValoresCata skips the name check and the
		// database call, so the activity stays open.
		if(v.equals(btnGuardar)) {
			try {
				CapturarValoresCata();
				// Saving is refused when the name field is empty, even though CapturarValoresCata
				// has already run.
				if(txtNom.getText().toString().length() == 0) 
				{
					Toast.makeText(this, getString(R.string.lab_registrar_error_nombre),
							Toast.LENGTH_LONG).show();
				} else {
					if(idCata == -1) {

						// insertarCata returns the new id. Any value above -1 counts as success,
						// and the id is copied into the model before finishing.
						idCata = db.insertarCata(objcata);

						if(idCata > -1) {
							Toast.makeText(this, getString(R.string.lab_registrar_exito_guardar),
									Toast.LENGTH_LONG).show();
							objcata.setID(idCata);
							finish();
						} else {
							Toast.makeText(this, getString(R.string.lab_registrar_error_guardar_modificar), Toast.LENGTH_LONG).show();

						}
					} else {

						// Updating an existing record depends only on the boolean result. On
						// failure the activity stays open with its fields intact.
						boolean exito = db.actualizarCata(objcata);

						if(exito) {
							Toast.makeText(this, getString(R.string.lab_registrar_exito_guardar),Toast.LENGTH_LONG).show();
							finish();
						} else {
							Toast.makeText(this, getString(R.string.lab_registrar_error_guardar_modificar),Toast.LENGTH_LONG).show();
						}
					}
				}
			}
			catch (Exception e) 
			{
				// Parse failures end up here after CapturarValoresCata has shown its toast.
				// Nothing is saved.
				e.printStackTrace();
			}   

		}
		// A stored tasting that already has a photo first asks whether to change it or view it.
		// Every other case goes straight to the camera or gallery choice.
		if(v == imgFoto){			
			if(idCata > -1){
				if(!rutaImagen.equals("")){

					AlertDialog.Builder pregunta;
					if(Build.VERSION.SDK_INT<Build.VERSION_CODES.HONEYCOMB) 
						pregunta = new AlertDialog.Builder(this);
					else
						pregunta= new AlertDialog.Builder(this,R.style.Theme_Em_Dialogo);
						pregunta.setTitle(getResources().getString(R.string.lab_nueva_cata_opciones_foto));
						pregunta.setSingleChoiceItems(new String[]{getResources().getString(R.string.lab_nueva_cata_Cambiar),getResources().getString(R.string.lab_nueva_cata_ver_actual)}, 1, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								if(which==1)
								{
									Intent i = new Intent();
									i.setAction(android.content.Intent.ACTION_VIEW);
									i.setDataAndType(Uri.fromFile(new File(rutaImagen)), "image/*");
									startActivity(i);

								}
								else{
									capturarImagen();
								}
							}
						});
						pregunta.setIcon(R.drawable.ic_launcher);
						pregunta.show();
				}else
					capturarImagen();
			}else
				capturarImagen();
		}
	}
	/**
	 * Copies every form field into objcata. The price and score text is stored as typed, but only
	 * after it parses as a float. A parse failure shows a toast and rethrows the exception.
	 */
	private void CapturarValoresCata() throws Exception {
		objcata.setID(idCata);

		objcata.setLugar(txtLugar.getText().toString());

		if(!txtNom.getText().toString().equals(""))
			objcata.setMarca(txtNom.getText().toString());
		else
			Toast.makeText(this, getString(R.string.lab_registrar_error_nombre), Toast.LENGTH_LONG).show();

		objcata.setBodega(txtBodega.getText().toString());

		objcata.setAnyada(txtAnada.getText().toString());

		//Capturar imagen
		objcata.setRutaEtiqueta(rutaImagen);
		
		try
		{
			// An empty field is replaced with "0", so leaving it blank passes. Text such as "12,5"
			// throws NumberFormatException because Float.parseFloat expects a dot.
			Float.parseFloat(txtPrecio.getText().length()>0?txtPrecio.getText().toString():"0");
		}
		catch(Exception e)
		{
			Log.d("Emilio Moro",e.toString());
			Toast.makeText(this, getString(R.string.lab_registrar_error_guardar_modificar), Toast.LENGTH_LONG).show();
			throw e;
		}
		// The parse result is discarded, so the model keeps the original string, including an
		// empty one.
		objcata.setPrecio(txtPrecio.getText().toString());
		try
		{
			Float.parseFloat(txtNota.getText().length()>0?txtNota.getText().toString():"0");
		}
		catch(Exception e)
		{
			Log.d("Emilio Moro",e.toString());
			Toast.makeText(this, getString(R.string.lab_registrar_error_guardar_modificar), Toast.LENGTH_LONG).show();
			throw e;
		}
		objcata.setNota(txtNota.getText().toString());
		objcata.setObservaciones(txtNuevaCataComentarios.getText().toString());

		objcata.setDenominacionOrigen(txtCalificacion.getText().toString());

		// The date is stamped only for new tasting records, formatted day/month/four-digit year.
		// Updates keep the stored date.
		if(objcata.getID() == -1) {
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
			objcata.setFecha(sdf.format(new Date()));
		}
	}


	/***
	 * Función que pregunta si se quiere hacer la foto con la cámara
	 * o seleccionar una ya existente de la Galería, y lanza la opción elegida
	 */
	@SuppressLint("NewApi") @SuppressWarnings("deprecation")
	private void capturarImagen() {
		AlertDialog.Builder ad;
		if(Build.VERSION.SDK_INT<Build.VERSION_CODES.HONEYCOMB) 
			ad= new AlertDialog.Builder(this);
		else
			ad= new AlertDialog.Builder(this,R.style.Theme_Em_Dialogo);
		ad.setIcon(R.drawable.ic_launcher);
		ad.setTitle(R.string.lab_capturarImagenTitle);
		ad.setCancelable(true);
		ad.setItems(new String[] {getString(R.string.lab_capturarImagenFromCamara),
				getString(R.string.lab_capturarImagenFromGallery)},
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				// Item 0 opens the camera and any other item opens the gallery.
				if(which==0)
					capturarImagenCamara();
				else
					capturarImagenGaleria();
				dialog.cancel();

			}
		});
		ad.show();
	}
	/***
	 * Función que captura una imagen desde la cámara y la almacena en el directorio de imágenes
	 * 
	 *  1. Crea la ruta y le asigna un nombre (Milisegundos desde 1970)
	 *  2. Lanza el intent de captura de la cámara para que devuelva el resultado
	 */
	
	private void capturarImagenCamara() {

		// The current time in milliseconds names the file, giving a path such as <images
		// dir>/1700000000000.jpg.
		long nomImagen = System.currentTimeMillis();

		// The old path is kept so that actualizarFoto can restore it if the camera leaves no file
		// at the new path.
		rutaImagenAnterior = rutaImagen;
		rutaImagen = String.format(EmilioMoroApplication.getDirImagenes().getAbsolutePath() + "/%d.jpg", nomImagen);
		File faux = new File(rutaImagen);

		Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// EXTRA_OUTPUT makes the camera app write the full image to this file, so the result
		// intent's data is not needed.
		i.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(faux));
		startActivityForResult(i, REQUEST_CAPTURA_FOTO );
		
	}

	private void capturarImagenGaleria() {

		// Asks for an image from external media, handled under RESULT_LOAD_IMAGE.
		Intent in = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(in, RESULT_LOAD_IMAGE);
	}

	/***
	 * Función que tras capturar la imagen a través de la cámara 
	 * la visualiza reescalada en la UI
	 */
	protected void actualizarFoto() {
		// Camera success is judged by whether the file exists, not by the result code. A cancelled
		// capture leaves no file, so the previous path comes back.
		File file = new File(rutaImagen);
		if(file.exists()) {

			Bitmap bm = ImageLoader.getFotoDescargada(file,EmilioMoroApplication.ANCHO_FOTOS);
			imgFoto.setImageBitmap(bm);
		} else {
			rutaImagen = rutaImagenAnterior;
		}
	}
	
	/**
	 * Sets rutaImagen only when the resolved gallery path points to an existing file.
	 */
	private void actualizarFotoGaleria(String path){
		File file = new File(path);
		if(file.exists()) {
			rutaImagen=path;
			Bitmap bm = ImageLoader.getFotoDescargada(file,EmilioMoroApplication.ANCHO_FOTOS);
			imgFoto.setImageBitmap(bm);
		} else {
			// A missing gallery file clears the path, so the earlier photo path is dropped rather
			// than restored.
			rutaImagen = "";
		}
	}
	 private ShareActionProvider mShareActionProvider;

	/**
	 * Builds the share intent: the share text comes from preferences stored under the app name,
	 * and the stream is the tasting photo or, without one, the app logo file.
	 */
	private Intent getDefaultShareIntent(){
		String texto = Preferencias.GetAtributoString(this, getString(R.string.app_name), EmilioMoroApplication.PREFERENCIA_TEXTO_COMPARTIR);
		
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        
        //Si existe una imagen sobre la Cata realizada
        if(!TextUtils.isEmpty(rutaImagen))
        {
        	Uri uri = Uri.fromFile(new File(rutaImagen));
        	intent.putExtra(Intent.EXTRA_STREAM, uri);
        }
        else //Compartimos el LOGO como Imagen
        {
        	// The logo path comes from EmilioMoroApplication.getLogoAplicacion, which may copy the
        	// logo from assets the first time.
        	intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(EmilioMoroApplication.getLogoAplicacion(this))));
        }
        
        intent.putExtra(Intent.EXTRA_TEXT,texto);
        
        return intent;
	}
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {


		// Only stored tasting records get the modify menu. It is rebuilt on each prepare, so the
		// share intent reflects the current rutaImagen.
		if(idCata != -1) {
			menu.clear();
			getSupportMenuInflater().inflate(R.menu.menu_modificar_cata, menu);
			
			// Fetch and store ShareActionProvider
		    mShareActionProvider = (ShareActionProvider) menu.findItem(R.id.action_compartir).getActionProvider();
		    // Return true to display menu
			
		      Intent intent = getDefaultShareIntent();
		      if(intent!=null){
		          mShareActionProvider.setShareIntent(intent);
		      }
		    
			return true;
		} else 
			return super.onPrepareOptionsMenu(menu);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Only the home item is handled here, closing with a slide-down animation. Any other item
		// returns false.
		boolean res = false;
		switch (item.getItemId()) {

		case android.R.id.home:
			finish();
			this.overridePendingTransition(0, R.anim.slidedown);
			res = true;
			break;
		}
		return res;
	}

	@Override
	public void onBackPressed() {
		// Back behaves the same as home: it finishes with the slide-down transition and does not
		// save.
		finish();
		this.overridePendingTransition(0, R.anim.slidedown);
	}



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		//Viene de la cámara
		if (requestCode == REQUEST_CAPTURA_FOTO ) {
			// The camera path needs no data from the result because the file location was fixed
			// before launch.
			actualizarFoto();			
		} else if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK
				&& null != data) {
			// Resolves the picked content URI to a file path through the MediaStore DATA column of
			// the first row.
			Uri selectedImage = data.getData();
			String[] filePathColumn = { MediaStore.Images.Media.DATA };

			Cursor cursor = getContentResolver().query(selectedImage,
					filePathColumn, null, null, null);
			cursor.moveToFirst();

			int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
			String picturePath = cursor.getString(columnIndex);
			cursor.close();
			actualizarFotoGaleria(picturePath);
		}
	}
}
