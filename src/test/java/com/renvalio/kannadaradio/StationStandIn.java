/*
 * Starts an HTTP server on a free loopback port and points http.proxyHost and http.proxyPort at
 * it, so the JVM's plain-HTTP requests reach it whatever host they name. Its one handler wraps the
 * current song in a fixed status line and counts every reply. Tests change song between reads and
 * close the server when done.
 */
package com.renvalio.kannadaradio;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stands for the stations' ShoutCast servers, which no run may reach: an HTTP server on 127.0.0.1
 * that the JVM's proxy setting points the app's HTTP at. It answers the status page
 * /7.html with the song that it is given, and with 404 while it has none.
 */
final class StationStandIn implements AutoCloseable {
	/**
	 * volatile, so a change made by the test thread is seen by the server's handler thread.
	 */
	volatile String song;
	final AtomicInteger reads = new AtomicInteger();
	private final HttpServer server;

	StationStandIn(String song) throws IOException {
		this.song = song;
		// Port 0 lets the system pick a free port, which is read back for the proxy setting below.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/7.html", exchange -> {
			String title = this.song;
			// Six numeric fields followed by the title, the shape that ShoutCastScraper's pattern
			// expects.
			byte[] body = title == null ? new byte[0]
					: ("<html><body>3,1,9,100,2,128," + title + "</body></html>")
							.getBytes(StandardCharsets.UTF_8);
			// A length of -1 means no body is sent with the 404.
			exchange.sendResponseHeaders(title == null ? 404 : 200, title == null ? -1 : body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
			// Counted after the exchange is closed, so a test that sees the count grow knows the
			// reply has been sent.
			reads.incrementAndGet();
		});
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", Integer.toString(server.getAddress().getPort()));
	}

	@Override
	public void close() {
		server.stop(0);
	}
}
