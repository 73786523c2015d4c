/*
 * Launches other apps through intents: a browser for a web address and an email chooser pre-filled
 * with recipients.
 */
package com.seltanix.emiliomoro.Utilidades;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.seltanix.emiliomoro.R;

public class UtilsAcciones {

	static public void VerPaginaWeb(Context ctx, String url) {

        if(url != null) {
        	
        	Intent browserIntent;
        	
        	if(url.contains("http://") || url.contains("https://")){
        		
        		browserIntent = new Intent(Intent.ACTION_VIEW, 
                        Uri.parse(url));
        		
        	}
        	else{
        		
        		browserIntent = new Intent(Intent.ACTION_VIEW, 
                        Uri.parse("http://"+url));
        		
        	}
        	// Needed so the activity can be started from a context that is not an Activity.
        	browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ctx.startActivity(browserIntent);
        }

        else {
			Log.d("UtilAcciones", "La url pasada como parámetro es null.");
		}
	}
	
	static public void EnviarEmail(Context ctx, String[] direcciones){

		Intent i = new Intent(Intent.ACTION_SEND);
		// Declares the content as an email message; if no app can take the chooser, the failure is
		// only logged.
		i.setType("message/rfc822");
		i.putExtra(Intent.EXTRA_EMAIL  , direcciones);
		try {

			ctx.startActivity(Intent.createChooser(i, "Send mail..."));
		} 
		catch (ActivityNotFoundException ex) {

			Log.d(ctx.getString(R.string.app_name), "There are no email clients installed.");
		}
	}
}
