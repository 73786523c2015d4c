package com.zalsaro;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Build;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;

@SuppressLint("NewApi")
public class Preferencias {
	/**
	 * Loaded again on every call from any method, so each call reads and writes the file of the
	 * pantalla it passes. It keeps the file of the last call.
	 */
	static SharedPreferences preferencias;
	/** Devuelve un String con el valor guardado de un atributo en las preferencias.
		 * <p>
		 * Devuelve null si no existe ningún atributo con ese nombre.
		 * @param ctx Actividad desde la que se destina la adición. Suele ser "Main.this" 
		 * @param pantalla Nombre de la entidad a la que pertenecen las preferencias. 
		 * @param atributo Nombre del atributo que deseamos buscar. 
	**/
public static String GetAtributoString(Context ctx, String pantalla, String atributo){
		preferencias = ctx.getSharedPreferences(pantalla,Context.MODE_PRIVATE);
		return preferencias.getString(atributo,null);
	}
	/** Devuelve un ArrayList con los valores guardados de un atributo en las preferencias.
		 * <p>
		 * En versiones de Android SDK anteriores a la 11 devuelve null si no existe ningún atributo con ese nombre
		 * o si su valor no es un array JSON.
		 * </p>
		 * @param ctx Actividad desde la que se destina la adición. Suele ser "Main.this" 
		 * @param pantalla Nombre de la entidad a la que pertenecen las preferencias. 
		 * @param atributo Nombre del atributo que deseamos buscar. 
	**/
	public static ArrayList<String> GetAtributosString(Context ctx, String pantalla, String atributo){
		// The values pass through a HashSet, so duplicates are dropped and the returned order is
		// not the stored order, on either path.
		Set<String> conjunto=new HashSet<String>();
		ArrayList<String> valores=new ArrayList<String>();
		preferencias = ctx.getSharedPreferences(pantalla,Context.MODE_PRIVATE);
		String temp;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// With the empty set as default, a missing attribute gives an empty list on SDK 11+,
			// but null on older versions.
			conjunto=preferencias.getStringSet(atributo,conjunto);
		}
		else{
			temp=preferencias.getString(atributo,null);
			if(temp==null){
				return null;
			}
			try{
				JSONArray jarray = new JSONArray(temp);
				// For example, ["a","b"] gives a and b. A malformed or non-array value returns
				// null rather than a partial list.
				for (int i = 0; i < jarray.length(); i++) {
					conjunto.add(jarray.getString(i));
				}
			}
			catch(Exception ex){
				return null;
			}
		}
		for(String valor : conjunto){
			valores.add(valor);
		}
		return valores;
	}
	/** Actualiza el valor guardado en un atributo. Si no existe lo crea.
		 * @param ctx Actividad desde la que se destina la adición. Suele ser "Main.this" 
		 * @param pantalla Nombre de la entidad a la que pertenecen las preferencias. 
		 * @param atributo Nombre del atributo que deseamos guardar. 
		 * @param valor String que contiene el valor a actualizar. 
	**/
	public static void SetAtributo(Context ctx, String pantalla, String atributo, String valor){
		preferencias = ctx.getSharedPreferences(pantalla,Context.MODE_PRIVATE);
		Editor editor = preferencias.edit();
		editor.putString(atributo, valor);
		// commit writes synchronously and reports success. The result is only logged and never
		// reaches the caller.
		if(editor.commit()){
			Log.d(pantalla,"Guardado el atributo "+atributo+" con valor: "+valor);
		}
		else{
			Log.d(pantalla,"Error al guardar el atributo "+atributo+" con valor: "+valor);
		}
	}
	/** Actualiza el valor guardado en un atributo como conjunto de Strings si se ejecuta desde una versión de Android SDK 11 o superior,
		 * o si es una versión anterior guarda todos los valores como un array JSON en un String
		 * <p>
		 * Si no existe el atributo lo crea
		 * </p>
		 * @param ctx Actividad desde la que se destina la adición. Suele ser "Main.this" 
		 * @param pantalla Nombre de la entidad a la que pertenecen las preferencias. 
		 * @param atributo Nombre del atributo que deseamos guardar. 
		 * @param valores ArrayList de String que contiene los valores a actualizar. 
	**/
	public static void SetAtributo(Context ctx, String pantalla, String atributo, ArrayList<String> valores){
		preferencias = ctx.getSharedPreferences(pantalla,Context.MODE_PRIVATE);
		Editor editor = preferencias.edit();
		JSONArray jarray=new JSONArray();
		Set<String> conjunto=new HashSet<String>();
		// The storage format depends on the running SDK, and each branch of GetAtributosString
		// reads only its own format.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			for(String valor : valores){
				conjunto.add(valor);
			}
			// Duplicates in valores are stored once here, while the JSON branch keeps them.
			editor.putStringSet(atributo,conjunto);
		}
		else{
			for(String valor : valores){
				jarray.put(valor);
			}
			editor.putString(atributo, jarray.toString());
		}
		if(editor.commit()){
			Log.d(pantalla,"Guardado el atributo "+atributo+" "+((Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)?"valores multiples":jarray.toString()));
		}
		else{
			Log.d(pantalla,"Error al guardar el atributo "+atributo+" "+((Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)?"valores multiples":jarray.toString()));
		}
	}
}
