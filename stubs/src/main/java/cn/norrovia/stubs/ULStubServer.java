package cn.norrovia.stubs;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the SDK's two servers (not the real ones): GET /cop serves the online params from a
 * JSON file, read anew for each request; POST /stat prints each stats record it receives.
 * Start: java stubs/src/main/java/cn/norrovia/stubs/ULStubServer.java PORT FILE
 */
public class ULStubServer {

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]), new File(args[1]), System.out);
		System.out.println("ULStubServer on port " + args[0] + ", online params from " + args[1]);
	}

	public static HttpServer start(int port, File copFile, PrintStream out) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/cop", exchange -> {
			byte[] body = Files.readAllBytes(copFile.toPath());
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.createContext("/stat", exchange -> {
			out.println("stat: " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		return server;
	}
}
