/*
 * Checks how Request maps HTTP outcomes to its status constants, its response text and its parsed
 * error, and checks its helpers that read streams and files. A local HttpServer answers with
 * whatever status and body the request path spells out, so each case is a single URL. After the
 * server is stopped, its port gives the unreachable case.
 */
package info.lantatix.gcm;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpServer;

import info.lantatix.gcm.util.Request;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RequestTest {
	HttpServer server;

	@Before
	public void setUp() throws Exception {
		// Port 0 picks a free port; get() reads it back for each URL.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// the path is /<status>/<body>
			String[] parts = exchange.getRequestURI().getPath().split("/", 3);
			// Splitting "/200/x" with limit 3 gives "", "200" and "x", so the body keeps any later
			// slashes; getPath has already decoded the percent escapes.
			byte[] body = parts[2].getBytes("UTF-8");
			// The status is parsed from the path, so 404 or 505 come back exactly as asked.
			exchange.sendResponseHeaders(Integer.parseInt(parts[1]), body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	/**
	 * Percent-encodes quotes and braces so the JSON fits in a URL path; the results are read
	 * straight from the new Request.
	 */
	Request get(int status, String body) {
		return new Request("http://127.0.0.1:" + server.getAddress().getPort() + "/" + status + "/"
				+ body.replace("\"", "%22").replace("{", "%7B").replace("}", "%7D"));
	}

	@Test
	public void statusMapping() {
		// 200 maps to STATUS_OK with the raw body as response and no error.
		Request ok = get(200, "{\"error_code\":0}");
		assertEquals(Request.STATUS_OK, ok.getStatus());
		assertEquals("{\"error_code\":0}", ok.getResponse());
		assertNull(ok.getError());

		// a 200 with a positive error code still answers, with the error kept
		Request okWithError = get(200, "{\"error_code\":3,\"error_description\":\"late\"}");
		assertEquals(Request.STATUS_OK, okWithError.getStatus());
		assertEquals(3, okWithError.getError().getErrorCode());

		// A 5xx maps to STATUS_SERVER_ERROR with an empty response, while the error is parsed from
		// the body whatever the key order.
		Request serverError = get(505, "{\"error_description\":\"down\",\"error_code\":7}");
		assertEquals(Request.STATUS_SERVER_ERROR, serverError.getStatus());
		assertEquals("", serverError.getResponse());
		assertEquals("down", serverError.getError().getDescription());
		assertEquals(7, serverError.getError().getErrorCode());

		// 404 maps to STATUS_SERVICE_UNAVAILABLE; getResponse is empty, but forceGetResponse still
		// returns the body.
		Request missing = get(404, "gone");
		assertEquals(Request.STATUS_SERVICE_UNAVAILABLE, missing.getStatus());
		assertEquals("", missing.getResponse());
		assertEquals("gone", missing.forceGetResponse());

		// The port is saved before stopping the server, so the next URL hits a port that refuses
		// connections, which maps to STATUS_NETWORK_UNAVAILABLE.
		int port = server.getAddress().getPort();
		server.stop(0);
		Request unreachable = new Request("http://127.0.0.1:" + port + "/200/x");
		assertEquals(Request.STATUS_NETWORK_UNAVAILABLE, unreachable.getStatus());
		assertEquals("", unreachable.getResponse());
	}

	@Test
	public void readsStreamsAndFiles() throws Exception {
		// The stream is read line by line with "\n" after each line, so "a\r\nb" becomes "a\nb\n".
		assertEquals("a\nb\n", Request.convertStreamToString(new ByteArrayInputStream("a\r\nb".getBytes("UTF-8"))));
		File file = File.createTempFile("request", ".txt");
		file.deleteOnExit();
		// UTF-8 text with a non-ASCII letter comes back unchanged, plus a trailing newline.
		Files.write(file.toPath(), "xin chào".getBytes("UTF-8"));
		assertEquals("xin chào\n", Request.getStringFromFile(file.getPath()));
		// Once the file is deleted, reading it must throw FileNotFoundException rather than return
		// an empty string.
		file.delete();
		try {
			Request.getStringFromFile(file.getPath());
			fail();
		} catch (FileNotFoundException expected) {
		}
	}
}
