package com.zalsaro;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class Zip {
	private static final int  BUFFER_SIZE = 1204;
	  public static boolean zip(String[] _files, String zipFileName) throws IOException {
		  ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(
				  zipFileName)));
		  try{
			  byte data[] = new byte[BUFFER_SIZE];
		
			  // A path that can't be opened throws out of the loop and aborts the whole archive,
			  // and the outer finally still closes the output. Errors after opening are swallowed
			  // and the next file follows.
			  for (int i = 0; i < _files.length; i++) {
				  FileInputStream fi = new FileInputStream(_files[i]);
				  BufferedInputStream origin = new BufferedInputStream(fi, BUFFER_SIZE);
				  try{
					  // Entries are flat: only the text after the last "/" is kept, so "/a/x.txt"
					  // and "/b/x.txt" clash. putNextEntry rejects the second with a ZipException,
					  // which is caught below, and that file is skipped.
					  ZipEntry entry = new ZipEntry(_files[i].substring(_files[i].lastIndexOf("/") + 1));
					  out.putNextEntry(entry);
					  int count;
					  while ((count = origin.read(data, 0,BUFFER_SIZE)) != -1) {
						  out.write(data, 0, count);
					  }
				  }
				  catch(Exception ex){
					  // Si falla un fichero se pasa al siguiente
				  } finally {
					  origin.close();
				  }
			  }
		  }finally
		  {
			  out.close();
		  }
		  return true;
	  }
	  /**
	   * Descomprime el zip seleccionado
	   * @param zipfile			Ruta con el zip que se quiere descomprimir
	   * @param location			Ruta donde se quiere guardar
	   * @param nombreFichero	Nombre del fichero que se borra de location antes de descomprimir
	   * @param borrarOrigen		Si se quiere borrar o no el fichero original tras descomprimirlo
	   * @return	Ruta de la última entrada descomprimida, o null si falla
	   */
	  public static String unzip(String zipfile, String location, String nombreFichero, boolean borrarOrigen)throws IOException 
	  { 
		  int size; 
		  byte[] buffer = new byte[BUFFER_SIZE]; 
		  String filename=null;
		  try 
		  { 
			  // location must end in "/" because entry names are appended to it by plain
			  // concatenation.
			  if (!location.endsWith("/")) 
			  { 
				  location += "/"; 
			  } 
			  File f = new File(location); 
			  if(!f.isDirectory()) 
			  { 
				  f.mkdirs(); 
			  } 
			  File fTemp=new File(location+nombreFichero);
			  if(fTemp.exists())
				  fTemp.delete();
			  ZipInputStream zin = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipfile), BUFFER_SIZE)); 
			  try 
			  { 
				  // The trailing separator makes the prefix test exact, so a sibling folder such
				  // as "dest2" doesn't pass as inside "dest".
				  String destino = f.getCanonicalPath() + File.separator;
				  ZipEntry ze = null; 
				  while ((ze = zin.getNextEntry()) != null) 
				  { 
					  filename=location+ze.getName();
					  File unzipFile = new File(filename);
					  // Se ignoran las entradas que quedarían fuera de la carpeta de destino
					  if (!unzipFile.getCanonicalPath().startsWith(destino))
					  {
						  continue;
					  }
					  if(ze.isDirectory()) 
					  { 
						  if(!unzipFile.isDirectory()) 
						  { 
							  unzipFile.mkdirs(); 
						  } 
					  } 
					  else 
					  { 
						  File parentDir = unzipFile.getParentFile(); 
						  if ( null != parentDir ) 
						  { 
							  if ( !parentDir.isDirectory() ) 
							  { 
								  parentDir.mkdirs(); 
							  } 
						  } 
						  // false overwrites an existing file of the same name.
						  FileOutputStream out = new FileOutputStream(unzipFile, false); 
						  BufferedOutputStream fout = new BufferedOutputStream(out, BUFFER_SIZE); 
						  try 
						  { 
							  while ((size = zin.read(buffer, 0, BUFFER_SIZE)) != -1) 
							  { 
								  fout.write(buffer, 0, size); 
							  } 

							  zin.closeEntry(); 
						  } 
						  finally 
						  { 
							  fout.flush(); 
							  fout.close(); 
						  } 
					  } 
				  } 
			  } 
			  finally 
			  { 
				  zin.close(); 
			  } 
			  // Only reached when every entry was read without exception, so a failed extraction
			  // never deletes the source zip.
			  if(borrarOrigen)
			  {
			  	File file=new File(zipfile);
			  	file.delete();
			  }
		  } 
		  catch (Exception e) 
		  { 
			  // Errors are logged, not rethrown. The caller gets null.
			  Log.e("ZalsaRo", "Unzip exception", e);
			  return null;
		  }
		  return filename;
	  } 

				
}
