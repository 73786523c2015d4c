/*
 * Keeps one shared SQLite database for the app, holding the manual's chapters in Spanish and
 * English plus the tastings and their scores. getInstance opens or creates the database file once,
 * and on the first call in a process it rebuilds the chapter tables when the stored version is
 * below VERSION. The inner DAO classes all work on the static connection bd, so they need
 * getInstance to have run first. The public methods of DAO_BD pass calls on to those inner
 * classes. insertarRegistros runs raw SQL lines from a resource and reports progress through a
 * Handler.
 */
package com.seltanix.emiliomoro.Datos;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import com.seltanix.emiliomoro.Modelo.Capitulos;
import com.seltanix.emiliomoro.Modelo.CaracteristicasCatas;
import com.seltanix.emiliomoro.Modelo.Cata;
import com.seltanix.emiliomoro.Modelo.Entidad;
import com.seltanix.emiliomoro.Modelo.PuntuacionCata;
import com.seltanix.emiliomoro.R;
import com.seltanix.emiliomoro.Utilidades.Lectores;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Locale;

public class DAO_BD {

	/**
	 * Compared with the database's stored user_version: raising it makes the next first
	 * getInstance call drop and refill both chapter tables.
	 */
	private static final int VERSION = 9;

	/**
	 * Singleton built lazily by getInstance; the connection and context below are static, so every
	 * inner DAO shares them.
	 */
	private static DAO_BD adaptadorBd = null;
	/**
	 * Replaced on every getInstance call, so rellenarAutocomplete builds its adapter with the most
	 * recently passed context.
	 */
	private static Context mContext=null;
	private static SQLiteDatabase bd = null;
	SharedPreferences conf;
	
	private DAO_Capitulos Caps = null;
	private DAO_CapitulosEng CapsEng = null;
	private DAO_Catas cats=null;

	/**
	 * Preferences key that actualizarBD sets to true after it has run once; its value decides
	 * whether the tasting tables get created.
	 */
	final String PRIMERARRANQUECORRECTO = "todoOk";

	private DAO_BD() {
		if(Caps==null)
			Caps = new DAO_Capitulos();
			
		if(CapsEng==null)
			CapsEng = new DAO_CapitulosEng();
		
		if(cats==null)
			cats=new DAO_Catas();
	}
	
	/*
	 * Si aun no se ha creado el objeto que maneja la tabla de catas lo crea.
	 * */

	public DAO_Catas getDAO_Catas()
	{
		if(cats==null)
			cats=new DAO_Catas();
		return cats;
	}
	
	// Si el objeto, conexión con la BD no se ha creado, lo creamos.
	// Se ve si la BD no existe y se crea.
	// Si la BD ya existe, se tiene en cuenta la versión.
	public static DAO_BD getInstance(Context cxt) {
		// The context is stored before the null check, so it is refreshed even when the instance
		// already exists.
		mContext=cxt;

		// Opening the file and checking the version happen only here, so a process checks the
		// version once, on its first call.
		if(adaptadorBd==null){
			adaptadorBd = new DAO_BD();
			
			// Se comprueba la existencia de la carpeta de la BD y se crea si no existe.
			File fbase= new File(cxt.getApplicationInfo().dataDir+"/Databases");
			if(!fbase.exists())
				fbase.mkdir();
			
			// Se crea el objeto conexión a la BD.
			bd = SQLiteDatabase.openOrCreateDatabase(cxt.getApplicationInfo().dataDir+"/Databases" + "/" + cxt.getResources().getString(R.string.Nombre_BD),null);
			
			// A database file created just now reports version 0, which is below VERSION, so a
			// fresh install always goes through actualizarBD.
			int version = bd.getVersion();

			Log.v("Version",bd.getVersion()+"");

			if (version < VERSION) {
				try {
					// actualizarBD stamps VERSION only at its very end, so an exception escaping
					// before that leaves the old version and the rebuild runs again on the next
					// start.
					adaptadorBd.actualizarBD(cxt);
				
				} catch (IOException e) {
					Log.v("Error", e.toString());
				}
			}
		}
			
		return adaptadorBd;
	}

	public int insertarCata(Cata c)
	{
		// Returns the new row id, or -1 when the insert reports failure or throws before the
		// insert.
		return cats.insertarElemento(c);
	}
	
	public Cata getCata(int idCata)
	{
		// Returns null when no row has that id.
		return cats.getCata(idCata);
	}
	
	public boolean actualizarCata(Cata cata)
	{		
		// True when the update or the score inserts leave a positive running count; see
		// actualizarElemento for how that count adds up.
		return cats.actualizarElemento(cata);
	}
	
	public void eliminarCata(int idCata)
	{		
		// Deletes the tasting and its scores together; when that fails, nothing is changed and the
		// caller is not told.
		cats.eliminarElemento(idCata);
	}
	
	// Creación a partir de una lista de capítulos de los contenidos del Manual
	public void crearContenidoManual(ArrayList<Capitulos>caps)
	{
		// Each top-level chapter gets -1 as its parent, so the CapituloPadre column stays NULL for
		// it, and subchapters are then inserted recursively under the new row id.
		DAO_Capitulos dcaps = new DAO_Capitulos();

		for(Capitulos item:caps)
			dcaps.insertarCapitulos(item, -1);
	}

	public void crearContenidoManualEng(ArrayList<Capitulos>caps)
	{
		DAO_CapitulosEng dcaps = new DAO_CapitulosEng();

		for(Capitulos item:caps)
			dcaps.insertarCapitulos(item, -1);
	}
	
	/**
	 * Package-private access to the shared connection, for other data classes in this package.
	 */
	SQLiteDatabase getObjetoBD() {
		return bd;
	}

	// Recrea y rellena las tablas de capítulos del manual.
	// Las tablas de catas y de puntuaciones solo se crean si nunca ha habido un arranque correcto.
	private void actualizarBD(Context cxt) throws IOException {

		// Preferences file whose name comes from a string resource, private to the app.
		conf = cxt.getSharedPreferences(Lectores.getStringRecurso(cxt, R.string.nom_fichero_preferencias),Context.MODE_PRIVATE);

		SharedPreferences.Editor editor = conf.edit();

		// The chapter tables are dropped and created again on every upgrade, so their contents
		// always come from the resources and never from earlier rows.
		bd.execSQL("DROP TABLE IF EXISTS Capitulos");
		bd.execSQL("DROP TABLE IF EXISTS CapitulosEng");

		bd.execSQL(DAO_Capitulos.SCRIPT_CREATE);
		bd.execSQL(DAO_CapitulosEng.SCRIPT_CREATE);
		
		// Catas and PuntuacionesCatas are created only while the first-start flag is unset. Once the
		// flag is true, later upgrades leave those tables as they are.
		if (!conf.getBoolean(PRIMERARRANQUECORRECTO, false)) {
			bd.execSQL(DAO_Catas.SCRIPT_CREATE);
			bd.execSQL(DAO_Puntuaciones.SCRIPT_CREATE);
		}
		Log.d(cxt.getString(R.string.app_name), "Creación de la base de datos");
		
		// Rellenar los capítulos del manual
		Log.d(cxt.getString(R.string.app_name),"Creación los capítulos del manual.");
		// A failure while reading or inserting chapters is only logged; the flag and the version
		// below are still written, so the upgrade is not retried.
		try {
			ArrayList<Capitulos>lCapsEsp= Lectores.getCapitulosSpa(cxt);
			ArrayList<Capitulos>lCapsEng= Lectores.getCapitulosEng(cxt);
			crearContenidoManual(lCapsEsp);
			crearContenidoManualEng(lCapsEng);
			Log.d(cxt.getString(R.string.app_name),"Finalizados los capítulos del manual.");
		} catch (Exception e) {
			Log.d(cxt.getString(R.string.app_name),"Error al leer los capítulos de los recursos.."); e.printStackTrace();
		}

		// commit writes synchronously, so the flag is saved before the version is stamped on the
		// next line.
		editor.putBoolean(PRIMERARRANQUECORRECTO, true);
		editor.commit();
		
		bd.setVersion(VERSION);
	}

	public ArrayList<Capitulos> getCapitulos(String filtro, java.util.Locale idioma)
	{
		// Only the language code "es" picks the Spanish table; every other locale, for example
		// Locale("ca"), reads CapitulosEng. filtro is a raw WHERE clause given to query, and null
		// returns every row.
		return (idioma.getLanguage().equals("es")) ? Caps.getListadoCapitulos(new ArrayList<Capitulos>(), filtro) : CapsEng.getListadoCapitulos(new ArrayList<Capitulos>(), filtro);		
	}

	public ArrayList<Cata> getCatas(String filtro, String orden)
	{
		return getDAO_Catas().getListadoCatas(filtro, orden);
	}

	public ArrayList<String> rellenarAutocomplete(AutoCompleteTextView txt, String tabla, String[] campos, String filtro)
	{
		return cats.rellenarAutocomplete(txt, tabla, campos, filtro);
	}
	
	
	/**
	 * Spanish chapter table, where a row's CapituloPadre holds the ID of its parent row and is
	 * NULL at the top level.
	 */
	private class DAO_Capitulos {

		public static final String NOMTABLA = "Capitulos";

		public static final String ORDEN = "Orden", IMAGEN = "Imagen", TITULO = "TituloCapitulo", DESCRIPCION = "DescripcionCapitulo", CONTENIDO = "Contenido", CAPITULOPADRE = "CapituloPadre", CODCAPITULO = "CodigoCapitulo";

		public static final String SCRIPT_CREATE = "CREATE TABLE " + NOMTABLA + "(" + "ID" + " INTEGER PRIMARY KEY, " + ORDEN + " INTEGER,  " + IMAGEN + " TEXT, " + TITULO
				+ " TEXT, " + DESCRIPCION + " TEXT, " + CAPITULOPADRE + " INTEGER, " + CONTENIDO + " TEXT, " + CODCAPITULO + " TEXT)";

		/**
		 * Writes the chapter first and takes the row id it gets, then recurses depth-first so each
		 * subchapter is stored under that id, at any depth.
		 */
		void insertarCapitulos(Capitulos c, long capPadre)
		{
			ContentValues cv = new ContentValues();

			cv.put(ORDEN, c.getOrden());
			cv.put(IMAGEN, c.getImagen());
			cv.put(TITULO, c.getTituloCapitulo());
			cv.put(DESCRIPCION, c.getDescripcionCapitulo());
			cv.put(CONTENIDO, c.getContenido());
			cv.put(CODCAPITULO, c.getCodigoCapitulo());

			if(capPadre!=-1)
				cv.put(CAPITULOPADRE, capPadre);

			long id=bd.insert(NOMTABLA, null, cv);
			
			if(c.getSubCapitulos()!=null)
				for(Capitulos item:c.getSubCapitulos())
					insertarCapitulos(item, id);
		}

		/**
		 * Adds rows to the list the caller passes in and returns that same list. Which rows come
		 * back at the top level depends only on filtro; each of them then gets exactly one level
		 * of children read back.
		 */
		ArrayList<Capitulos> getListadoCapitulos(ArrayList<Capitulos> l, String filtro)
		{
			Cursor cursor = null;

			Capitulos caux;

			cursor=bd.query(NOMTABLA, new String[]{"ID", ORDEN, IMAGEN, TITULO, DESCRIPCION, CONTENIDO, CODCAPITULO}, filtro, null, null, null, ORDEN );

			if(cursor.getCount()>0)
			{
				while (cursor.moveToNext()) {

					caux = new Capitulos();

					caux.setId(cursor.getInt(0));
					caux.setOrden(cursor.getInt(1));

					caux.setTituloCapitulo(cursor.getString(3));
					caux.setDescripcionCapitulo(cursor.getString(4));
					caux.setContenido(cursor.getString(5));
					caux.setCodigoCapitulo(cursor.getString(6));

					l.add(caux);

					// Children are sorted by Orden like the parents; the parent id is a number
					// taken from the row, put straight into the clause.
					Cursor csubcaps = bd.query(NOMTABLA, new String[]{"ID", ORDEN, IMAGEN, TITULO, DESCRIPCION, CONTENIDO}, CAPITULOPADRE + " = " + caux.getId() , null, null, null, ORDEN);

					// Stays null when a chapter has no children, so callers get null and not an
					// empty list for leaf chapters.
					ArrayList<Capitulos>lsubcaps=null;

					if(csubcaps.getCount()>0)
					{
						lsubcaps = new ArrayList<Capitulos>();

						Capitulos c;

						while (csubcaps.moveToNext()) {

							c = new Capitulos();

							c.setId(csubcaps.getInt(0));
							c.setOrden(csubcaps.getInt(1));

							c.setTituloCapitulo(csubcaps.getString(3));
							c.setDescripcionCapitulo(csubcaps.getString(4));
							c.setContenido(csubcaps.getString(5));

							lsubcaps.add(c);
						}						
					}

					csubcaps.close();

					caux.setSubCapitulos(lsubcaps);
				}
			}

			cursor.close();

			return l;
		}

		/**
		 * Returns the Contenido text for one chapter id, or null when no row matches.
		 */
		String getContenidoCapitulo(int id)
		{
			String contenido = null;

			Cursor cursor = bd.query(NOMTABLA, new String[]{CONTENIDO}, "ID" + " = " + id, null, null, null, null);

			if(cursor.getCount()>0)
			{
				cursor.moveToNext();

				contenido = cursor.getString(0);

				cursor.close();
			}

			return contenido;
		}
	}

	
	
	/**
	 * English twin of DAO_Capitulos: same columns and logic, working on the CapitulosEng table.
	 */
	private class DAO_CapitulosEng {
		public static final String NOMTABLA = "CapitulosEng";
		public static final String ORDEN = "Orden", IMAGEN = "Imagen", TITULO = "TituloCapitulo", DESCRIPCION = "DescripcionCapitulo", CONTENIDO = "Contenido", CAPITULOPADRE = "CapituloPadre", CODCAPITULO = "CodigoCapitulo";

		public static final String SCRIPT_CREATE = "CREATE TABLE " + NOMTABLA + "(" + "ID" + " INTEGER PRIMARY KEY, " + ORDEN + " INTEGER,  " + IMAGEN + " TEXT, " + TITULO
				+ " TEXT, " + DESCRIPCION + " TEXT, " + CAPITULOPADRE + " INTEGER, " + CONTENIDO + " TEXT, " + CODCAPITULO + " TEXT)";

		/**
		 * Stores the chapter, then recurses into its subchapters with the new row id as their
		 * parent, exactly as in the Spanish table.
		 */
		void insertarCapitulos(Capitulos c, long capPadre)
		{
			ContentValues cv = new ContentValues();

			cv.put(ORDEN, c.getOrden());
			cv.put(IMAGEN, c.getImagen());
			cv.put(TITULO, c.getTituloCapitulo());
			cv.put(DESCRIPCION, c.getDescripcionCapitulo());
			cv.put(CONTENIDO, c.getContenido());
			cv.put(CODCAPITULO, c.getCodigoCapitulo());

			if(capPadre!=-1)
				cv.put(CAPITULOPADRE, capPadre);

			long id=bd.insert(NOMTABLA, null, cv);
			
			if(c.getSubCapitulos()!=null)
				for(Capitulos item:c.getSubCapitulos())
					insertarCapitulos(item, id);
		}

		
		/**
		 * Same single-level parent and child read as the Spanish version, on the English table.
		 */
		ArrayList<Capitulos> getListadoCapitulos(ArrayList<Capitulos> l, String filtro)
		{
			Cursor cursor = null;

			Capitulos caux;
	
			cursor=bd.query(NOMTABLA, new String[]{"ID", ORDEN, IMAGEN, TITULO, DESCRIPCION, CONTENIDO, CODCAPITULO}, filtro, null, null, null, ORDEN );

			if(cursor.getCount()>0)
			{
				while (cursor.moveToNext()) {

					caux = new Capitulos();

					caux.setId(cursor.getInt(0));
					caux.setOrden(cursor.getInt(1));

					caux.setTituloCapitulo(cursor.getString(3));
					caux.setDescripcionCapitulo(cursor.getString(4));
					caux.setContenido(cursor.getString(5));
					caux.setCodigoCapitulo(cursor.getString(6));

					l.add(caux);

					Cursor csubcaps = bd.query(NOMTABLA, new String[]{"ID", ORDEN, IMAGEN, TITULO, DESCRIPCION, CONTENIDO}, CAPITULOPADRE + " = " + caux.getId() , null, null, null, ORDEN);
					
					ArrayList<Capitulos>lsubcaps=null;

					if(csubcaps.getCount()>0)
					{
						lsubcaps = new ArrayList<Capitulos>();

						Capitulos c;

						while (csubcaps.moveToNext()) {

							c = new Capitulos();

							c.setId(csubcaps.getInt(0));
							c.setOrden(csubcaps.getInt(1));

							c.setTituloCapitulo(csubcaps.getString(3));
							c.setDescripcionCapitulo(csubcaps.getString(4));
							c.setContenido(csubcaps.getString(5));

							lsubcaps.add(c);
						}						
					}

					csubcaps.close();

					caux.setSubCapitulos(lsubcaps);
				}
			}

			cursor.close();

			return l;
		}

		/**
		 * Returns the Contenido of the row with this id, or null when there is none.
		 */
		String getContenidoCapitulo(int id)
		{
			String contenido = null;

			Cursor cursor = bd.query(NOMTABLA, new String[]{CONTENIDO}, "ID" + " = " + id, null, null, null, null);

			if(cursor.getCount()>0)
			{
				cursor.moveToNext();

				contenido = cursor.getString(0);

				cursor.close();
			}

			return contenido;
		}

	}

	
	/**
	 * Tastings table access; each tasting's scores live in PuntuacionesCatas, linked to it through
	 * FK_Cata.
	 */
	private class DAO_Catas
	{
		public static final String NOMTABLA = "Catas";

		public static final String ID = "ID", RUTAETIQUETA = "RutaEtiqueta", FECHA = "Fecha", LUGAR = "Lugar", MARCA = "Marca", ANYADA = "Anyada", BODEGA = "Bodega", DO = "DenominacionOrigen", PRECIO = "Precio", NOTA = "Nota", OBSERVACIONES = "Observaciones";

		/**
		 * Precio and Nota are declared REAL but the readers below fetch them as strings;
		 * Observaciones has no declared type, which SQLite accepts.
		 */
		static final String SCRIPT_CREATE = "CREATE TABLE " + NOMTABLA + " (" + ID + " INTEGER PRIMARY KEY, " + RUTAETIQUETA + " TEXT, " + FECHA + " TEXT, " + LUGAR + " TEXT, " + MARCA
				+ " TEXT, " + ANYADA + " TEXT, " + BODEGA + " TEXT, " + DO + " TEXT, " + PRECIO + " REAL, " + NOTA + " REAL, " + OBSERVACIONES + ")";

		/**
		 * Both deletes run in one transaction, so the tasting and its scores are removed together
		 * or not at all.
		 */
		public void eliminarElemento(int idElemento)
		{
			try {
				bd.beginTransaction();
				bd.delete(NOMTABLA, ID + "=" + idElemento, null);
				bd.delete(DAO_Puntuaciones.NOMTABLA, DAO_Puntuaciones.FK_CATA + "=?", new String[]{String.valueOf(idElemento)});
				bd.setTransactionSuccessful();
			} catch (Exception e) {
				// Returning here still runs the finally block; since no success mark was set,
				// endTransaction rolls back any delete already done.
				return;
			}
			finally {
				bd.endTransaction();
			}
		}

		// Inserta la cata y sus puntuaciones en una misma transacción.
		public int insertarElemento(Cata obj)
		{
			ContentValues cv = getContentValuesObjeto(obj);

			long idCata = -1;

			try {
				bd.beginTransaction();

				// bd.insert returns -1 on failure, and that value is what the method hands back.
				idCata = bd.insert(NOMTABLA, null, cv);

				// Each score row links to the new tasting through idCata and stores the
				// characteristic by its code.
				if(obj.getPuntuacion()!=null)
					for(PuntuacionCata item:obj.getPuntuacion())
					{
						ContentValues cvc = new ContentValues();
						cvc.put(DAO_Puntuaciones.FK_CATA, idCata);
						cvc.put(DAO_Puntuaciones.FK_CARACTERISTICA, item.getCaracteristica().getCodigo());
						cvc.put(DAO_Puntuaciones.PUNTUACION, item.getPuntuacion());
						cvc.put(DAO_Puntuaciones.COMENTARIOS, item.getComentarios());
						cvc.put(DAO_Puntuaciones.ELEMENTO, item.getElemento());
						bd.insert(DAO_Puntuaciones.NOMTABLA, null, cvc);
					}

				bd.setTransactionSuccessful();
			} catch (Exception e) {
				Log.e("ErrorCata", e.toString());
			}
			finally {
				bd.endTransaction();
			}

			return (int) idCata;
		}

		// La fecha de la cata no se modifica al actualizar.
		public boolean actualizarElemento(Cata obj)
		{
			// Builds the same values as the insert, then removes the date column so the update
			// leaves the stored date as it is.
			ContentValues cv = getContentValuesObjeto(obj);

			cv.remove(FECHA);

			// Unlike the other methods, the transaction begins outside the try, while
			// endTransaction in finally still balances it.
			bd.beginTransaction();

			int nf = 0;

			try {
				// nf starts as the number of tasting rows the update changed, which is 0 or 1 for
				// a primary key.
				nf = bd.update(NOMTABLA, cv, ID + "=" + obj.getID(), null);

				// Las puntuaciones nuevas sustituyen a las guardadas.
				if(obj.getPuntuacion()!=null)
					bd.delete(DAO_Puntuaciones.NOMTABLA, DAO_Puntuaciones.FK_CATA + "=?", new String[]{String.valueOf(obj.getID())});
				// With a null score list the stored scores are not touched at all; with an empty
				// list they are deleted and none are added.
				if(obj.getPuntuacion()!=null)
					for(PuntuacionCata item:obj.getPuntuacion())
					{
						ContentValues cvc = new ContentValues();
						cvc.put(DAO_Puntuaciones.FK_CATA, obj.getID());
						cvc.put(DAO_Puntuaciones.FK_CARACTERISTICA, item.getCaracteristica().getCodigo());
						cvc.put(DAO_Puntuaciones.PUNTUACION, item.getPuntuacion());
						cvc.put(DAO_Puntuaciones.COMENTARIOS, item.getComentarios());
						cvc.put(DAO_Puntuaciones.ELEMENTO, item.getElemento());
						// Each insert adds its returned row id to nf, or -1 if it failed: an
						// update hitting one row plus scores stored as ids 10 and 11 gives 1 + 10
						// + 11 = 22, so the result is true.
						nf = (int) (nf + bd.insert(DAO_Puntuaciones.NOMTABLA, null, cvc));
					}

				bd.setTransactionSuccessful();
			} catch (Exception e) {
				Log.e("", e.toString());
			}
			finally {
				bd.endTransaction();
			}

			// When an exception is caught, the transaction rolls back, but the result still
			// depends on whatever nf had reached.
			return nf > 0;
		}

		/**
		 * Shared by insert and update; the ID column is left out, so SQLite assigns it on insert
		 * and the WHERE clause picks the row on update.
		 */
		private ContentValues getContentValuesObjeto(Cata obj)
		{
			ContentValues cv = new ContentValues();

			cv.put(RUTAETIQUETA, obj.getRutaEtiqueta());
			cv.put(FECHA, obj.getFecha());
			cv.put(LUGAR, obj.getLugar());
			cv.put(MARCA, obj.getMarca());
			cv.put(ANYADA, obj.getAnyada());
			cv.put(BODEGA, obj.getBodega());
			cv.put(DO, obj.getDenominacionOrigen());
			cv.put(PRECIO, obj.getPrecio());
			cv.put(NOTA, obj.getNota());
			cv.put(OBSERVACIONES, obj.getObservaciones());

			return cv;
		}

		/**
		 * Every tasting, newest date first.
		 */
		public ArrayList<Cata> getLisCatas()
		{
			return getListadoCatas(null, null);
		}

		// El filtro se busca en bodega, marca y denominación de origen. Por defecto se ordena por fecha descendente.
		public ArrayList<Cata> getListadoCatas(String filtro, String orden)
		{
			ArrayList<Cata> l = new ArrayList<Cata>();

			String filtrofinal = filtro;
			String[] argumentos = null;

			// A non-null filtro is never used as SQL; it becomes a bound pattern, for example
			// "Rioja" turns into "%Rioja%" checked against bodega, marca and DO. An empty string
			// gives "%%", which matches any row where one of those three columns is not NULL.
			if(filtrofinal!=null)
			{
				filtrofinal = BODEGA + " LIKE ? OR " + MARCA + " LIKE ? OR " + DO + " LIKE ?";
				String patron = "%" + filtro + "%";
				argumentos = new String[]{patron, patron, patron};
			}

			// orden, when given, is passed as a raw ORDER BY clause; without it the dates sort as
			// text, newest first.
			Cursor cur = bd.query(NOMTABLA, new String[]{ID, RUTAETIQUETA, FECHA, LUGAR, MARCA, ANYADA, BODEGA, DO, PRECIO, NOTA, OBSERVACIONES}, filtrofinal, argumentos, null, null, orden != null ? orden : FECHA + " DESC ");

			if(cur.getCount()>0)
			{
				while (cur.moveToNext()) {
					Cata aux = new Cata();

					aux.setID(cur.getInt(cur.getColumnIndex(ID)));
					aux.setRutaEtiqueta(cur.getString(cur.getColumnIndex(RUTAETIQUETA)));
					aux.setFecha(cur.getString(cur.getColumnIndex(FECHA)));
					aux.setLugar(cur.getString(cur.getColumnIndex(LUGAR)));
					aux.setMarca(cur.getString(cur.getColumnIndex(MARCA)));
					aux.setAnyada(cur.getString(cur.getColumnIndex(ANYADA)));
					aux.setBodega(cur.getString(cur.getColumnIndex(BODEGA)));
					aux.setDenominacionOrigen(cur.getString(cur.getColumnIndex(DO)));
					aux.setPrecio(cur.getString(cur.getColumnIndex(PRECIO)));
					aux.setNota(cur.getString(cur.getColumnIndex(NOTA)));
					aux.setObservaciones(cur.getString(cur.getColumnIndex(OBSERVACIONES)));

					l.add(aux);
				}
			}

			cur.close();

			return l;
		}

		public Cata getCata(int idCata)
		{
			// The id is put straight into the clause; being the primary key, at most one row
			// matches, so the loop below sets aux at most once.
			Cursor cur = bd.query(NOMTABLA, new String[]{ID, RUTAETIQUETA, FECHA, LUGAR, MARCA, ANYADA, BODEGA, DO, PRECIO, NOTA, OBSERVACIONES}, ID + "=" + idCata, null, null, null, null);

			Cata aux = null;

			if(cur.getCount()>0)
			{
				while (cur.moveToNext()) {
					aux = new Cata();

					aux.setID(cur.getInt(cur.getColumnIndex(ID)));
					aux.setRutaEtiqueta(cur.getString(cur.getColumnIndex(RUTAETIQUETA)));
					aux.setFecha(cur.getString(cur.getColumnIndex(FECHA)));
					aux.setLugar(cur.getString(cur.getColumnIndex(LUGAR)));
					aux.setMarca(cur.getString(cur.getColumnIndex(MARCA)));
					aux.setAnyada(cur.getString(cur.getColumnIndex(ANYADA)));
					aux.setBodega(cur.getString(cur.getColumnIndex(BODEGA)));
					aux.setDenominacionOrigen(cur.getString(cur.getColumnIndex(DO)));
					aux.setPrecio(cur.getString(cur.getColumnIndex(PRECIO)));
					aux.setNota(cur.getString(cur.getColumnIndex(NOTA)));
					aux.setObservaciones(cur.getString(cur.getColumnIndex(OBSERVACIONES)));
				}
			}

			cur.close();

			return aux;
		}

		// Rellena el adaptador del campo con los valores de la primera columna pedida.
		public ArrayList<String> rellenarAutocomplete(AutoCompleteTextView txt, String tabla, String[] campos, String filtro)
		{
			ArrayList<String> l = new ArrayList<String>();

			Cursor c = bd.query(tabla, campos, filtro, null, null, null, null);

			if(c.getCount()>0)
			{
				l = new ArrayList<String>(c.getCount());

				while (c.moveToNext())
					l.add(c.getString(0));
			}

			c.close();

			txt.setAdapter(new ArrayAdapter<String>(mContext, R.layout.autocomplete, l));

			return l;
		}

		/**
		 * Unlike getCata, this also loads the scores, and it returns an empty Cata with no ID when
		 * the row is missing, never null.
		 */
		public Entidad create(int id)
		{
			Cata aux = new Cata();

			Cursor cur = bd.query(NOMTABLA, new String[]{RUTAETIQUETA, FECHA, LUGAR, MARCA, ANYADA, BODEGA, DO, PRECIO, NOTA, OBSERVACIONES}, ID + "=" + id, null, null, null, null);

			if(cur.getCount()>0)
			{
				cur.moveToFirst();

				aux.setID(id);
				aux.setRutaEtiqueta(cur.getString(cur.getColumnIndex(RUTAETIQUETA)));
				aux.setFecha(cur.getString(cur.getColumnIndex(FECHA)));
				aux.setLugar(cur.getString(cur.getColumnIndex(LUGAR)));
				aux.setMarca(cur.getString(cur.getColumnIndex(MARCA)));
				aux.setAnyada(cur.getString(cur.getColumnIndex(ANYADA)));
				aux.setBodega(cur.getString(cur.getColumnIndex(BODEGA)));
				aux.setDenominacionOrigen(cur.getString(cur.getColumnIndex(DO)));
				aux.setPrecio(cur.getString(cur.getColumnIndex(PRECIO)));
				aux.setNota(cur.getString(cur.getColumnIndex(NOTA)));
				aux.setObservaciones(cur.getString(cur.getColumnIndex(OBSERVACIONES)));

				// Scores are read only when the tasting exists; each one rebuilds its
				// characteristic from the code alone, leaving every other field of that object
				// unset.
				Cursor punt = bd.query(DAO_Puntuaciones.NOMTABLA, new String[]{DAO_Puntuaciones.FK_CARACTERISTICA, DAO_Puntuaciones.FK_CATA, DAO_Puntuaciones.PUNTUACION, DAO_Puntuaciones.ELEMENTO, DAO_Puntuaciones.COMENTARIOS}, DAO_Puntuaciones.FK_CATA + "= " + id, null, null, null, null);

				while (punt.moveToNext()) {
					CaracteristicasCatas cc = new CaracteristicasCatas();
					cc.setCodigo(punt.getString(punt.getColumnIndex(DAO_Puntuaciones.FK_CARACTERISTICA)));

					PuntuacionCata pc = new PuntuacionCata();
					pc.setElemento(punt.getInt(punt.getColumnIndex(DAO_Puntuaciones.ELEMENTO)));
					pc.setComentarios(punt.getString(punt.getColumnIndex(DAO_Puntuaciones.COMENTARIOS)));
					pc.setPuntuacion(punt.getInt(punt.getColumnIndex(DAO_Puntuaciones.PUNTUACION)));
					pc.setCaracteristica(cc);

					aux.addPuntuacion(pc);
				}

				punt.close();
			}

			cur.close();

			return aux;
		}
	}

	
	/**
	 * Holds the table and column names used by the tasting inserts and by create, and the script
	 * that creates the table.
	 */
	private class DAO_Puntuaciones
	{
		/**
		 * Created only together with Catas, and only while the first-start flag in actualizarBD is
		 * unset.
		 */
		public static final String NOMTABLA="PuntuacionesCatas";
		
		/**
		 * Plain INTEGER column holding the tasting's ID; the create script declares no foreign
		 * key, so the delete and update code above keeps the two tables in step.
		 */
		public static final String FK_CATA="FK_Cata";
		/**
		 * Stores the characteristic's code as text, which is also the only field create rebuilds
		 * from it.
		 */
		public static final String FK_CARACTERISTICA="FK_Caracteristica";
		public static final String ID = "Id";
		public static final String PUNTUACION = "Puntuacion";
		public static final String ELEMENTO = "Elemento";
		public static final String COMENTARIOS= "Comentarios";

		static final String SCRIPT_CREATE = "CREATE TABLE " + NOMTABLA + " (" + ID + " INTEGER PRIMARY KEY, " + FK_CATA + " INTEGER, " + FK_CARACTERISTICA + " TEXT, " + PUNTUACION
				+ " INTEGER, " + ELEMENTO + " INTEGER, " + COMENTARIOS + " TEXT)";
	}
	
	// Ejecuta cada línea del recurso como una sentencia SQL, avisando del progreso cada 50 líneas.
	public void insertarRegistros(int idRecurso, Handler h, int idMensaje)
	{
		// Needs getInstance to have set mContext and bd before it is called.
		InputStream is = mContext.getResources().openRawResource(idRecurso);
		
		BufferedReader br = new BufferedReader(new InputStreamReader(is), 16 * 1024);

		String line;
		
		int cont=0;
		
		// A first message with count 0 goes out before any line is read, so the receiver learns
		// that work has started.
		Message m = h.obtainMessage();
		m.what=1;
		m.arg1=idMensaje;
		
		m.arg2=cont;
		
		h.sendMessage(m);
		
		try {
			
			while ((line = br.readLine()) != null) {

				// Each line must be one complete SQL statement. An SQL error is not caught here:
				// it propagates to the caller after finally closes the reader, leaving earlier
				// lines already applied.
				bd.execSQL(line);

				cont++;
				
				// Progress goes out only on multiples of 50: a 120-line resource sends counts 0,
				// 50 and 100, and no final 120.
				if(cont%50==0){
					m = h.obtainMessage();
					m.what=1; 
					m.arg1=idMensaje;
					m.arg2=cont;
					h.sendMessage(m);				
				}
			}
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		finally {
			try {
				// Closing the reader also closes the raw resource stream under it.
				br.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}				
	}
	
}
