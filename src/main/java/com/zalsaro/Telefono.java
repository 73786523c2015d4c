/*
 * Wraps phone and device actions in static helpers: opening system settings, checking
 * connectivity, reading device identifiers, and launching dial, browser, image, email, SMS and
 * share intents. The methods share no state; each one builds its own Intent or queries a system
 * service from the Context it is given. Some catch failures, log them and can show a Toast, while
 * others let the exception reach the caller. GPS uses isOnline to decide whether network location
 * is usable.
 */
package com.zalsaro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import java.io.File;

public class Telefono {
	/**
	 * No FLAG_ACTIVITY_NEW_TASK is set here or in OpenGPSConfiguracion, so both expect an Activity
	 * as ctx.
	 */
	public static void OpenInternetConfiguration(Context ctx){
		Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
		ctx.startActivity(intent);
	}
	public static void OpenGPSConfiguracion(Context ctx){
		Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		ctx.startActivity(intent);
	}
	/**
	 * The checks run in order and the first failure returns false: no active network info (a null,
	 * which the log ties to missing permissions), then not connected, then not available.
	 */
	public static boolean isOnline(Context ctx) {
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo i = cm.getActiveNetworkInfo();
		if(i == null){
			Log.d("Error Applica2 Telefono","No se ha podido conseguir el estado de la conexión. Revisar permisos.");
			return false;
		}
		if(!i.isConnected()){
			Log.d("Error Applica2 Telefono","No está conectado.");
			return false;
		}
		if(!i.isAvailable()){
			Log.d("Error Applica2 Telefono","La red no está disponible.");
			return false;
		}
		Log.d("Applica2 Telefono","Teléfono online!!");
		return true;
	}
	public static void call(Context ctx,String numero, boolean mostrarErrorMensaje){
		try{
			Intent callIntent = new Intent(Intent.ACTION_DIAL);
			callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// Spaces are removed before building the tel: URI, so 600 123 456 becomes
			// tel:600123456; ACTION_DIAL only opens the dialer with the number and does not place
			// the call.
			callIntent.setData(Uri.parse("tel:"+numero.replace(" ", "")));
			ctx.startActivity(callIntent);
		}
		catch(android.content.ActivityNotFoundException ex){
			Log.e("Error Applica2 Telefono", ex.getMessage());
			if(mostrarErrorMensaje)
				Toast.makeText(ctx, ex.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
		}
	}
	public static String getImei(Context ctx){
		String imei=null;
		TelephonyManager  telefonoManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
		if(telefonoManager != null){
			// Returns null, never an empty string, when the telephony service is absent or the
			// device id is null or empty.
			if(telefonoManager.getDeviceId() != null && telefonoManager.getDeviceId().length()>0){
				imei = telefonoManager.getDeviceId();
			}
		}
		else
			Log.d("Error Applica2 Telefono","No se ha podido conseguir el estado del teléfono. Revisar permisoso.");
		return imei;
	}
	// Needs API 9
	public static String getSerialId(Context ctx){
		String serialId="";
		// Build.SERIAL exists from API 9 (GINGERBREAD); below that, or when it is null, the result
		// is an empty string, unlike getImei, which returns null.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD){
			if(Build.SERIAL != null){
				serialId=Build.SERIAL;
			}
		}
		return serialId;
	}
	/**
	 * VerPaginaWeb con una url
	 * @param ctx
	 * @param url	Si el formato de la url es incorrecto se intenta que funcione concatenandole un "http://" al inicio.
	 * @param mostrarErrorInToast
	 */
	public static void VerPaginaWeb(Context ctx,String url,boolean mostrarErrorInToast) {
		if((!url.startsWith("http://")) && (!url.startsWith("https://"))){
			url="http://" + url;
		}
		try{
			Uri u = Uri.parse(url);
			Intent i = new Intent(Intent.ACTION_VIEW,u);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        ctx.startActivity(i); 
		}catch (NullPointerException npe){
			Log.d("Applica2 Telefono","El formato de la url no es adecuado.");
			if(mostrarErrorInToast)
				Toast.makeText(ctx,"Error: El formato de la url no es adecuado.", Toast.LENGTH_SHORT).show();
			npe.printStackTrace();
		}catch (android.content.ActivityNotFoundException anfe){
			Log.d("Applica2 Telefono","No hay ninguna aplicación para abrir la url.");
			if(mostrarErrorInToast)
				Toast.makeText(ctx,"Error: No hay ninguna aplicación para abrir la url.", Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Abre la foto contenida en el fichero elegido con el visor de imágenes del sistema
	 * @param ctx
	 * @param ruta
	 * @param mostrarErrorInToast
	 */
	public static void VerFoto(Context ctx,String ruta,boolean mostrarErrorInToast){
		 Intent intent = new Intent(Intent.ACTION_VIEW);
        // Any exception while building the file URI or starting the viewer is reported as a
        // missing file; the code does not check that the file exists before starting the viewer.
        try {
            File file = new File(ruta);
            intent.setDataAndType(Uri.fromFile(file), "image/*");
            ctx.startActivity(intent);    
        } 
        catch (Exception e) {
        	Log.d("Applica2 Telefono","No se ha podido encontrar el fichero.");
			if(mostrarErrorInToast)
				Toast.makeText(ctx,"Error: No se ha podido encontrar el fichero.", Toast.LENGTH_SHORT).show();
        }
	}
	
	
	/**
	 * The picked image comes back to act's onActivityResult with request code 10, so the caller's
	 * handler must match that code.
	 */
	public static void VerFotos(Activity act) {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
//call startactivityforresult to handle the selected image 
		act.startActivityForResult(Intent.createChooser(intent,"Select Picture"),10);
	}
	
	
	public static void EnviarEmail(Context ctx,String[] destinatarios,String asunto,String texto){
		Intent i = new Intent(Intent.ACTION_SEND);
		// The message/rfc822 type narrows the chooser to apps that handle email messages; if there
		// are none, the failure is only logged.
		i.setType("message/rfc822");
		i.putExtra(Intent.EXTRA_EMAIL  , destinatarios);
		i.putExtra(Intent.EXTRA_SUBJECT, asunto);
		i.putExtra(Intent.EXTRA_TEXT   , texto);

		try {
		    ctx.startActivity(Intent.createChooser(i, "Send mail..."));
		} catch (android.content.ActivityNotFoundException ex) {
		    Log.d("Applica2 Telefono","There are no email clients installed.");
		}
	}
	public static void EnviarSMS(Context ctx,String destinatario,String texto,Uri uriImagen){
		Intent smsIntent = new Intent(Intent.ACTION_SEND);
		smsIntent.setType("vnd.android-dir/mms-sms");
		smsIntent.setType("image/png");
		smsIntent.putExtra("address"  , destinatario);
		smsIntent.putExtra("sms_body",texto);
		// The image stream is attached only when uriImagen is not null, while the address and
		// sms_body extras are always set.
		if (uriImagen != null)
		smsIntent.putExtra(Intent.EXTRA_STREAM,uriImagen);
		ctx.startActivity(smsIntent);
	}
	/**
	 * Comparte una imagen a través de un intent
	 * @param ctx
	 * @param asunto		Asunto del email
	 * @param texto			Texto que lleva el email
	 * @param titulo		No se usa
	 * @param uriImagen		Uri de la imagen a enviar
	 */
	public static void shareImagen(Context ctx,String asunto,String texto ,String titulo,Uri uriImagen)    {
	    // There is no chooser and no exception handling here, so a missing share target propagates
	    // ActivityNotFoundException to the caller, and EXTRA_STREAM is set even when uriImagen is
	    // null.
	    Intent theIntent = new Intent(android.content.Intent.ACTION_SEND);
	    theIntent.setType("image/*");
	    theIntent.putExtra(android.content.Intent.EXTRA_STREAM, uriImagen);
	    theIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, asunto);
	    theIntent.putExtra(android.content.Intent.EXTRA_TEXT, texto);
	    ctx.startActivity(theIntent);
	}
}
