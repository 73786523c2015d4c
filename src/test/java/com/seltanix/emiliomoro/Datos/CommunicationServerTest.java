/*
 * Checks that CommunicationServer yields null or false when nothing listens on the news port. It
 * also checks that a reply whose JSON Codigo is 500 is rejected even with HTTP status 200, which
 * leaves the stored share text at its resource default.
 */
package com.seltanix.emiliomoro.Datos;

import static org.junit.Assert.*;

import android.content.Context;

import com.seltanix.emiliomoro.PruebaBase;
import com.seltanix.emiliomoro.R;
import com.sun.net.httpserver.HttpServer;
import com.zalsaro.Preferencias;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;

public class CommunicationServerTest extends PruebaBase {

	@Test
	public void sinServidorOCodigoDistintoDe200NoHayDatos() throws Exception {
		Context ctx = RuntimeEnvironment.getApplication();
		// Con red pero sin servidor: null / false
		assertNull(CommunicationServer.ObtenerUltimasNoticias(ctx));
		assertNull(CommunicationServer.ObtenerNoticia(ctx, 1));
		assertFalse(CommunicationServer.ObtenerTextoCompartir(ctx));
		// Un servidor que responde Codigo 500: el texto no se guarda
		HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("noticias.puerto")), 0);
		s.createContext("/", ex -> {
			byte[] b = "{\"Codigo\":500,\"Texto\":\"otro\",\"URL_Compartir\":\"http://x\"}".getBytes("UTF-8");
			// The HTTP status is 200, so only the Codigo field in the body signals the failure.
			ex.sendResponseHeaders(200, b.length);
			ex.getResponseBody().write(b);
			ex.close();
		});
		s.start();
		try {
			assertFalse(CommunicationServer.ObtenerTextoCompartir(ctx));
		} finally {
			// Stopped in finally so that a failing assertion does not leave the port bound for
			// later tests.
			s.stop(0);
		}
		// The preference must still hold the resource default, not "otro" from the rejected reply.
		assertEquals(ctx.getString(R.string.text_compartir_cata),
				Preferencias.GetAtributoString(ctx, ctx.getString(R.string.app_name), "TEXTO_COMPARTIR"));
	}
}
