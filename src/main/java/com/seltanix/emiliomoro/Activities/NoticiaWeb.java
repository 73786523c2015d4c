/*
 * Opens a news item's full web page, taken from the URL_NOTICIA extra, in a WebView with
 * JavaScript and built-in zoom enabled. Home and back both finish with a slide-down exit
 * animation.
 */
package com.seltanix.emiliomoro.Activities;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.seltanix.emiliomoro.R;

public class NoticiaWeb extends SherlockActivity {
	ActionBar ab;
	WebView wv;
	public static final String URL_NOTICIA = "Url_Noticia";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.noticiaweb);
		findViews();
		// getString gives null when the extra is missing. The value is passed straight on to
		// loadUrl.
		String url = getIntent().getExtras().getString(URL_NOTICIA);
		establecerValores(url);	
	}
	
	private void establecerValores(String url) {
		ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME
				| ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE);
		ab.setTitle(getString(R.string.noticias));
		
		// The page load begins before the JavaScript and zoom settings below are applied.
		wv.loadUrl(url);
		WebSettings ws=wv.getSettings();
		ws.setJavaScriptEnabled(true);
		ws.setBuiltInZoomControls(true);

	}
	
	protected void findViews() {
		ab = getSupportActionBar();
		wv=(WebView)findViewById(R.id.webView_Web);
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
