/*
 * Runs Comunicaciones against a local echo server, started fresh for each test on a free port. The
 * reply repeats the request's method, Content-Type and body, so each assert shows what was sent.
 * The leading ñ shows whether the reply was read as UTF-8 or ISO-8859-1. The server is stopped
 * after every test, and one test stops it early to check that a failed connection returns null.
 */
package com.zalsaro;

import static org.junit.Assert.*;

import com.seltanix.emiliomoro.PruebaBase;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

import java.io.*;
import java.net.InetSocketAddress;
import java.util.HashMap;

// el servidor responde "ñ|metodo|tipo|cuerpo" en UTF-8
public class ComunicacionesTest extends PruebaBase {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private HttpServer eco;
	private String url;
	private final HashMap<String, Object> campos = new HashMap<String, Object>();

	@Before
	public void arrancarEco() throws IOException {
		// Port 0 lets the system choose a free port, and url is built from the port actually
		// bound.
		eco = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		eco.createContext("/", h -> {
			// getFirst gives null when no Content-Type was sent, which is why GET replies show the
			// text null.
			byte[] r = ("ñ|" + h.getRequestMethod() + "|" + h.getRequestHeaders().getFirst("Content-Type") + "|"
					+ leer(h.getRequestBody())).getBytes("UTF-8");
			h.sendResponseHeaders(200, r.length);
			h.getResponseBody().write(r);
			h.close();
		});
		eco.start();
		url = "http://127.0.0.1:" + eco.getAddress().getPort() + "/";
		campos.put("vino", "Malleolus");
	}

	@After
	public void pararEco() {
		eco.stop(0);
	}

	private static String leer(InputStream in) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		for (int c; (c = in.read()) != -1;)
			b.write(c);
		in.close();
		return b.toString("UTF-8");
	}

	private File fichero(String texto) throws IOException {
		// newFile throws if the name already exists, so each test calls this helper at most once.
		File f = tmp.newFile("cata.jpg");
		java.nio.file.Files.write(f.toPath(), texto.getBytes());
		return f;
	}

	@Test
	public void getYFormulario() throws Exception {
		assertEquals("ñ|GET|null|", Comunicaciones.GetString(url));
		assertEquals("ñ|GET|null|", leer(Comunicaciones.GetServer(url)));
		String post = "ñ|POST|application/x-www-form-urlencoded|vino=Malleolus";
		assertEquals(post, leer(Comunicaciones.PostServer(url, campos)));
		// PostString lee ISO-8859-1
		assertEquals(Comunicaciones.convertToUTF8(post), Comunicaciones.PostString(url, campos));
		// convertToUTF8 turns each UTF-8 byte of ñ into one Latin-1 character, giving Ã±, the same
		// shift seen wherever a reply is read as ISO-8859-1.
		assertEquals("Ã±", Comunicaciones.convertToUTF8("ñ"));
	}

	@Test
	public void postConFicheros() throws Exception {
		HashMap<String, String> ficheros = new HashMap<String, String>();
		ficheros.put("foto", fichero("JPEG1").getPath());
		String r = Comunicaciones.PostString(url, campos, ficheros);
		assertTrue(r, r.startsWith("Ã±|POST|multipart/form-data; boundary="));
		assertTrue(r, r.matches("(?s).*name=\"vino\"\r\n.*Malleolus.*name=\"foto\"; filename=\"cata.jpg\".*JPEG1.*"));
		// un fichero que falta: null, sin lanzar
		ficheros.put("foto", tmp.getRoot() + "/no.jpg");
		assertNull(Comunicaciones.PostString(url, campos, ficheros));
	}

	@Test
	public void jsonYSubida() throws Exception {
		assertEquals("ñ|POST|text/json;charset=UTF-8|{\"id\":7}",
				leer(Comunicaciones.JSONPostServer(url, new JSONObject().put("id", 7))));
		// UploadFile sends the raw file bytes as application/octet-stream, and its reply shows the
		// Latin-1 reading.
		assertEquals("Ã±|POST|application/octet-stream|JPEG2", Comunicaciones.UploadFile(url, fichero("JPEG2")));
	}

	@Test
	public void descargas() throws Exception {
		String ruta = fichero("viejo|").getPath();
		// With true the reply is appended after the existing text; with false the file is
		// overwritten, as the next line checks.
		assertEquals("viejo|ñ|GET|null|", leer(new FileInputStream(Comunicaciones.GetFile(url, ruta, true))));
		assertEquals("ñ|GET|null|", leer(new FileInputStream(Comunicaciones.GetFile(url, ruta, false))));
		String r = leer(new FileInputStream(Comunicaciones.PostFile(url, ruta, false, campos)));
		assertTrue(r, r.startsWith("ñ|POST|multipart/form-data") && r.contains("Malleolus"));
		// sin servidor, null
		eco.stop(0);
		assertNull(Comunicaciones.GetString(url));
		assertNull(Comunicaciones.GetFile(url, ruta, false));
		assertNull(Comunicaciones.PostFile(url, ruta, false, campos));
	}
}
