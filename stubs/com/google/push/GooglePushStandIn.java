/*
 * Stand-in for Google's push services, which are no longer served: C2DM (ClientLogin at
 * /accounts/ClientLogin, sending at /c2dm/send; used by C2DMUtil) and GCM (sending at /gcm/send;
 * used by GCMSender). A small HTTP server answering those three requests as the services did:
 * it issues auth tokens for any account with a password, takes messages from callers with a
 * valid token or API key, logs them and answers with a message id. Nothing reaches a device.
 * Start it with start(port) or main(port) and point the senders' base URL at it.
 */
package com.google.push;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Logger;

public final class GooglePushStandIn {

	private static final Logger log = Logger.getLogger(GooglePushStandIn.class.getName());

	private final Set<String> authTokens = ConcurrentHashMap.newKeySet();

	private final AtomicLong messageIds = new AtomicLong();

	private HttpServer server;

	/**
	 * @param port the port to listen on, 0 for any free one
	 * @return the port listened on
	 */
	public synchronized int start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(port), 0);
		server.createContext("/accounts/ClientLogin", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				clientLogin(exchange);
			}
		});
		server.createContext("/c2dm/send", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				c2dmSend(exchange);
			}
		});
		server.createContext("/gcm/send", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				gcmSend(exchange);
			}
		});
		server.start();
		log.info("Google push stand-in listening on port " + server.getAddress().getPort());
		return server.getAddress().getPort();
	}

	public synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	private void clientLogin(HttpExchange exchange) throws IOException {
		Map<String, String> form = parseForm(read(exchange));
		String email = form.get("Email");
		String password = form.get("Passwd");
		if (email == null || email.isEmpty() || password == null || password.isEmpty()) {
			answer(exchange, 403, "text/plain", "Error=BadAuthentication\n");
			return;
		}
		// Any non-empty Email and Passwd gets a fresh token here, while the real ClientLogin
		// service checked the password and answered BadAuthentication for a wrong one.
		String token = UUID.randomUUID().toString();
		authTokens.add(token);
		answer(exchange, 200, "text/plain", "SID=" + token + "\nLSID=" + token + "\nAuth=" + token + "\n");
	}

	private void c2dmSend(HttpExchange exchange) throws IOException {
		Map<String, String> form = parseForm(read(exchange));
		String authorization = exchange.getRequestHeaders().getFirst("Authorization");
		String prefix = "GoogleLogin auth=";
		if (authorization == null || !authorization.startsWith(prefix)
				|| !authTokens.contains(authorization.substring(prefix.length()))) {
			answer(exchange, 401, "text/plain", "Unauthorized");
			return;
		}
		String registrationId = form.get("registration_id");
		if (registrationId == null || registrationId.isEmpty()) {
			answer(exchange, 200, "text/plain", "Error=MissingRegistration");
			return;
		}
		long id = messageIds.incrementAndGet();
		log.info("C2DM message " + id + " to " + registrationId + ": " + form.get("data.payload"));
		answer(exchange, 200, "text/plain", "id=" + id);
	}

	private void gcmSend(HttpExchange exchange) throws IOException {
		String body = read(exchange);
		String authorization = exchange.getRequestHeaders().getFirst("Authorization");
		// Any non-empty value after "key=" is accepted here, while the real sending service
		// answered 401 for an API key it did not know.
		if (authorization == null || !authorization.startsWith("key=") || authorization.length() == "key=".length()) {
			answer(exchange, 401, "text/plain", "Unauthorized");
			return;
		}
		JsonObject request;
		try {
			request = JsonParser.parseString(body).getAsJsonObject();
		} catch (RuntimeException ex) {
			answer(exchange, 400, "text/plain", "JSON_PARSING_ERROR");
			return;
		}
		JsonArray registrationIds = request.has("registration_ids") ? request.getAsJsonArray("registration_ids") : new JsonArray();
		JsonArray results = new JsonArray();
		int success = 0;
		int failure = 0;
		for (int i = 0; i < registrationIds.size(); i++) {
			JsonObject result = new JsonObject();
			if (registrationIds.get(i).isJsonNull() || registrationIds.get(i).getAsString().isEmpty()) {
				result.addProperty("error", "MissingRegistration");
				failure++;
			} else {
				long id = messageIds.incrementAndGet();
				result.addProperty("message_id", "0:" + id);
				log.info("GCM message " + id + " to " + registrationIds.get(i).getAsString() + ": " + request.get("data"));
				success++;
			}
			results.add(result);
		}
		JsonObject response = new JsonObject();
		response.addProperty("multicast_id", messageIds.incrementAndGet());
		response.addProperty("success", success);
		response.addProperty("failure", failure);
		// canonical_ids is fixed at 0 and no result ever carries a registration_id, unlike the
		// real service, which could report a newer registration id for a device.
		response.addProperty("canonical_ids", 0);
		response.add("results", results);
		answer(exchange, 200, "application/json", new Gson().toJson(response));
	}

	private static Map<String, String> parseForm(String body) {
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return form;
	}

	private static String read(HttpExchange exchange) throws IOException {
		InputStream in = exchange.getRequestBody();
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		int n;
		while ((n = in.read(b)) != -1) {
			buf.write(b, 0, n);
		}
		return new String(buf.toByteArray(), StandardCharsets.UTF_8);
	}

	private static void answer(HttpExchange exchange, int status, String contentType, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", contentType + "; charset=UTF-8");
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		try {
			out.write(bytes);
		} finally {
			out.close();
		}
	}

	/**
	 * Runs the stand-in on its own: java com.google.push.GooglePushStandIn [port]
	 */
	public static void main(String[] args) throws IOException {
		new GooglePushStandIn().start(args.length > 0 ? Integer.parseInt(args[0]) : 8099);
	}
}
