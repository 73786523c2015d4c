package com.seltanix.emiliomoro;

import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.seltanix.emiliomoro.Datos.DAO_BD;
import com.seltanix.emiliomoro.Datos.DatosVinos;
import com.zalsaro.Preferencias;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;

/**
 * Base de las pruebas: Robolectric aloja la app. Entre pruebas deja a cero los singletons
 * estaticos de la app (sobreviven a la prueba), y arranca a peticion el sustituto del servicio de
 * noticias (stubs/noticias) en el puerto al que apunta la propiedad emiliomoro.servidor (pom).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PruebaBase {

	private static HttpServer servidor;

	/** Arranca el servidor de noticias con los datos de stubs/noticias/datos. */
	protected static void arrancarServidorNoticias() throws Exception {
		arrancarServidorNoticias(new File(System.getProperty("noticias.datos")));
	}

	/** Arranca el servidor de noticias con otra carpeta de datos; se para tras cada prueba. */
	protected static void arrancarServidorNoticias(File datos) throws Exception {
		if (servidor != null)
			return;
		// ServidorNoticias no tiene paquete: se llama por reflexion
		Method arrancar = Class.forName("ServidorNoticias").getMethod("arrancar", File.class, int.class);
		servidor = (HttpServer) arrancar.invoke(null, datos, Integer.parseInt(System.getProperty("noticias.puerto")));
	}

	protected static void pararServidorNoticias() throws Exception {
		if (servidor != null)
			servidor.stop(0);
		servidor = null;
	}

	/** Procesa el hilo principal hasta que se cumpla la condicion (tareas en segundo plano). */
	protected static void esperarHasta(Callable<Boolean> condicion) throws Exception {
		long limite = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condicion.call())
				return;
			if (System.currentTimeMillis() > limite)
				throw new AssertionError("La condicion no se cumplio a tiempo");
			Thread.sleep(20);
		}
	}

	@After
	public void reiniciarSingletons() throws Exception {
		pararServidorNoticias();
		Field bd = DAO_BD.class.getDeclaredField("bd");
		bd.setAccessible(true);
		if (bd.get(null) != null)
			((SQLiteDatabase) bd.get(null)).close();
		poner(DAO_BD.class, "adaptadorBd");
		poner(DAO_BD.class, "bd");
		poner(DatosVinos.class, "DVinos");
		poner(Preferencias.class, "preferencias");
	}

	private static void poner(Class<?> clase, String campo) throws Exception {
		Field f = clase.getDeclaredField(campo);
		f.setAccessible(true);
		f.set(null, null);
	}
}
