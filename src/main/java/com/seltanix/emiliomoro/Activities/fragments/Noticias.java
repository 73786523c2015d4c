/*
 * Loads the latest news on a background AsyncTask and shows it in a ViewFlipper with three pages:
 * 0 loading, 1 the news list, 2 an error message. onResume starts a load whenever no list is held,
 * and tapping the error layout retries. CargarNoticias checks connectivity, fetches through
 * CommunicationServer, and in onPostExecute stores the result in noticias, then shows either the
 * list or a message. Tapping a list item opens the news-detail activity with that item's id and
 * web URL.
 */
package com.seltanix.emiliomoro.Activities.fragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragment;
import com.seltanix.emiliomoro.Activities.UI.adapter.NoticiasAdapter;
import com.seltanix.emiliomoro.Datos.CommunicationServer;
import com.seltanix.emiliomoro.Modelo.Noticia;
import com.seltanix.emiliomoro.R;
import com.seltanix.emiliomoro.Utilidades.Utils;

import java.util.ArrayList;

public class Noticias extends SherlockFragment implements AdapterView.OnItemClickListener, View.OnClickListener{
	/* vistas */
	View v;
	ListView lv;
	LinearLayout linearLayout_error;
	TextView	titulo;
	TextView	textView_Mensaje;
	TextView	tvVerEnWeb;
	ViewFlipper vf;
	/* fin_vistas */
	ArrayList<Noticia> noticias;
	NoticiasAdapter adapter;
	ActionBar ab; // barra de acciones
	
	public Noticias(){}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    if(ab == null){
    		ab = getSherlockActivity().getSupportActionBar();    		
    	}
	    ab.hide();
	}

	@Override
	public void onResume() {
		super.onResume();
		// noticias is null before the first load and again after a failed one, so returning to the
		// fragment after an error retries the load.
		if(noticias==null){	
			// onCreateView runs before onResume, so vf is already set here.
			vf.setDisplayedChild(0);
			CargarNoticias cc = new CargarNoticias();
			cc.execute();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (v == null) {
	        v = inflater.inflate(R.layout.noticias, container, false);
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
		linearLayout_error = (LinearLayout) v.findViewById(R.id.linearLayout_error);
		textView_Mensaje = (TextView) v.findViewById(R.id.textView_Mensaje);
		titulo=(TextView) v.findViewById(R.id.textView_Titulo);
		lv = (ListView) v.findViewById(R.id.listView1);
		vf = (ViewFlipper) v.findViewById(R.id.viewFlipper1);
	}
	private void establecerValores() {
		titulo.setText(getString(R.string.noticias));
	}
	private void establecerEventos() {
		lv.setOnItemClickListener(this);
		linearLayout_error.setOnClickListener(this);
	}
	
	class CargarNoticias extends AsyncTask <Void, Void, ArrayList<Noticia>>{
		/**
		 * Set in the background when offline, so onPostExecute can tell "offline" apart from other
		 * failures.
		 */
		String mensaje=null;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			vf.setDisplayedChild(0);		
		}

		@Override
		protected ArrayList<Noticia> doInBackground(Void... arg0) {	
			ArrayList<Noticia> r=null;
			// When offline, no request is made and r stays null, which sends onPostExecute to the
			// error page.
			if(!Utils.isOnline(getSherlockActivity())){
				Log.d(getString(R.string.app_name), getString(R.string.mes_noonline));
				mensaje=getString(R.string.mes_noonline);
				publishProgress();
			}else{
				r=CommunicationServer.ObtenerUltimasNoticias(getSherlockActivity());			
			}
			return r;
		}
		
		@Override
		protected void onPostExecute(ArrayList<Noticia> result) {		
			// Runs on the UI thread, so it updates the views directly. An empty list means the
			// server was reached but returned no news.
			noticias = result;
			if(noticias!=null){
				if(noticias.size()>0){
					adapter = new NoticiasAdapter(getSherlockActivity(), R.layout.item_noticia, noticias);
			        lv.setAdapter(adapter);
			        vf.setDisplayedChild(1);				
				}else{
					Log.d(getString(R.string.app_name), getString(R.string.mes_sinnoticias));
					mensaje=getString(R.string.mes_sinnoticias);
					textView_Mensaje.setText(mensaje);
					vf.setDisplayedChild(2);	
				}
			}
			else{
				// A null result with no message means the request itself failed. Connectivity is
				// checked again to choose between the offline message and the corrupt-news
				// message.
				if(mensaje==null){
					if(!Utils.isOnline(getSherlockActivity())){
						mensaje=getString(R.string.mes_noonline);
					}
					else{
						mensaje=getString(R.string.mes_noticiacorrupta);
					}
				}
				vf.setDisplayedChild(2);			
				textView_Mensaje.setText(mensaje);	
			}
		}		
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {	
			Intent intent = new Intent(getSherlockActivity(), com.seltanix.emiliomoro.Activities.Noticia.class);
			// arg2 is the tapped position, which indexes the same list that was given to the
			// adapter.
			intent.putExtra(com.seltanix.emiliomoro.Activities.Noticia.ID_NOTICIA, adapter.getItem(arg2).getIdNoticia());
			intent.putExtra(com.seltanix.emiliomoro.Activities.Noticia.URL_NOTICIA, adapter.getItem(arg2).getURLWebNoticia());
			startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		if(v.equals(linearLayout_error)){
			// A new task instance is created because an AsyncTask can be executed only once.
			CargarNoticias cc = new CargarNoticias();
			cc.execute();
		}
	}
}
