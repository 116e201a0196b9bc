package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the shop's backend server, which can't be had: a small working replacement on this
 * machine. It speaks the app's wire format (data + status in a GET query, a POST/PUT form or a
 * DELETE form body; raw query GETs; HTTP 200 and one-line JSON {"retString": code, "data": ...})
 * and answers every call from an in-memory store seeded from stubs/server/store.json.
 * Usage: java stubserver.StubServer [port]
 */
public class StubServer {

	/** One call of the app: path below /StartButton/, method, trimmed status, data and all form/query pairs. */
	public static class Req {
		public String method, path, status = "";
		public JsonObject data = new JsonObject();
		public final Map<String, String> params = new LinkedHashMap<String, String>();

		/** A request value: from the data JSON first, else from the plain pairs; "" when absent. */
		public String get(String key) {
			JsonElement e = data.get(key);
			if (e != null && !e.isJsonNull()) {
				return e.isJsonPrimitive() ? e.getAsString() : e.toString();
			}
			String p = params.get(key);
			return p == null ? "" : p;
		}

		public int getInt(String key, int def) {
			try {
				return Integer.parseInt(get(key).trim());
			} catch (NumberFormatException e) {
				return def;
			}
		}
	}

	/** A reply with a code other than "200". */
	public static class Fail extends RuntimeException {
		public final String code;

		public Fail(String code, String message) {
			super(message);
			this.code = code;
		}
	}

	public interface Handler {
		/** Returns the reply's data (a JsonElement, String, number, Map or List); throw Fail for another code. */
		Object handle(Req r) throws Exception;
	}

	public static final Gson GSON = new Gson();
	static final Map<String, Handler> ROUTES = new LinkedHashMap<String, Handler>();
	/** The store: one JSON object whose members are the tables (arrays of objects). */
	public static JsonObject db;

	/**
	 * Registers a handler for a path (e.g. "app/Label") and status; method "*" or status "*" match any.
	 * Lookup tries "METHOD path#status", "* path#status", "METHOD path#*", "* path#*".
	 */
	public static void route(String method, String path, String status, Handler h) {
		ROUTES.put(method + " " + path + "#" + status, h);
	}

	public static JsonArray table(String name) {
		if (!db.has(name)) {
			db.add(name, new JsonArray());
		}
		return db.getAsJsonArray(name);
	}

	static int nextId = 1000;

	public static synchronized String newId() {
		return String.valueOf(++nextId);
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 18765;
		String dir = System.getProperty("stub.dir", "stubs/server");
		db = new JsonObject();
		// the shop's data, then the people's (users, addresses, coupons, orders)
		for (String file : new String[] {"store.json", "people.json"}) {
			try (Reader in = new FileReader(dir + "/" + file, StandardCharsets.UTF_8)) {
				for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(in).getAsJsonObject().entrySet()) {
					db.add(e.getKey(), e.getValue());
				}
			}
		}
		HttpServer server;
		try {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
		} catch (BindException e) {
			System.out.println("stub server: port " + port + " is taken, assuming it already runs");
			return;
		}
		ShopApi.register();
		PersonApi.register();
		SmsGateway.register(server);
		PayService.register();
		Images.register(server);
		Pages.register(server);
		server.createContext("/StartButton/", StubServer::serve);
		server.setExecutor(Executors.newFixedThreadPool(8));
		server.start();
		System.out.println("stub server on http://127.0.0.1:" + port + "/StartButton/");
	}

	static void serve(HttpExchange ex) throws IOException {
		Req r = new Req();
		r.method = ex.getRequestMethod();
		r.path = ex.getRequestURI().getPath().substring("/StartButton/".length());
		String query = ex.getRequestURI().getRawQuery();
		if (query != null) {
			parsePairs(query, r.params);
		}
		String body = readAll(ex.getRequestBody());
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (!body.isEmpty() && (type == null || !type.startsWith("application/json"))) {
			// a form body; one labelled JSON is not read as form pairs, as a real server would not
			parsePairs(body, r.params);
		}
		String status = r.params.get("status");
		r.status = status == null ? "" : status.trim();
		String data = r.params.get("data");
		if (data != null && !data.isEmpty()) {
			try {
				JsonElement e = JsonParser.parseString(data);
				if (e.isJsonObject()) {
					r.data = e.getAsJsonObject();
				}
			} catch (RuntimeException ignored) {
				// not JSON: left to the pairs
			}
		}
		JsonObject reply = new JsonObject();
		try {
			Handler h = find(r);
			if (h == null) {
				throw new Fail("404", "unknown call " + r.method + " " + r.path + " status=" + r.status);
			}
			Object out;
			synchronized (StubServer.class) {
				out = h.handle(r);
			}
			reply.addProperty("retString", "200");
			reply.add("data", out == null ? new JsonObject() : GSON.toJsonTree(out));
		} catch (Fail f) {
			reply.addProperty("retString", f.code);
			reply.addProperty("message", f.getMessage());
			reply.addProperty("data", "");
		} catch (Exception e) {
			e.printStackTrace();
			reply.addProperty("retString", "500");
			reply.addProperty("message", String.valueOf(e));
			reply.addProperty("data", "");
		}
		send(ex, reply.toString(), "application/json; charset=utf-8");
	}

	static Handler find(Req r) {
		String[] keys = {r.method + " " + r.path + "#" + r.status, "* " + r.path + "#" + r.status,
				r.method + " " + r.path + "#*", "* " + r.path + "#*"};
		for (String k : keys) {
			if (ROUTES.containsKey(k)) {
				return ROUTES.get(k);
			}
		}
		return null;
	}

	static void parsePairs(String s, Map<String, String> into) {
		for (String pair : s.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			into.put(decode(k), decode(v));
		}
	}

	static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (IllegalArgumentException | IOException e) {
			return s;
		}
	}

	public static String readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		in.transferTo(out);
		return out.toString(StandardCharsets.UTF_8);
	}

	public static void send(HttpExchange ex, String text, String type) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, bytes.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(bytes);
		}
	}
}
