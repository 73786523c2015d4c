/*
 * Lists the user's saved catas from DAO_BD in a ListView, with each row drawn by CatasAdapter
 * showing a label image, text fields and icons to open, share or delete the cata.
 * establecerValores rebuilds the list with a fresh adapter and listeners in onCreate and again in
 * every onResume, so changes made in the Cata activity show up on return. Sorting is a string of
 * the form "column DIRECTION" kept in orden and passed to getCatas. Deletion goes through
 * posicionSeleccionada, which a long press or a row's delete icon sets before eliminarCata removes
 * that cata by ID and reloads the list. The menu opens a new cata, the sort dialog, or closes the
 * screen.
 */
package com.seltanix.emiliomoro.Activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.zalsaro.Preferencias;
import com.seltanix.emiliomoro.Activities.UI.ImageLoader;
import com.seltanix.emiliomoro.Datos.DAO_BD;
import com.seltanix.emiliomoro.EmilioMoroApplication;
import com.seltanix.emiliomoro.R;
import com.seltanix.emiliomoro.Utilidades.Rotate3dAnimation;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;

public class ListaCatas extends SherlockActivity {

	ListView galeriaCatas = null;
	ArrayList<com.seltanix.emiliomoro.Modelo.Cata> listaCatas;
	ActionBar ab;
	DAO_BD db;
	/**
	 * Index of the row chosen for deletion; -1 means none. It is reset after every rebuild.
	 */
	int posicionSeleccionada = -1;
	/**
	 * Empty until the sort dialog is used; after that it holds a column label plus " ASC" or "
	 * DESC".
	 */
	String orden = "";
	/**
	 * Flips on each sort pick. It starts false, so the first pick sorts DESC, the second ASC, the
	 * third DESC again, whichever column is chosen.
	 */
	boolean descendentemente = false;
	
	private CatasAdapter ac;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.listacatas);
		findViews();
		db = DAO_BD.getInstance(this);

		
		// onResume runs right after onCreate, so on first start the list is loaded twice.
		establecerValores();
	}

	protected void findViews() {
		ab = getSupportActionBar();
		galeriaCatas = (ListView) findViewById(R.id.listView_catas);
	}

	@Override
	protected void onResume() {
		super.onResume();
		establecerValores();
	}

	private void establecerValores() {

		ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME| ActionBar.DISPLAY_HOME_AS_UP| ActionBar.DISPLAY_SHOW_TITLE);

		ab.setTitle(R.string.lab_MisCatas);

		// Until a sort is picked the list is by price, descending; then orden is kept.
		listaCatas = db.getCatas(null,orden.equals("")?"PRECIO DESC":orden);
	
		ac = new CatasAdapter(this, listaCatas);
		galeriaCatas.setAdapter(ac);
			
		galeriaCatas.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent(ListaCatas.this, Cata.class);
				// The key Cata.ID_CATA is shared with AgregarCata, which sends -1 to mean a new cata.
				intent.putExtra(Cata.ID_CATA, ac.getItem(arg2).getID());
				startActivity(intent);
			}
		});

		galeriaCatas.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				
				// Highlights the pressed row and records its index, which the "Si" button then
				// deletes.
				seleccionarElemento(arg2);
				AlertDialog.Builder builder = new AlertDialog.Builder(ListaCatas.this);
				builder.setMessage(getString(R.string.txt_eliminar))
				       .setCancelable(false)
				       .setPositiveButton("Si", new DialogInterface.OnClickListener() {
				           public void onClick(DialogInterface dialog, int id) {
				        	   eliminarCata();
				           }
				       })
				       .setNegativeButton("No", new DialogInterface.OnClickListener() {
				           public void onClick(DialogInterface dialog, int id) {
				                dialog.cancel();
				           }
				       });
				builder.show();

				
				return true;
			}
		});

		posicionSeleccionada = -1;
	}

	private void seleccionarElemento(int posicion) {

		// Only rows on screen have child views. For rows off screen getChildAt returns null and
		// they are skipped. For example, with the first visible row at 5, row 7 is child 2. The
		// chosen row turns orange and every other visible row turns white.
		if (posicion < ac.getCount())
			for (int i = 0; i < ac.getCount(); i++) {
				// Las vistas hijas se indexan desde la primera fila visible
				View vista = galeriaCatas.getChildAt(i - galeriaCatas.getFirstVisiblePosition());
				if (vista != null) {
					if (i == posicion) {
						// setBackground exists only from API 16 (Jelly Bean), so older devices use
						// setBackgroundDrawable.
						if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
							vista.findViewById(R.id.lll).setBackgroundDrawable(getResources().getDrawable(	R.drawable.fondo_cata_naranja));
						else
							vista.findViewById(R.id.lll).setBackground(getResources().getDrawable(	R.drawable.fondo_cata_naranja));
						
						// posicionSeleccionada is set only when the chosen row is currently on
						// screen.
						posicionSeleccionada = posicion;
					} else {
						if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
							vista.findViewById(R.id.lll).setBackgroundDrawable(getResources().getDrawable(	R.drawable.fondo_cata_blanco));
						else
						vista.findViewById(R.id.lll).setBackground(getResources().getDrawable(	R.drawable.fondo_cata_blanco));

					}

				}

			}

	}

	public void eliminarCata(){

		// Requires a valid posicionSeleccionada; with -1, getItem would throw an index error.
		db.eliminarCata(ac.getItem(posicionSeleccionada).getID());
		posicionSeleccionada = -1;
		actualizarLista();
		
	}
	
	private void actualizarLista() {
		// Unlike establecerValores, this passes orden as it stands, even when it is still empty.
		listaCatas = db.getCatas(null,orden);

		ac.clear();
		
		// The list is redisplayed by swapping in a new adapter over the freshly loaded list, not
		// by refilling the old one.
		ac = new CatasAdapter(this, listaCatas);

		galeriaCatas.setAdapter(ac);
		ac.notifyDataSetChanged();
	
	}


	private void AgregarCata() {
	
		Intent intent = new Intent(this, Cata.class);
		// Cata treats the id -1 as a new, empty cata.
		intent.putExtra(Cata.ID_CATA, -1);
		startActivity(intent);
	}
	
	private void OrdenarCata() {

		AlertDialog.Builder ad;
		
		// The AlertDialog.Builder constructor that takes a theme exists only from API 11
		// (Honeycomb), so older devices get the default look.
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB)
			ad = new AlertDialog.Builder(this);
		else
			ad = new AlertDialog.Builder(this, R.style.Theme_Em_Dialogo);
		
		
		ad.setIcon(R.drawable.ic_launcher);
		ad.setTitle(R.string.ordenacion);
		ad.setCancelable(true);
		
		// Item positions 0, 1 and 2 map to the date, price and score labels below, and those
		// labels become the column part of orden.
		ad.setItems(new String[]{"Fecha","Precio","Nota"}, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
			
				// Tells the list that the old adapter's data is invalid before a new adapter
				// replaces it.
				ac.notifyDataSetInvalidated();

				if(which == 0)
					orden = getResources().getString(R.string.lab_Fecha);
				else if (which == 1)
					orden = getResources().getString(R.string.lab_nueva_cata_Precio);
				else
					orden = getResources().getString(R.string.lab_nueva_cata_Nota);

				if(descendentemente)
					orden += " ASC";
				else
					orden += " DESC";
				
				descendentemente = !descendentemente;

				// The sorted list is built here and shown directly; listaCatas keeps the previous
				// list until the next rebuild.
				ArrayList<com.seltanix.emiliomoro.Modelo.Cata> c = db.getCatas(null,orden);
				
				ac = new CatasAdapter(ListaCatas.this, c);
				galeriaCatas.setAdapter(ac);
				ac.notifyDataSetChanged();

				
				
				dialog.cancel();
			}
		});

		ad.show();

	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getSupportMenuInflater().inflate(R.menu.mis_catas, menu);
		return true;
	}
	
	

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Unknown items fall to the default case and return false, so they go on to the default
		// handling.
		boolean resultado = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			resultado = true;
		    finish();
	        overridePendingTransition(0, R.anim.slidedown);

			break;
		case R.id.action_nueva_cata:
			AgregarCata();
			resultado = true;
			break;
		case R.id.action_ordenar:
			OrdenarCata();
			resultado = true;
			break;	
		default:
			resultado = false;
			break;

		}
		return resultado;
	}
	
	@Override
	public void onBackPressed() {
	   finish();
       overridePendingTransition (0, R.anim.slidedown);
	 }
	
	public class CatasAdapter extends ArrayAdapter<com.seltanix.emiliomoro.Modelo.Cata> {

		public CatasAdapter(Context context, ArrayList<com.seltanix.emiliomoro.Modelo.Cata> Lista) {
			super(context, R.layout.viewcata, Lista);
		}

		@SuppressLint("NewApi")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {


			View v = convertView;

			// A recycled row is reused, so every field, image and listener below is set again on
			// each call, and no row keeps data from an earlier cata.
			if (v == null) {
				v = View.inflate(getContext(), R.layout.viewcata, null);
			}

			final com.seltanix.emiliomoro.Modelo.Cata aux = getItem(position);

			// Each bind, including a reused view, attaches a new one-second Rotate3dAnimation
			// built with these arguments.
			Rotate3dAnimation anim = new Rotate3dAnimation(180, 360, 0, 0, 10, true);
			anim.setDuration(1000);
			v.setAnimation(anim);
			
			ImageView imgCata = (ImageView) v.findViewById(R.id.imgEtiquetaCata);
			ImageView imgVerCata = (ImageView) v.findViewById(R.id.imageView_VerCata);
			ImageView imageView_Compartir = (ImageView) v.findViewById(R.id.imageView_Compartir);
			ImageView ImageView_Eliminar = (ImageView) v.findViewById(R.id.ImageView_Eliminar);
			
			// Listeners are created per bind so that they capture the final position and the cata
			// of this row.
			ImageView_Eliminar.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					AlertDialog.Builder builder = new AlertDialog.Builder(ListaCatas.this);
					builder.setMessage(getString(R.string.txt_eliminar))
					       .setCancelable(false)
					       .setPositiveButton("Si", new DialogInterface.OnClickListener() {
					           public void onClick(DialogInterface dialog, int id) {
					        	   // Sets the index directly, without the long-press highlight, so
					        	   // eliminarCata deletes this row.
					        	   posicionSeleccionada = position;
					        	   eliminarCata();
					           }
					       })
					       .setNegativeButton("No", new DialogInterface.OnClickListener() {
					           public void onClick(DialogInterface dialog, int id) {
					                dialog.cancel();
					           }
					       });
					builder.show();

				}
			});
			
			imgVerCata.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					  Intent intent = new Intent(ListaCatas.this, Cata.class);
					  intent.putExtra(Cata.ID_CATA, getItem(position).getID());
					  startActivity(intent);
				}
			});
			
            imageView_Compartir.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The share text is read from the preferences stored under the app name, with
					// the key PREFERENCIA_TEXTO_COMPARTIR.
					String texto = Preferencias.GetAtributoString(getContext(), getString(R.string.app_name), EmilioMoroApplication.PREFERENCIA_TEXTO_COMPARTIR);
					Intent intent = new Intent(Intent.ACTION_SEND);
					intent.setType("text/plain");
					
					//Si no hay ruta apunto al logo
					if(!TextUtils.isEmpty(aux.getRutaEtiqueta())){
						// The label is shared as a file URI built from the stored path; the shown
						// code does not check here whether the file exists.
						Uri uri = Uri.fromFile(new File(aux.getRutaEtiqueta())); 
						intent.putExtra(Intent.EXTRA_STREAM, uri);
					}
					else{
						intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(EmilioMoroApplication.getLogoAplicacion(getContext()))));
					}
										
					intent.putExtra(Intent.EXTRA_TEXT, texto);
					
					startActivity(intent);
					
				}
			});
            
            
			// The label is shown only if the path is non-empty and the file exists, scaled by
			// ImageLoader to ANCHO_FOTOS. A missing file, an empty path or any exception falls
			// back to the imgcata placeholder, so every branch sets an image.
			if (!TextUtils.isEmpty(aux.getRutaEtiqueta())) {

				try {
					File faux = new File(aux.getRutaEtiqueta());
					if (faux.exists()) {
						Bitmap bm = ImageLoader.getFotoDescargada(new File(aux.getRutaEtiqueta()), EmilioMoroApplication.ANCHO_FOTOS);

						imgCata.setImageBitmap(bm);

						imgCata.setAdjustViewBounds(true);
					} else
						imgCata.setImageResource(R.drawable.imgcata);
				} catch (Exception ex) {
					imgCata.setImageResource(R.drawable.imgcata);
					Log.v("Error", ex.toString());
				}

			} else
				imgCata.setImageResource(R.drawable.imgcata);

			TextView txtNomVino = (TextView) v
					.findViewById(R.id.txtNomVinoCata);
			// An anyada of "-1" means no vintage and only the marca is shown. Any other value is
			// appended in parentheses with no space, as in marca "Tinto" with anyada "5" giving
			// "Tinto(5)".
			txtNomVino.setText(aux.getMarca()
					+ (aux.getAnyada().equals("-1") ? "" : "("+ aux.getAnyada()+")" ));

			TextView txtBodega = (TextView) v.findViewById(R.id.txtBodega);
			txtBodega.setText(aux.getBodega());

			TextView txtDO = (TextView) v
					.findViewById(R.id.txtDenominacionOrigen);
			txtDO.setText("D.O: " + aux.getDenominacionOrigen());

			TextView txtPrecio = (TextView) v.findViewById(R.id.txtPrecio);
			// The price is shown as stored, between a fixed Spanish label and a euro sign.
			txtPrecio.setText("Precio: " + aux.getPrecio() + " €");

			TextView txtFechaCata = (TextView) v.findViewById(R.id.txtFechaCata);
			txtFechaCata.setText("Fecha: " + aux.getFecha());

			TextView txtPuntuacion = (TextView) v.findViewById(R.id.txtPuntuacionCata);
			txtPuntuacion.setText("Puntuación: " + aux.getNota());

			return v;
		}
	}
	
	class OrderCatasFecha implements Comparator<com.seltanix.emiliomoro.Modelo.Cata>{
		@Override
		public int compare(com.seltanix.emiliomoro.Modelo.Cata object1, com.seltanix.emiliomoro.Modelo.Cata object2) {

			// If the first parse fails, both values stay 0 and the catas compare equal. If only
			// the second fails, y stays 0.
			long x = 0, y = 0;

			try {

				x = Date.parse(object1.getFecha());
				y = Date.parse(object2.getFecha());

			} catch (Exception ex) {
				Log.v(ListaCatas.this.getResources().getString(R.string.app_name), ex.toString());
			}

			// Ascending order: the earlier date sorts first.
			return x < y ? -1 : x == y ? 0 : 1;
		}
	}
	
	class OrderCatasPrecio implements Comparator<com.seltanix.emiliomoro.Modelo.Cata>{
		@Override
		public int compare(com.seltanix.emiliomoro.Modelo.Cata object1, com.seltanix.emiliomoro.Modelo.Cata object2) {

			// Prices must be numeric strings, or parseFloat throws and the comparison fails.
			float x = Float.parseFloat(object1.getPrecio()), y = Float.parseFloat(object2.getPrecio());
		
			return x < y ? -1 : x == y ? 0 : 1;

		}
	}
	
	class OrderCatasPuntuacion implements Comparator<com.seltanix.emiliomoro.Modelo.Cata>{
		@Override
		public int compare(com.seltanix.emiliomoro.Modelo.Cata object1, com.seltanix.emiliomoro.Modelo.Cata object2) {

			float x = Float.parseFloat(object1.getNota()), y = Float.parseFloat(object2.getNota());
		
			// The signs are reversed, so a higher nota sorts first.
			return x < y ? 1 : x == y ? 0 : -1;

		}
	}
}
