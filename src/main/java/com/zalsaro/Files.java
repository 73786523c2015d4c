/*
 * Small file and stream helpers: copying files or streams in fixed-size chunks, reading a whole
 * file into a byte array for uploads, decoding an image file at a reduced power-of-two size, and
 * reading a text asset into one string. Each method is static and opens and closes its own
 * streams, except CopyStreamToStream, which leaves both streams to its caller.
 */
package com.zalsaro;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

public class Files {
	/**
	 * Returns true after a full copy and false on any failure, closing whatever was opened; the
	 * output file is created or overwritten.
	 */
	public static boolean copyFile(Context ctx, String fileInput, String fileOutput){
		InputStream in = null;
		OutputStream out = null;
		try{

			in = new FileInputStream(fileInput); 
			out = new FileOutputStream(fileOutput); 

			byte[] buf = new byte[1024]; 
			int len; 
			while((len = in.read(buf)) != -1){
				out.write(buf, 0, len); 
				} 
			in.close(); 
			out.flush(); 
			out.close(); 

			return true;

			}catch (Exception e){
				Log.e("tag", e.getMessage());
				try { if (in != null) in.close(); } catch (IOException e2) {}
				try { if (out != null) out.close(); } catch (IOException e2) {}
			}
		return false;
	}
	
	/**
	 * Neither stream is closed or flushed here. Any exception ends the copy silently, so the
	 * caller cannot tell a partial copy from a full one.
	 */
	public static void CopyStreamToStream(InputStream is, OutputStream os){
		try {
		      byte[] bytes = new byte[1024];
		      int count;
		      while ((count = is.read(bytes, 0, bytes.length)) != -1)
		      {
		        os.write(bytes, 0, count);
		      }
		    } catch (Exception ex) { }
	}
	
	/**
	 * Returns the whole file in memory, or null when it is missing or unreadable; the multipart
	 * upload treats null as failure.
	 */
	public static byte[] convertFileToByteArray(File f)
    {
        byte[] byteArray = null;
        InputStream inputStream = null;
        try
        {
            inputStream = new FileInputStream(f);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            int bytesRead =0;
            while ((bytesRead = inputStream.read(b)) != -1)
            {
                bos.write(b, 0, bytesRead);
            }
            byteArray = bos.toByteArray();
            inputStream.close();
            bos.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
            if (inputStream != null) try { inputStream.close(); } catch (IOException e2) {}
        }
        return byteArray;
    }
	
	/**
	 * Decodes twice. A bounds-only pass reads the size without pixels, then the sample size halves
	 * both sides a rounded number of times. For 2520×1890, min(630/2520, 630/1890) = 0.25, and log
	 * base 0.5 of that is 2, so inSampleSize is 4 and about 630×472 comes back. Rounding lets an
	 * 800-wide image stay at 800, over the limit.
	 */
	public static Bitmap loadPrescaledBitmap(String imageFilePath) throws IOException{
	    // Get original dimensions
		File file = new File(imageFilePath);
	    BitmapFactory.Options opts = new BitmapFactory.Options();
	    opts.inJustDecodeBounds = true;
	    FileInputStream fis = new FileInputStream(file);
	    Bitmap b = BitmapFactory.decodeStream(fis, null, opts);
	    fis.close();
	    
	    int MAX_IMAGE_DIMENSION = 630;
	    int originalWidth = opts.outWidth;
	    int originalHeight = opts.outHeight;

	    // Calculate inSampleSize
	    int resizeScale = 1;
	    if (originalHeight > MAX_IMAGE_DIMENSION || originalWidth > MAX_IMAGE_DIMENSION) {
	      double widthScale = (double)MAX_IMAGE_DIMENSION / (double) originalWidth;
	      double heightScale = (double)MAX_IMAGE_DIMENSION / (double) originalHeight;
	      double scale = Math.min(widthScale, heightScale);
	      resizeScale = (int)Math.pow(2, (int)Math.round(Math.log(scale) / Math.log(0.5)));
	    }

	    // Decode bitmap with inSampleSize set
	    opts = new BitmapFactory.Options();
	    opts.inSampleSize = resizeScale;
	    fis = new FileInputStream(file);
	    b = BitmapFactory.decodeStream(fis, null, opts);
	    fis.close();
	    return b;
	  }
	
	/**
	 * Joins the asset's lines with their line breaks removed. Any failure is swallowed and returns
	 * whatever was read so far, which may be empty.
	 */
	public static String readAssetsFile(Context ctx, String FileName, String Encoding) {
	    StringBuilder returnString = new StringBuilder();
	    InputStream fIn = null;
	    InputStreamReader isr = null;
	    BufferedReader input = null;
	    try {
	        fIn = ctx.getResources().getAssets()
	                .open(FileName, AssetManager.ACCESS_STREAMING);
	        isr = new InputStreamReader(fIn, Encoding);
	        input = new BufferedReader(isr);
	        String line = "";
	        while ((line = input.readLine()) != null) {
	            returnString.append(line);
	        }
	    } catch (Exception e) {
	        e.getMessage();
	    } finally {
	        try {
	            if (isr != null)
	                isr.close();
	            if (fIn != null)
	                fIn.close();
	            if (input != null)
	                input.close();
	        } catch (Exception e2) {
	            e2.getMessage();
	        }
	    }
	    return returnString.toString();
	}
}
