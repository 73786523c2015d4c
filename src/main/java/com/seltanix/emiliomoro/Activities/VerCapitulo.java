/*
 * Shows one manual chapter: its HTML and title arrive as intent extras, the title goes in the
 * action bar and the HTML is rendered in a WebView with JavaScript and zoom. Home and back both
 * finish with a slide-down exit animation.
 */
package com.seltanix.emiliomoro.Activities;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.seltanix.emiliomoro.R;

public class VerCapitulo extends SherlockActivity {
	ActionBar ab;
	WebView webkitWebView1;
	public static final String CAPITULO = "Capitulo";
	public static final String TITULO = "Titulo";
	String capitulo;
	String titulo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vercapitulo);
		findViews();
		Bundle b=getIntent().getExtras();
		// An absent key becomes empty text, but a key that is present with a null value still
		// yields null.
		capitulo=b.containsKey(CAPITULO)?b.getString(CAPITULO):"";
		titulo=b.containsKey(TITULO)?b.getString(TITULO):"";
		establecerValores();
	}
	
	protected void findViews() {
		ab = getSupportActionBar();
		webkitWebView1 = (WebView) findViewById(R.id.webkitWebView1);
	}

	private void establecerValores() {
		ab.setTitle(titulo);
		ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME
				| ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
		// With the assets base URL, relative references in the chapter HTML, such as images or
		// stylesheets, resolve to files under the app's assets folder.
		webkitWebView1.loadDataWithBaseURL("file:///android_asset/", capitulo, "text/html", "UTF-8", null);
		WebSettings ws=webkitWebView1.getSettings();
		ws.setJavaScriptEnabled(true);
		ws.setBuiltInZoomControls(true);
	}

	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			
			finish();
			// There is no enter animation, and the screen leaves with the slide-down animation.
			overridePendingTransition(0,
					R.anim.slidedown);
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
	

}
