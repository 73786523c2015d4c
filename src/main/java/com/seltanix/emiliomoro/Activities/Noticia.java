/*
 * Shows one news item, given its id and web URL as intent extras. Each resume starts a
 * CargarNoticia task until the shared cargado flag shows a successful load. The task checks
 * connectivity on the UI thread, fetches the HTML in the background through CommunicationServer,
 * and on the UI thread either loads it into the WebView or shows a message. A menu action opens
 * the same news item's URL in NoticiaWeb.
 */
package com.seltanix.emiliomoro.Activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.seltanix.emiliomoro.Datos.CommunicationServer;
import com.seltanix.emiliomoro.Flip.ActivitySwitcher;
import com.seltanix.emiliomoro.R;
import com.seltanix.emiliomoro.Utilidades.Utils;

public class Noticia extends SherlockActivity {
	ActionBar ab;
	TextView titulo;
	ViewFlipper vf;
	WebView webView_Local;
	TextView textView_Mensaje;
	String urlNoticia;
	boolean cargado=false;
	int idNoticia;
	public static final String ID_NOTICIA = "Id_Noticia";
	public static final String URL_NOTICIA = "Url_Noticia";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.noticia);
		Bundle b= getIntent().getExtras();
		// getInt yields 0 when the id extra is absent.
		idNoticia=b.getInt(ID_NOTICIA);
		urlNoticia=b.getString(URL_NOTICIA);
		findViews();
		establecerValores();
	}
	
	@Override
	protected void onResume() {
		ActivitySwitcher.animationIn(findViewById(R.id.container),
				getWindowManager());
		super.onResume();
		// The fetch is repeated on each resume until one succeeds. Child 0 of the flipper shows
		// while waiting, child 1 once HTML arrives and child 2 the message of a failed fetch.
		if (!cargado) {
			vf.setDisplayedChild(0);
			// The task is given the activity's idNoticia field, so retries fetch the same item.
			CargarNoticia cc = new CargarNoticia(idNoticia);
			cc.execute();
		}
	}
	
	private void establecerValores() {
		ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME
				| ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
		ab.setTitle(R.string.noticias);
		webView_Local.setEnabled(true);
		WebSettings settings = webView_Local.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setBuiltInZoomControls(true);
		settings.setLoadsImagesAutomatically(true);
		// Los mensajes piden tocar para volver a intentarlo
		textView_Mensaje.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				vf.setDisplayedChild(0);
				new CargarNoticia(idNoticia).execute();
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater infl = getSupportMenuInflater();
		infl.inflate(R.menu.menu_noticia, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			
			finish();
			overridePendingTransition(0,
					R.anim.slidedown);
			return true;
		case R.id.action_ver_web:
			Intent i=new Intent(this, NoticiaWeb.class);
			// NoticiaWeb reads this extra under its own constant, which has the same text,
			// "Url_Noticia".
			i.putExtra(URL_NOTICIA, urlNoticia);
			startActivity(i);
			return true;
		}
		return false;
	}
	
	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(0,
				R.anim.slidedown);
	}

	protected void findViews() {
		ab = getSupportActionBar();

		titulo = (TextView) findViewById(R.id.textView_Titulo);
		webView_Local = (WebView) findViewById(R.id.webView_Local);
		vf = (ViewFlipper) findViewById(R.id.viewFlipper1);
		textView_Mensaje = (TextView) findViewById(R.id.textView_Mensaje);

	}
	
	class CargarNoticia extends AsyncTask<Void, Void, String> {
		/**
		 * mensaje is set only when offline, and it stays null when an online fetch fails.
		 */
		String mensaje = null;
		int idNoticia;
		/**
		 * onPreExecute sets this flag on the UI thread, and doInBackground reads it afterwards.
		 */
		boolean online=false;
		public CargarNoticia(int id) {
			this.idNoticia = id;
		}

		@Override
		protected void onPreExecute() {
			if (!Utils.isOnline(getApplicationContext())) {
				Log.d(getString(R.string.app_name),
						getString(R.string.mes_noonline));
				mensaje = getString(R.string.mes_noonline);
				online=false;
			}
			else
			{
				online=true;
			}
		}

		@Override
		protected String doInBackground(Void... args) {
			String x = null;
			if(online)
			{
				// Any exception leaves x null. The flipper then shows the message and cargado stays
				// false, so the next resume retries.
				try {
					x = CommunicationServer.ObtenerNoticia(
							getApplicationContext(), idNoticia);
				} catch (Exception e) {				}
			}
			else
				mensaje = getString(R.string.mes_noonline);
			
			return x;
		}

		@Override
		protected void onPostExecute(String result) {
			if (result != null) {
				// The fetched string is loaded as UTF-8 HTML into the in-app WebView.
				webView_Local.loadDataWithBaseURL("", result,
						"text/html", "UTF-8", "");
				vf.setDisplayedChild(1);
				cargado = true;
			} else {
				// A null result with no message means the device was online but the fetch failed,
				// so the corrupt-news text is shown.
				textView_Mensaje.setText(mensaje != null ? mensaje : getString(R.string.mes_noticiacorrupta));
				vf.setDisplayedChild(2);
			}
		}
	}
}
