/*
 * Reads text resources into lists of Capitulos and wraps a few resource and device-identifier
 * lookups. The course file is read line by line in ISO-8859-1: lines starting with @C open a
 * chapter, @S lines add a subchapter to the last chapter, and every other line goes to the chapter
 * or subchapter opened most recently. The public readers swallow any parsing or I/O failure and
 * return null.
 */
package com.seltanix.emiliomoro.Utilidades;

import android.content.Context;
import android.provider.Settings;

import com.seltanix.emiliomoro.Modelo.Capitulos;
import com.seltanix.emiliomoro.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.UUID;

/**
 * Clase de apoyo para la lectura de ficheros y recursos.
 *
 */
public class Lectores 
{
	public static ArrayList<Capitulos> getCapitulosSpa(Context contexto)
	{
		ArrayList<Capitulos> l = null;
		try
		{
			l = getCapitulos(contexto, R.raw.curso);
		}
		catch(Exception ex)
		{
			
		}
		return l;
	}
	
	public static ArrayList<Capitulos> getCapitulosEng(Context contexto)
	{
		ArrayList<Capitulos> l = null;
		try
		{
			l = getCapitulos(contexto, R.raw.cursoing);
		}
		catch(Exception ex)
		{
			
		}
		return l;
	}
	
	private static ArrayList<Capitulos> getCapitulos(Context contexto, int recurso) throws Exception
	{
		InputStream is = contexto.getResources().openRawResource(recurso);
		ArrayList<Capitulos>l = new ArrayList<Capitulos>();
		BufferedReader br = new BufferedReader(new InputStreamReader(is, "ISO-8859-1"));
		String cad = br.readLine();
		// Index of the last chapter added; -1 until the first @C line.
		int cont = -1;
		Capitulos capActual = null;
		while(cad != null)
		{
			// The file must begin with an @C line: content or @S lines before it throw, which the
			// public readers turn into null.
			if(cad.startsWith("@C"))
			{
				capActual = construyeCapitulo(cad);
				l.add(capActual);
				cont ++;
			}
			else
			{
				if(cad.startsWith("@S"))
				{
					Capitulos caux = construyeCapitulo(cad);
					l.get(cont).setSubCapitulos(caux);
					// Content lines after this go to the subchapter until the next @C or @S line.
					capActual = caux;
				}
				else
				{
					capActual.setContenido(cad);
				}
			}
			cad = br.readLine();
		}
		br.close();
		is.close();
		return l;		
	}
	
	private static Capitulos construyeCapitulo(String cad)
	{
		Capitulos caux = new Capitulos();
		// For "@C12.#Intro#Text": ".#" is at index 4, order is 12, code is "C12", title is "Intro"
		// (trimmed) and description is "Text", taken after the last #.
		int indicedotsharp = cad.indexOf(".#");
		String orden = cad.substring(2, indicedotsharp);
		caux.setOrden(Integer.parseInt(orden));
		caux.setCodigoCapitulo(cad.substring(1, indicedotsharp));
		String titulo = cad.substring(indicedotsharp + 2, cad.indexOf("#", indicedotsharp + 2)).trim();
		caux.setTituloCapitulo(titulo);
		caux.setDescripcionCapitulo(cad.substring(cad.lastIndexOf("#") + 1));
		return caux;
	}
	
	public static String[] getStringArrayRecurso(Context cxt, int idRecurso)
	{
		return cxt.getResources().getStringArray(idRecurso);
	}
	
	public static String getStringRecurso(Context cxt, int idRecurso)
	{
		return cxt.getResources().getString(idRecurso);
	}
	
	public static void moverBD_RutaLocal(Context cxt) throws Exception
	{
	}
	
	public static String getAndroidID(Context cxt)
	{
		String androidid = Settings.Secure.getString(cxt.getContentResolver(), Settings.Secure.ANDROID_ID);
		// Sin ANDROID_ID no hay identificador
		if (androidid == null)
			return null;
		UUID u = null;
        try {
			// A name-based UUID, so the same ANDROID_ID always yields the same identifier string.
			u = UUID.nameUUIDFromBytes(androidid.getBytes("utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return  u.toString();
	}
}
