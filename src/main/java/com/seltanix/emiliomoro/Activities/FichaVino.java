/*
 * Shows the detail sheet of one wine, picked by the integer extra under ID_VINO. onCreate reads
 * the id, chooses an HTML header by screen size, binds the views in findViews, fetches the wine
 * from DatosVinos and then fills the action bar, the two images and three WebViews in
 * establecerValores. establecerValores relies on the fields that findViews sets, so findViews must
 * run first. Buttons wired from the layout call onClick to switch the ViewFlipper between its
 * children, and both the home button and back finish the activity with a slide-down exit.
 */
package com.seltanix.emiliomoro.Activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.seltanix.emiliomoro.Datos.DatosVinos;
import com.seltanix.emiliomoro.EmilioMoroApplication;
import com.seltanix.emiliomoro.Modelo.VinoEM;
import com.seltanix.emiliomoro.R;

public class FichaVino extends SherlockFragmentActivity {

	/**
	 * Intent extra key; callers must put an int under it, since onCreate reads it with getInt.
	 */
	public static final String ID_VINO = "ID_Vino";

	
	VinoEM vino;
	LinearLayout linear_Contenido;
	ImageView iv, pie;
	Button button_Elaboracion, button_Madiraje, button_Cata;
	ViewFlipper vp;
	WebView webCata, webElaboracion, webMadiraje, webActual;

	ActionBar ab;

	/**
	 * Both headers open an HTML page with justified body text; the large one also sets a 24px font
	 * and is used on large screens.
	 */
	final String cabeceraHtmlPequena= "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=ISO-8859-1\" /><style type='text/css'>body{ text-align:justify}</style></head><body>";
	final String cabeceraHtmlGrande="<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=ISO-8859-1\" /><style type='text/css'>body{ text-align:justify; font-size:24px;}</style></head><body>";
	String cabecera;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The starting intent must carry extras or getExtras() is null here; if the key is absent,
		// getInt yields 0.
		int idVino = getIntent().getExtras().getInt(ID_VINO);
		
		setContentView(R.layout.fichavino);

		if(EmilioMoroApplication.isPantallaGrande())
			cabecera = cabeceraHtmlGrande;
		else
			cabecera = cabeceraHtmlPequena;
		
		findViews();
		
		vino = DatosVinos.getInstance(this).getVino(idVino);
 		
		establecerValores();
	}


	private void establecerValores() {
		
		ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
		ab.setTitle(vino.getNombre());
		
	
		pie.setImageResource(vino.getFotoPie());
		iv.setImageResource(vino.getFotoVino());

			
		// ImageView.setAlpha takes 0–255, so 80 leaves the footer image at about a third of full
		// opacity.
		pie.setAlpha(80);  	

		// Each text is wrapped in a paragraph after the chosen header and loaded as HTML with no
		// base URL, so any markup inside the wine text is rendered rather than shown literally.
		webCata.loadDataWithBaseURL(null, cabecera+"<p>"+vino.getCata()+"</p></body></html>", "text/html", "UTF-8",null);
		webElaboracion.loadDataWithBaseURL(null, cabecera+"<p>"+vino.getElaboracion()+"</p></body></html>", "text/html", "UTF-8",null);
		webMadiraje.loadDataWithBaseURL(null, cabecera+"<p>"+vino.getMadiraje()+"</p></body></html>", "text/html", "UTF-8",null);
		
		webActual = webElaboracion;
	}


	protected void findViews() {

		ab = getSupportActionBar();
		linear_Contenido = (LinearLayout) findViewById(R.id.linear_Contenido);
		iv = (ImageView) findViewById(R.id.imageView_FichaVino);
		pie = (ImageView) findViewById(R.id.imageView_Pie);
		button_Madiraje = (Button) findViewById(R.id.button_Madiraje);
		button_Cata = (Button) findViewById(R.id.button_Cata);
		button_Elaboracion = (Button) findViewById(R.id.button_Elaboracion);
		
		vp = (ViewFlipper) findViewById(R.id.viewFlipper1);
		webCata = (WebView) findViewById(R.id.webView_Cata);
		webElaboracion = (WebView) findViewById(R.id.webView_Elaboracion);
		webMadiraje = (WebView) findViewById(R.id.webView_Madiraje);

	
	}


	//Invocado por el onclick definido por xml
	public void onClick(View v) {
		// Each button selects a fixed flipper child: 0 for elaboración, 1 for cata and 2 for
		// madiraje. Any other view leaves the flipper as it is.
		if (v.equals(button_Elaboracion)) {
			vp.setDisplayedChild(0);
			if (vp.getDisplayedChild() == 0)
				return;
		}

		if (v.equals(button_Cata)) {
			vp.setDisplayedChild(1);
			if (vp.getDisplayedChild() == 1)
				return;
		}

		if (v.equals(button_Madiraje)) {
			vp.setDisplayedChild(2);
			if (vp.getDisplayedChild() == 2)
				return;
		}

	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Only the home item is consumed; returning false lets every other item reach the default
		// handling.
		boolean resultado = false;
		switch (item.getItemId()) {
		case android.R.id.home:
			resultado = true;
		    finish();
	        // The 0 means no enter animation for the screen underneath, while this one leaves with
	        // slidedown, the same as in onBackPressed.
	        overridePendingTransition(0, R.anim.slidedown);
			break;

		}

		return resultado;
	}
	
	@Override
	public void onBackPressed() {
	   finish();
       overridePendingTransition (0, R.anim.slidedown);
	    }

}
