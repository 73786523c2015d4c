/*
 * Plays a video bundled in the app as the splash screen. When the video ends, or when back is
 * pressed, the splash finishes itself and starts TabPrincipal.
 */
package com.seltanix.emiliomoro.Activities;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

import com.actionbarsherlock.app.SherlockActivity;
import com.seltanix.emiliomoro.R;

public class SplashEmilioMoro extends SherlockActivity {
	VideoView videoView;
	final String USO_ACEPTADO = "usoAceptado";
	final String CONTADOR = "cont";
	final String INFORMACION_USUARIO_AGREGADA = "datosagregadosusuario";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splashemiliomoro);
		findViews();
		establecerValores();
	}

	protected void findViews() {

		videoView = (VideoView) findViewById(R.id.videoView1);
	}

	private void establecerValores() {
		// Splash video packaged as a raw resource, referenced by its resource id
		String path = "android.resource://" + getPackageName() + "/" + R.raw.video;
		
		// The URI names the package and the raw resource's numeric id, so the video is read from
		// the APK.
		videoView.setVideoURI(Uri.parse(path));
		videoView.requestFocus();
		videoView.start();
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				// Finishing the splash before launching keeps it off the back stack, so back from
				// TabPrincipal does not return to it.
				finish();
				ComenzarAplicacion();

			}


		});
	}

	private void ComenzarAplicacion() {
		Intent i=new Intent(this,TabPrincipal.class);
		startActivity(i);		
	}
	
	@Override
	public void onBackPressed() {

		// Back skips the rest of the video by stopping playback and starting the app at once.
		videoView.stopPlayback();
		finish();
		ComenzarAplicacion();
	}


}
