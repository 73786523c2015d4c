package com.seltanix.emiliomoro;

import android.app.Application;
import android.content.Context;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.zalsaro.Preferencias;
import com.seltanix.emiliomoro.Activities.UI.ImageLoader;
import com.seltanix.emiliomoro.Datos.CommunicationServer;
import com.seltanix.emiliomoro.Datos.DAO_BD;
import com.seltanix.emiliomoro.Utilidades.Utils;

import java.io.File;
import java.util.Locale;

/**
 * Clase de aplicación que inicializa la base de datos y los recursos comunes
 * 
 */
public class EmilioMoroApplication extends Application {

	static File fdir;
	/*Anchura en pixeles que se utilizara para las imagenes */
	public static int ANCHO_FOTOS =120; 
	static ImageLoader imageLoader;
	static boolean pantallaGrande = false; //Indica si la pantalla es grande
	
	public static final String PREFERENCIA_TEXTO_COMPARTIR = "TEXTO_COMPARTIR";
	
	@Override
	public void onCreate()
	{
		super.onCreate();
		
		//Aqui Inicializamos la base de datos
		DAO_BD.getInstance(this.getApplicationContext());
		
		widthPixels=getWidthScreen(getApplicationContext());
		if(widthPixels > 640)
			pantallaGrande=true;
		else
			pantallaGrande=false;
		imageLoader =new ImageLoader(this);
		
		//Obtener el idioma en el que se encuentra configurado el sistema
		idioma = Locale.getDefault().getLanguage();
		
		File f = Environment.getExternalStorageDirectory();
		
		fdir = new File(f.getAbsolutePath() + "/"
				+ "EmilioMoro/Media");
		if( !fdir.exists() && !fdir.mkdirs() )
			Log.e("Emilio Moro","No se puede crear el directorio para almacenar las fotos.");
		
		//Comprobar si existe la imagen del Logo de la aplicación en la tarjeta de memoria
		String uriOutput = fdir.getAbsolutePath() + "/"+"logoem.png";
		File file = new File(uriOutput);
		if(!file.exists())
		{
			//Almacenar el logo de la aplicacion en la la Tarjeta de memoria
			Utils.copyFileFromAssets(getApplicationContext(), getString(R.string.app_name), "logoem.png",uriOutput);
			uriLogoAplicacion=uriOutput;
		}
		else
			uriLogoAplicacion=uriOutput;
		//Obtenemos el Texto Compartir de la aplicación desde el servidor con AsyncTask
		ActualizarTextoCompartir atc = new ActualizarTextoCompartir();
		atc.execute();
		
	}
	static String uriLogoAplicacion=null;
	public static String idioma = "en";
	 /*
	  *  Devuelve la ruta del Logo de la aplicación en el dispositivo.
	  */
	 public static String getLogoAplicacion(Context ctx)
	 {
		 if(uriLogoAplicacion == null)
		 {	 //Comprobar si existe la imagen del Logo de la aplicación en la tarjeta de memoria
			String uriOutput = fdir.getAbsolutePath() + "/"+"logoem.png";
			File file = new File(uriOutput);
			if(!file.exists())
			{
				//Almacenar el logo de la aplicacion en la la Tarjeta de memoria
				Utils.copyFileFromAssets(ctx, ctx.getString(R.string.app_name), "logoem.png",uriOutput);
				uriLogoAplicacion=uriOutput;
			}
		 }
				
				
		return uriLogoAplicacion;
	 }
	 /*
	  * Devuelve el directorio donde se encuentran almacenadas las imagenes.
	  */
	 public static File getDirImagenes()
	 {
		 return fdir;
	 }
	
	 
	 public static boolean isPantallaGrande()
	 {
		 return pantallaGrande;
	 }
	 
	 public static ImageLoader GetImageLoader()
	 {
		return imageLoader;
	 }
	
	double heightPixels,widthPixels;
	@SuppressWarnings({ "deprecation", "static-access" })
	private static int getWidthScreen(Context ctx)
	{
	   WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
	   Display display = wm.getDefaultDisplay();
	   int w = 0;
	   if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
	          
	        	DisplayMetrics metrics = new DisplayMetrics();
	        	wm.getDefaultDisplay().getMetrics(metrics);
	        	w = metrics.widthPixels;
	    } 
	    else
	    {
	          Point size = new Point();
	           display.getSize(size);
	          w = size.x;
	    }

		return w;
	}
	class ActualizarTextoCompartir extends AsyncTask<Void, Void, Void>
	{

		@Override
		protected Void doInBackground(Void... params) {
			CommunicationServer.ObtenerTextoCompartir(getApplicationContext());
			return null;
		}

		@Override
		protected void onPreExecute() {
			
			super.onPreExecute();
			//Comprobar si existe Texto para compartir
			String text = Preferencias.GetAtributoString(getApplicationContext(), 
					getString(R.string.app_name), PREFERENCIA_TEXTO_COMPARTIR);
			if(text == null)
				Preferencias.SetAtributo(getApplicationContext(), 
						getString(R.string.app_name), PREFERENCIA_TEXTO_COMPARTIR, getString(R.string.text_compartir_cata));
		}
		
	}
}
