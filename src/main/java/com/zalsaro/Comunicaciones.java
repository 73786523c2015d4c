/*
 * Sends HTTP requests with the Apache HttpClient bundled on Android and returns the response as a
 * stream, a decoded string or a file on disk. Three stream builders (form POST, multipart POST,
 * GET) each create a fresh client with ten-second connect and read timeouts, and the string and
 * file helpers read out what they return. A JSON POST and a raw file upload build their own
 * clients with only a connect timeout. Most failures are logged under the com.zalsaro tag and come
 * back as a null result rather than an exception.
 */
package com.zalsaro;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.FileEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONObject;

public class Comunicaciones
{
    /**
     * Reads the whole form POST body into memory and decodes it as ISO-8859-1. If PostServer
     * returned null, the first read throws NullPointerException, and the catch turns that into a
     * null result like any other read failure.
     */
    public static String PostString(String link, HashMap<String, Object> parametrosSimples){
	    InputStream is = PostServer(link, parametrosSimples);
		try
		{
			byte[] buffer = new byte[8192];
			int nb = is.read(buffer, 0, 8192);
			
			ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);

			while (nb > 0)
			{
				baos.write(buffer, 0, nb);
				nb = is.read(buffer, 0, 8192);
			}

			is.close();
			return new String(baos.toByteArray(), "ISO-8859-1");

		}
		catch (Exception e)
		{
			Log.e("com.zalsaro", e.toString());
			if (is != null) try { is.close(); } catch (IOException e2) {}
			return null;
		}
    }
    
    /**
     * Reads the body the same way as the form variant, but over the multipart request so that
     * files can be attached.
     */
    public static String PostString(String link, HashMap<String, Object> parametrosSimples, HashMap<String, String> ficheros){
	    InputStream is = PostServer(link, parametrosSimples, ficheros);
		try
		{
			byte[] buffer = new byte[8192];
			int nb = is.read(buffer, 0, 8192);
			
			ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);

			while (nb > 0)
			{
				baos.write(buffer, 0, nb);
				nb = is.read(buffer, 0, 8192);
			}

			is.close();
			return new String(baos.toByteArray(), "ISO-8859-1");

		}
		catch (Exception e)
		{
			Log.e("com.zalsaro", e.toString());
			if (is != null) try { is.close(); } catch (IOException e2) {}
			return null;
		}
    }
	
    /**
     * Unlike the POST helpers, decodes the body as UTF-8.
     */
    public static String GetString(String link){
	    InputStream is = GetServer(link);
		try
		{
			byte[] buffer = new byte[8192];
			int nb = is.read(buffer, 0, 8192);
			
			ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);

			while (nb > 0)
			{
				baos.write(buffer, 0, nb);
				nb = is.read(buffer, 0, 8192);
			}

			is.close();
			return new String(baos.toByteArray(), "UTF-8");

		}
		catch (Exception e)
		{
			Log.e("com.zalsaro", e.toString());
			if (is != null) try { is.close(); } catch (IOException e2) {}
			return null;
		}
    }
    
    /**
     * Builds a URL-encoded form from the map. Each value is sent as its toString text, so a null
     * value throws before any request is made. Any response with a body yields its stream whatever
     * the status code, and the caller must close it. Any exception during encoding or sending is
     * logged and gives null.
     */
    public static InputStream PostServer(String link, HashMap<String, Object> parametrosSimples){
		HttpParams  httpparams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpparams, 10000);
		HttpConnectionParams.setSoTimeout(httpparams, 10000);
    	HttpClient httpClient = new DefaultHttpClient(httpparams);
    	HttpPost postRequest = new HttpPost(link);

    	List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
    	
    	if (parametrosSimples != null){
        	
        	for (Map.Entry<String, Object> entry : parametrosSimples.entrySet()) {
        		nameValuePairs.add(new BasicNameValuePair(entry.getKey(), entry.getValue().toString()));
        	}
    	}

    	HttpResponse respuesta;
    	
    	InputStream isr = null;
		
		try {
			// An empty or null parameter map still sends an empty form body.
			UrlEncodedFormEntity reqEntity = new UrlEncodedFormEntity(nameValuePairs);
	    	postRequest.setEntity(reqEntity);
			respuesta = httpClient.execute(postRequest);
			isr = respuesta.getEntity().getContent();
		} catch (ClientProtocolException e) {
			Log.e("com.zalsaro", e.toString());
			e.printStackTrace();
		} catch (IOException e) {
			Log.e("com.zalsaro", e.toString());
			e.printStackTrace();
		} catch (Exception e) {
			Log.e("com.zalsaro", "Error en respuesta: " + e.getMessage());
			e.printStackTrace();
		}
    	return isr;
    }
    
    /**
     * A parameter that fails to encode is logged and left out, and the request is still sent. Each
     * file is read fully into memory before sending; a file that cannot be read is logged and gives
     * null, and the request is not sent. Returns null when the request itself fails.
     */
    public static InputStream PostServer(String link, HashMap<String, Object> parametrosSimples, HashMap<String, String> ficheros){
		HttpParams  httpparams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpparams, 10000);
		HttpConnectionParams.setSoTimeout(httpparams, 10000);
    	HttpClient httpClient = new DefaultHttpClient(httpparams);
    	HttpPost postRequest = new HttpPost(link);

    	// Browser-compatible mode with a null boundary lets the library pick the boundary, and
    	// part text uses the platform default charset.
    	MultipartEntity reqEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE, null, Charset.defaultCharset());
    	
    	if (parametrosSimples != null){
        	
        	for (Map.Entry<String, Object> entry : parametrosSimples.entrySet()) {
        		try {
					reqEntity.addPart(entry.getKey(), new StringBody(entry.getValue().toString(), Charset.defaultCharset()));
				} catch (UnsupportedEncodingException e) {
					Log.e("com.zalsaro", "Error al convertir el parámetro");
					e.printStackTrace();
				}
        	}
    	}

    	if (ficheros != null){
        	
        	// Each key names the form part and each value is a file path; the part's file name is
        	// the last path segment.
        	for (Map.Entry<String, String> entry : ficheros.entrySet()) {
        		File file = new File(entry.getValue());
        		byte[] data = Files.convertFileToByteArray(file);
        		if (data == null) {
        			Log.e("com.zalsaro", "No se ha podido leer el fichero " + file.getPath());
        			return null;
        		}
        		
        		ByteArrayBody bab = new ByteArrayBody(data, file.getName());
        		
        		reqEntity.addPart(entry.getKey(), bab);
        	}
    	}

    	HttpResponse respuesta;
    	
    	InputStream isr = null;
		
    	postRequest.setEntity(reqEntity);
		try {
			respuesta = httpClient.execute(postRequest);
		} catch (ClientProtocolException e) {
			Log.e("com.zalsaro", e.toString());
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			Log.e("com.zalsaro", e.toString());
			e.printStackTrace();
			return null;
		}
		// A response without an entity makes getEntity return null, so getContent throws here;
		// that case is logged and gives null.
		try {
			isr = respuesta.getEntity().getContent();
		}
		catch (Exception e){
			Log.e("com.zalsaro", "Error en respuesta: " + e.getMessage());
			e.printStackTrace();
		}
    	return isr;
    }
    
    /**
     * Sends a GET with the same timeouts. Any failure, including a response without a body, is
     * only logged and returns null, with no stack trace.
     */
    public static InputStream GetServer(String link){
		HttpParams  httpparams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpparams, 10000);
		HttpConnectionParams.setSoTimeout(httpparams, 10000);
    	HttpClient httpClient = new DefaultHttpClient(httpparams);
    	HttpGet getRequest = new HttpGet(link);

    	HttpResponse respuesta;

    	InputStream isr = null;
    	try {
    		respuesta = httpClient.execute(getRequest);
			isr = respuesta.getEntity().getContent(); 
		} catch (Exception e) {
			Log.e("com.zalsaro", "Error al recibir la respuesta: " + e.getMessage());
		}
    	return isr;
    }
    
    /**
     * Copies the GET body to path, appending when append is true. Null comes back only when the
     * request failed or no file exists at path afterwards.
     */
    public static File GetFile(String link, String path, boolean append)
    {
    	File file;
    	InputStream isr = GetServer(link);
    	if (isr == null) file = null; 
    	else{
    		FileOutputStream fous = null;
    		try
    		{
    			byte[] buffer = new byte[8192];
    			fous = new FileOutputStream(path, append);

    			int nb = isr.read(buffer, 0, 8192);
    			while (nb > 0)
    			{
    				fous.write(buffer, 0, nb);
    				buffer = new byte[8192];
    				nb = isr.read(buffer, 0, 8192);
    			}

    			isr.close();
    			fous.close();
    		}
    		catch (Exception e)
    		{
    			// A copy failure is logged but not reported: the file at path is still returned if
    			// it exists. It may then hold only part of the body, or earlier content when
    			// appending.
    			Log.e("com.zalsaro", "Error al convertir el archivo");
    			try { if (fous != null) fous.close(); isr.close(); } catch (IOException e2) {}
    		}

    		file = new File(path);
    		if (!file.exists()) file = null;
    	}
        return file;
	}
    
    /**
     * Works like GetFile but fetches with a multipart POST that carries only the simple
     * parameters, since no file map is passed.
     */
    public static File PostFile(String link, String path, boolean append, HashMap<String, Object> parametrosSimples)
    {
    	File file;
    	InputStream isr = PostServer(link, parametrosSimples, null);
    	if (isr == null) return null; 
    	else{
    		FileOutputStream fous = null;
    		try
    		{
    			byte[] buffer = new byte[8192];
    			fous = new FileOutputStream(path, append);

    			int nb = isr.read(buffer, 0, 8192);
    			while (nb > 0)
    			{
    				fous.write(buffer, 0, nb);
    				buffer = new byte[8192];
    				nb = isr.read(buffer, 0, 8192);
    			}

    			isr.close();
    			fous.close();
    		}
    		catch (Exception e)
    		{
    			Log.e("com.zalsaro", "Error al convertir el archivo");
    			try { if (fous != null) fous.close(); isr.close(); } catch (IOException e2) {}
    		}

    		file = new File(path);
    		if (!file.exists()) file = null;
    	}
        return file;
	}
        

    /**
     * Posts the JSON object's text as a UTF-8 body labelled text/json. Only the connect timeout is
     * set, so reads wait as long as the client default allows. Returns the response stream, or
     * null if sending fails or the response has no readable body.
     */
    public static InputStream JSONPostServer(String link, JSONObject parametros){
    	InputStream isr = null;
    	StringEntity se;
		try {
			se = new StringEntity(parametros.toString(), "UTF-8");
			se.setContentType("text/json;charset=UTF-8");
		} catch (java.nio.charset.UnsupportedCharsetException e1) {
			e1.printStackTrace();
			return null;
		}


		HttpParams  httpparams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpparams, 10000);
    	HttpClient httpClient = new DefaultHttpClient(httpparams);
    	HttpPost postRequest = new HttpPost(link);

    	postRequest.setEntity(se);

    	HttpResponse respuesta;

		try {
			respuesta = httpClient.execute(postRequest);
		} catch (ClientProtocolException e) {
			Log.e("com.zalsaro", e.toString());
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			Log.e("com.zalsaro", e.toString());
			e.printStackTrace();
			return null;
		}
    	try {

    		isr = respuesta.getEntity().getContent();

		} catch (Exception e) {
			Log.e("com.zalsaro", "Error en respuesta: " + e.getMessage());
			e.printStackTrace();
		}
    	return isr;
    }
    
    /**
     * Encodes to UTF-8, then reads those bytes back as ISO-8859-1 at one char per byte, so ñ
     * becomes the two chars Ã±. Encoding the result as ISO-8859-1 later yields the original UTF-8
     * bytes. Null input throws NullPointerException.
     */
    public static String convertToUTF8(String input){
    	String output;
    	try {
			output = new String(input.getBytes("UTF-8"), "ISO-8859-1");
		} catch (UnsupportedEncodingException e) {
			return null;
		}
    	return output;
    }
    
    /**
     * Streams the file as the raw POST body with chunked transfer encoding, so no Content-Length
     * is sent. Returns the reply decoded as ISO-8859-1, or null on any failure.
     */
    public static String UploadFile(String link, File file){
    	FileEntity fe = new FileEntity(file, "image/jpeg");
		// This replaces the type passed to the constructor, so the body goes out as
		// application/octet-stream.
		fe.setContentType("application/octet-stream");
		fe.setChunked(true);
		
		HttpParams  httpparams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpparams, 10000);
    	HttpClient httpClient = new DefaultHttpClient(httpparams);
    	HttpPost postRequest = new HttpPost(link);

    	postRequest.setEntity(fe);

    	HttpResponse respuesta;

		try {
			respuesta = httpClient.execute(postRequest);
		} catch (ClientProtocolException e) {
			Log.e("com.zalsaro", e.toString());
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			Log.e("com.zalsaro", e.toString());
			e.printStackTrace();
			return null;
		}
		
		InputStream is = null;
		try
		{
			 is = respuesta.getEntity().getContent();
			 

			byte[] buffer = new byte[8192];
			int nb = is.read(buffer, 0, 8192);
			
			ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);

			while (nb > 0)
			{
				baos.write(buffer, 0, nb);
				nb = is.read(buffer, 0, 8192);
			}

			is.close();
			return new String(baos.toByteArray(), "ISO-8859-1");

		}
		catch (Exception e)
		{
			Log.e("com.zalsaro", e.toString());
			if (is != null) try { is.close(); } catch (IOException e2) {}
			return null;
		}
    }
}
