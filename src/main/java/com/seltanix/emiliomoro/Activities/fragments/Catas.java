/*
 * Hides the action bar and shows a tasting menu with three tappable items. The info icon opens a
 * help dialog whose HTML body is built from three string resources in establecerValores. The other
 * two items start the ListaCatas and Manual activities. The root view is inflated and set up once,
 * then reused on later onCreateView calls.
 */
package com.seltanix.emiliomoro.Activities.fragments;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragment;
import com.seltanix.emiliomoro.Activities.ListaCatas;
import com.seltanix.emiliomoro.Activities.Manual;
import com.seltanix.emiliomoro.R;

public class Catas extends SherlockFragment implements View.OnClickListener{
	
	/* vistas */
	View v;
	ImageView imageView_Info;
	LinearLayout llManual;
	LinearLayout llRegistrar;
	/* fin_vistas */
	ActionBar ab; // barra de acciones
	
	String manual;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    // The action bar is looked up only once per instance but hidden each time the fragment is
	    // created.
	    if(ab == null){
    		ab = getSherlockActivity().getSupportActionBar();
    	}
	    ab.hide();	
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		 if (v == null) {
		        v = inflater.inflate(R.layout.catas, container, false);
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
		imageView_Info = (ImageView) v.findViewById(R.id.imageView_Info);
		llManual =(LinearLayout) v.findViewById(R.id.llManual);
		llRegistrar=(LinearLayout) v.findViewById(R.id.llRegistrar);
	}
	private void establecerValores() {
		// Built once when the view is first created, so the help text is ready before any click
		// can reach onClick.
		manual="<!DOCTYPE html><html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=iso-8859-1\"></head>" +
				"<body>" +
				"<p>"+getString(R.string.infomanualp1)+"</p>" +
				"<p>"+getString(R.string.infomanualp2)+"</p>" +
				"<p>"+getString(R.string.infomanualp3)+"</p>" +
				"</body></html>";
	}
	private void establecerEventos() {
		llManual.setOnClickListener(this);
		llRegistrar.setOnClickListener(this);
		imageView_Info.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		if(v.equals(imageView_Info)){
			final AlertDialog.Builder builder;
			// seleciona el dialogo dependendiendo de la version de android
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				builder = new AlertDialog.Builder(getSherlockActivity(), R.style.Theme_Em_Dialogo);
			}else{
				builder = new AlertDialog.Builder(getSherlockActivity());
			}
			// The title colour is set through inline HTML rather than through the dialog theme.
			builder.setTitle(Html.fromHtml("<font color='#FFFFFF'>Ayuda</font>"));
			// define el mensaje en el dialogo	    	
	    	builder.setMessage(Html.fromHtml(manual));
	    	// permitir cancelar con el boton BACK 
			builder.setCancelable(true);
	    	AlertDialog alertDialog = builder.create();
	    	alertDialog.show();
		}
		// The three checks are separate ifs, but a click comes from only one view, so at most one
		// branch runs.
		if(v.equals(llRegistrar)){
			Intent intent = new Intent(getSherlockActivity(),ListaCatas.class);
			startActivity(intent);			
		}
		if(v.equals(llManual)){
			Intent intent = new Intent(getSherlockActivity(),Manual.class);
			startActivity(intent);	
		}
	}
}
