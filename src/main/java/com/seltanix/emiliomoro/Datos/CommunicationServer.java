/*
 * Fetches news and share text over HTTP GET and turns the replies into model objects or a stored
 * preference. Each public method first checks connectivity with Utils.isOnline and then calls
 * comunicacionServidor. That method builds the request from a base address plus a path and returns
 * the body as a string, or null on failure. Failures are logged and reported as null or false
 * instead of being thrown. The base address comes from the emiliomoro.servidor system property,
 * with a built-in default.
 */
package com.seltanix.emiliomoro.Datos;

import android.content.Context;
import android.text.Html;
import android.util.Log;

import com.zalsaro.Preferencias;
import com.seltanix.emiliomoro.EmilioMoroApplication;
import com.seltanix.emiliomoro.Modelo.Noticia;
import com.seltanix.emiliomoro.R;
import com.seltanix.emiliomoro.Utilidades.Utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommunicationServer {
	/**
	 * The default ends in a slash, so the endpoint paths below are appended directly.
	 */
	private static final String servidor = System.getProperty("emiliomoro.servidor", "http://203.0.113.41/PasarelaEM/NewsEM.svc/");
	private static final String urlNoticias = servidor.concat("listadoNoticias");
	private static final String urlTextoCompartir = servidor.concat("CompartirCata/getInfoCompartir");
	/**
	 * The news id is appended after this prefix, giving the base followed by Noticia/42 for id 42.
	 */
	private static final String urlNoticia = servidor.concat("Noticia/");

	/**
	 * Returns null when offline, when the request fails or when any item cannot be parsed. An
	 * empty JSON array gives an empty list.
	 */
	public static ArrayList<Noticia> ObtenerUltimasNoticias(Context ctx) {
		ArrayList<Noticia> noticias = null;
		if (!Utils.isOnline(ctx)) {
			Log.d(ctx.getString(R.string.app_name), ctx.getString(R.string.mes_noonline));
		} else {
			String responsenoticias = comunicacionServidor(ctx, urlNoticias, "");
			if (responsenoticias != null) {
				try {
					noticias = convertJSONtoNoticias(responsenoticias);
				} catch (Exception e) {
					e.printStackTrace();
					noticias = null;
				}
			}
		}
		return noticias;
	}
	
	public static String ObtenerNoticia (Context ctx, int idNoticia) throws UnsupportedEncodingException {
		String texto = null;
		if (Utils.isOnline(ctx)) {
			// The id goes into the path as its decimal text.
			texto = comunicacionServidor(ctx, urlNoticia, String.valueOf(idNoticia));
			if (texto != null) {
				Html.fromHtml(texto);
			}
		}
		return texto;
	}

	private static String comunicacionServidor(Context ctx, String URL, String parametros) {
		String response = null;
		// Creamos el cliente Http
		DefaultHttpClient cliente = new DefaultHttpClient();
		HttpParams params = cliente.getParams();
		// Connection attempts give up after 5 seconds, and reads give up after 30 seconds without
		// data.
		HttpConnectionParams.setConnectionTimeout(params, 5000);
		HttpConnectionParams.setSoTimeout(params, 30000);
		try {
			// Obtenemos la url del servicio a partir de la base del servicio y
			// de los parametros
			URI uri = URI.create(URL + parametros);
			// Nos creamos un metodo del tipo GET
			HttpGet get = new HttpGet(uri);
			// Incluimos las cabeceras
			get.addHeader("Accept-Language", EmilioMoroApplication.idioma);
			get.addHeader("User-Agent", "Android");
			// Nos descargamos la informacion del servidor
			HttpResponse respuesta = cliente.execute(get);
			// Creamos el lector
			InputStreamReader isr = new InputStreamReader(respuesta.getEntity().getContent(), "ISO-8859-1");
			// Comenzamos a descargar los datos del servidor
			if (isr != null) {
				// Under ISO-8859-1 each char read equals one byte of the body, from 0 to 255, and
				// baos.write keeps exactly those eight bits, so the raw bytes are rebuilt
				// unchanged. For example, the bytes C3 A9 come back as C3 A9 and are then decoded
				// as UTF-8 into é.
				int c = isr.read();
				final ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);
				while (c != -1) {
					baos.write(c);
					c = isr.read();
				}
				isr.close();
				response = new String(baos.toByteArray(), "UTF-8");
			}
		} catch (Exception e) {
			// Any failure during the request or the read yields null rather than an exception.
			response = null;
			Log.d(ctx.getString(R.string.app_name), e.toString());
		} finally {
			// Cierra la conexion de este cliente, tambien tras un error
			cliente.getConnectionManager().shutdown();
		}
		// Devolvemos el response
		return response;
	}

	private static ArrayList<Noticia> convertJSONtoNoticias(String response) {
		ArrayList<Noticia> noticias = new ArrayList<Noticia>();
		JSONArray respuesta;
		try {
			respuesta = new JSONArray(response);
			for (int i = 0; i < respuesta.length(); i++) {
				Noticia temp = new Noticia();
				try {
					// Fields are read in order. A missing key or a bad value throws into the catch
					// below, which discards the whole list rather than only this item.
					temp.setIntro(Html.fromHtml(respuesta.getJSONObject(i).getString("Intro")).toString());
					temp.setIdNoticia(respuesta.getJSONObject(i).getInt("IDNoticia"));
					// A Fecha equal to the text null is skipped, and the Noticia is left without a
					// date.
					if (respuesta.optJSONObject(i).optString("Fecha") != null
							&& !respuesta.optJSONObject(i).optString("Fecha").equals("null")) {
						// Fecha is read as dd/MM/yyyy HH:mm:ss. Characters 0 to 9 hold the date,
						// split on slashes, and the characters from 11 on hold the time, split on
						// colons. The year is passed minus 1900, as the Date constructor expects.
						String[] fecha = respuesta.getJSONObject(i).getString("Fecha").substring(0, 10).split("/");
						String[] hora = respuesta.getJSONObject(i).getString("Fecha").substring(11).split(":");
						// Date espera el mes empezando en 0
						Date date = new Date(Integer.valueOf(fecha[2]) - 1900, Integer.valueOf(fecha[1]) - 1, Integer
								.valueOf(fecha[0]), Integer.valueOf(hora[0]), Integer.valueOf(hora[1]),
								Integer.valueOf(hora[2]));
						temp.setFecha(date);
					}
					temp.setTitulo(respuesta.getJSONObject(i).getString("Titulo"));
					temp.setURLWebNoticia(respuesta.getJSONObject(i).getString("URLWebNoticia"));
					temp.setUrlThumbail(respuesta.getJSONObject(i).getString("URLFoto"));
					noticias.add(temp);
				} catch (Exception e) {
					Log.d("Bodega Demo", "Error al transformas las noticias: " + e.getMessage());
					noticias = null;
					break;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}

		return noticias;
	}

	/**
	 * Returns true only when the reply parses and carries Codigo 200. Being offline, a failed
	 * request or malformed JSON all give false.
	 */
	public static boolean ObtenerTextoCompartir(Context ctx) {
		boolean resultado = false;
		if (!Utils.isOnline(ctx)) {
			Log.d(ctx.getString(R.string.app_name), ctx.getString(R.string.mes_noonline));
		} else {
			String responsenoticias = comunicacionServidor(ctx, urlTextoCompartir, "");
			if (responsenoticias != null) {
				try {
					resultado = ActualizarTextoCompartir(ctx, responsenoticias);
				} catch (Exception e) {
					Log.e(ctx.getString(R.string.app_name), "Error al actualizar el texto de compartir");
				}
			}
		}
		return resultado;
	}

	private static boolean ActualizarTextoCompartir(Context ctx, String texto) throws JSONException {
		boolean resultado = false;
		JSONObject jObject = new JSONObject(texto);
		if (jObject != null) {
			// Comprobamos que el response coincide
			int codigo = jObject.getInt("Codigo");
			if (codigo == 200) {
				String textoCompartir = jObject.getString("Texto");
				String textoLink = jObject.getString("URL_Compartir");
				// Nos lo guardamos en las preferencias
				Preferencias.SetAtributo(ctx, ctx.getString(R.string.app_name), EmilioMoroApplication.PREFERENCIA_TEXTO_COMPARTIR,
						textoCompartir.concat(" ").concat(textoLink));
				resultado = true;
			}
		}
		return resultado;
	}
}
