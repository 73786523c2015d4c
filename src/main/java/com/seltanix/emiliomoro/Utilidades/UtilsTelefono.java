/*
 * Opens the dialer for a number and reads the phone's own line number.
 */
package com.seltanix.emiliomoro.Utilidades;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.util.Log;

public class UtilsTelefono {


	public static void call(Context ctx, String telefono){
		try{
			// ACTION_DIAL only shows the number in the dialer; the user still has to place the
			// call.
			Intent callIntent = new Intent(Intent.ACTION_DIAL); 
			callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			callIntent.setData(Uri.parse("tel:"+telefono)); 

			ctx.startActivity(callIntent);
		}

		catch (ActivityNotFoundException e) { 
			Log.e("Fallo la llamada. ", e.getMessage()); 
		}
	}


	public static String getImei(Context ctx){

		TelephonyManager tm = (TelephonyManager)ctx.getSystemService(Context.TELEPHONY_SERVICE);
		// Returns null both when no line number is available and when it is empty.
		if (tm.getLine1Number() != null && tm.getLine1Number().length() > 0)
		{
			return tm.getLine1Number();
		}
		else
		{
			return null;
		}


	}

}
