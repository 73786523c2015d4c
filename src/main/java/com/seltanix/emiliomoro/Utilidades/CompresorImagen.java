/*
 * Shrinks a bitmap by a fixed factor with filtering and writes it to a file path as JPEG,
 * returning whether the encoding succeeded; any exception is printed and yields false.
 */
package com.seltanix.emiliomoro.Utilidades;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

public final class CompresorImagen {
	
	private final static int FACTOR_COMPRESION = 100;
	/**
	 * Each side is divided and truncated: a 1000x801 image becomes 400x320.
	 */
	private final static float FACTOR_TAMANYO = 2.5f;

	
	public static boolean comprimirImagenCata(Bitmap bmpOrigen, String imgDestino)
	{
		boolean valor = false;
				
		Bitmap bmpfin = Bitmap.createScaledBitmap(bmpOrigen, (int)(bmpOrigen.getWidth() / FACTOR_TAMANYO), (int)(bmpOrigen.getHeight() / FACTOR_TAMANYO), true);
		
		FileOutputStream fos = null;
		
		try {
        	
        	fos = new FileOutputStream(imgDestino);
        	// Quality 100 is the JPEG maximum, so the size saving comes only from the scaling
        	// above.
        	valor = bmpfin.compress(Bitmap.CompressFormat.JPEG, FACTOR_COMPRESION, fos);
            fos.close();
        	
        }catch(Exception e){
        	
        	e.printStackTrace();
        	
        }finally{
        	try {
				if (fos != null) {
					fos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
        }
        
        return valor;
	}
}
