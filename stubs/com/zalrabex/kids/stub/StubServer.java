/*
 * The JDK's HTTP server passes every path to handle() on pool threads; tests pass port 0 and build
 * addresses with url().
 */
package com.zalrabex.kids.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * Stand-in for the two servers the app names: the download host and the statistics server. Serves
 * the files of a folder by path (GET /apps/x.apk gives folder/apps/x.apk, 404 when missing) and
 * records the query of each report request (any path ending in /request.do), answering it with
 * an empty 200. Listens on 127.0.0.1 only.
 * By hand: java -cp target/classes com.zalrabex.kids.stub.StubServer [folder] [port] (defaults:
 * the current folder, 8089); reports are printed as they come.
 */
public class StubServer implements HttpHandler {
	/** Queries of the report requests received, oldest first. */
	public final List<String> reports = Collections.synchronizedList(new ArrayList<String>());
	private final File folder;
	private final HttpServer server;
	private final boolean print;

	/** Starts serving folder on port (0: a free one). */
	public StubServer(File folder, int port) throws IOException {
		this(folder, port, false);
	}

	private StubServer(File folder, int port, boolean print) throws IOException {
		this.folder = folder;
		this.print = print;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	/** http://127.0.0.1:port + path */
	public String url(String path) {
		return "http://127.0.0.1:" + getPort() + path;
	}

	public void stop() {
		server.stop(0);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		if (path.endsWith("/request.do")) {
			String query = exchange.getRequestURI().getRawQuery();
			// Requests run on pool threads, hence the synchronized list; a request without a query
			// adds null.
			reports.add(query);
			if (print) {
				System.out.println("report: " + query);
			}
			exchange.sendResponseHeaders(200, -1);
		} else {
			File file = new File(folder, path);
			if (file.isFile()) {
				exchange.sendResponseHeaders(200, file.length());
				OutputStream out = exchange.getResponseBody();
				Files.copy(file.toPath(), out);
				out.close();
			} else {
				exchange.sendResponseHeaders(404, -1);
			}
		}
		exchange.close();
	}

	public static void main(String[] args) throws IOException {
		File folder = new File(args.length > 0 ? args[0] : ".");
		StubServer stub = new StubServer(folder, args.length > 1 ? Integer.parseInt(args[1]) : 8089, true);
		System.out.println("Serving " + folder.getAbsolutePath() + " and recording reports at "
				+ stub.url("/client/request.do"));
	}
}
