/*
 * Shows a static information screen made of four pages (photo plus HTML text) in a ViewFlipper,
 * switched by four buttons. The root view is inflated once in onCreateView, which then looks up
 * the views, builds the pages and wires the buttons, in that order. establecerValores picks the
 * HTML header by screen width before any page is built, and getInformacionBodega prepends that
 * header to each page's text. onClick maps each button to a page by its index in the flipper.
 */
package com.seltanix.emiliomoro.Activities.fragments;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragment;
import com.seltanix.emiliomoro.R;

public class Bodega extends SherlockFragment implements View.OnClickListener{	
	/* datos */
	final String cabeceraHtml="<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\" /><style type='text/css'>body{ text-align:justify; font-size:16px;}</style></head><body>";
	/**
	 * Same as cabeceraHtml except for the font size (24px instead of 16px), used on wide screens.
	 */
	final String cabeceraHtmlGrande="<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\" /><style type='text/css'>body{ text-align:justify; font-size:24px}</style></head><body>";
	final String piePagina="</body></html>";
	/**
	 * Holds whichever header establecerValores picks; it must be set before getInformacionBodega
	 * runs or pages get no header.
	 */
	String cabecera="";
	/* imagenes */
	final int image1 = R.drawable.bodega_foto1;
	final int image2 = R.drawable.bodega_foto2;
	final int image3 = R.drawable.bodega_foto3;
	final int image4 = R.drawable.bodega_foto4;
	/* fin_imagenes */
	/* vistas */
	/* botones */
	Button mButtonFilosofia;
	Button mButtonViñedos;
	Button mButtonInstalaciones;
	Button mButtonRSE;
	/* paginas */
	ViewFlipper mVp;
	View v; // vista raiz del fragmento
	/* fin_vistas */
	ActionBar ab; // barra de acciones
	
	/* ///////////////////// Miembros ///////////////////////////*/
	public Bodega(){

	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    
		// The action bar reference is fetched once per fragment instance and hidden on every
		// onCreate.
		if(ab == null){
    		ab = getSherlockActivity().getSupportActionBar();
    	}
		ab.hide();		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The root view is kept in v and reused. A view can have only one parent, so on later
		// calls it is detached from the old container first, if it still has one.
		if (v == null) {
	        v = inflater.inflate(R.layout.bodega, container, false);
	        findViews(v);
	        establecerValores();
	        establecerEventos();
	    }
	    else if (v.getParent() != null) {
	        ((ViewGroup)v.getParent()).removeView(v);
	    }

	    return v;
	}
	
	
	
	private void findViews(View v){
		/* paginas */
		mVp		 			= (ViewFlipper) v.findViewById(R.id.viewFlipper1);
		/* botones */		
		mButtonFilosofia 	= (Button) v.findViewById(R.id.button_Filosofia);
		mButtonViñedos 		= (Button) v.findViewById(R.id.button_Vinedos);
		mButtonInstalaciones= (Button) v.findViewById(R.id.button_Instalaciones);
		mButtonRSE 			= (Button) v.findViewById(R.id.button_RSE);
	}
	/**
	 * Builds the page content; runs only on the first onCreateView, so the header choice is fixed
	 * for the life of the cached view.
	 */
	private void establecerValores() {
	    // pequeño calculo de resolucion			
		DisplayMetrics metrics = new DisplayMetrics();
		getSherlockActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// evaluando (mdpi-> 320x480; 	hdpi-> 480x800 y xhdpi->720x1280.)
		if(metrics.widthPixels>640){
			cabecera=cabeceraHtmlGrande;
		}else{
			cabecera=cabeceraHtml;
		}
		// fin del calculo
		
		mVp.addView(getInformacionBodega(1));
		mVp.addView(getInformacionBodega(2));
		mVp.addView(getInformacionBodega(3));
		mVp.addView(getInformacionBodega(4));

	}
	private void establecerEventos() {
		mButtonFilosofia.setOnClickListener(this);
		mButtonViñedos.setOnClickListener(this);
		mButtonInstalaciones.setOnClickListener(this);
		mButtonRSE.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// Each button selects a fixed flipper index: filosofía 0, viñedos 1, instalaciones 2, RSE
		// 3.
		if(v.equals(mButtonFilosofia))	mVp.setDisplayedChild(0);
		if(v.equals(mButtonViñedos))	mVp.setDisplayedChild(1);
		if(v.equals(mButtonInstalaciones))	mVp.setDisplayedChild(2);
		if(v.equals(mButtonRSE))	mVp.setDisplayedChild(3);
	}
	
	/*
	 * Devuelve la vista del fragmento de la inforamcion correspondiente a la bodega indicada
	 */
	private View getInformacionBodega(int elemento){
		// Inflated without a parent, because the view is added to the flipper afterwards by the
		// caller.
		View view = LayoutInflater.from(getSherlockActivity()).inflate(R.layout.bodega_item, null, false);
		ImageView image 	= (ImageView) view.findViewById(R.id.imageView1);
		WebView web 		= (WebView) view.findViewById(R.id.webView_Filosofia);
		String resultado 	= cabecera;
		switch(elemento){
			case 1:
				image.setImageResource(image1);
				resultado += getString(R.string.lab_bodega_texto1);
			break;
			case 2:
				image.setImageResource(image2);
				resultado += getString(R.string.lab_bodega_texto2);
			break;
			case 3:
				image.setImageResource(image3);
				resultado += getString(R.string.lab_bodega_texto3);
			break;
			case 4:
				image.setImageResource(image4);
				resultado += getString(R.string.lab_bodega_texto4);
			break;
			// Any value other than 1 to 4 yields a page with no image and only the header and
			// footer.
			default:
			break;
		}
		resultado += piePagina;		
		// The page is passed as an in-memory string with no base URL, so the text comes only from
		// the string resource.
		web.loadDataWithBaseURL(null, resultado, "text/html", "UTF-8", null);
		return view;
	}
	
}
