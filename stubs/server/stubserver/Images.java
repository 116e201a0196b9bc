package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Placeholder-picture stand-in for the shop's image host, which can't be had: every picture URL of the store
 * points here as http://127.0.0.1:<port>/img/<RRGGBB>.png, and each answers a small solid PNG of that colour,
 * so the app's image loader gets a real picture. An uploaded picture is served as it came, at the address
 * that keep() answers; any other name gets HTTP 404.
 */
public class Images {

	static final int SIZE = 64;
	/** RRGGBB → PNG bytes. */
	static final Map<String, byte[]> MADE = new HashMap<String, byte[]>();
	/** Uploaded pictures (avatars), kept as they came: name → bytes. */
	static final Map<String, byte[]> UPLOADED = new ConcurrentHashMap<String, byte[]>();
	/** This server's own picture address, http://<host>:<port>/img/. */
	static String base;

	static void register(HttpServer server) {
		System.setProperty("java.awt.headless", "true");
		base = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/img/";
		server.createContext("/img/", Images::serve);
	}

	/** Keeps an uploaded picture; answers the address it is served at. */
	static String keep(byte[] bytes) {
		String name = "upload" + StubServer.newId();
		UPLOADED.put(name, bytes);
		return base + name;
	}

	static void serve(HttpExchange ex) throws IOException {
		String name = ex.getRequestURI().getPath().substring("/img/".length());
		byte[] bytes = UPLOADED.get(name);
		if (!"GET".equals(ex.getRequestMethod()) || bytes == null && !name.matches("[0-9A-Fa-f]{6}\\.png")) {
			ex.sendResponseHeaders(404, -1);
			ex.close();
			return;
		}
		if (bytes == null) {
			bytes = png(name.substring(0, 6).toUpperCase());
		}
		String type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(bytes));
		ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
		ex.sendResponseHeaders(200, bytes.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(bytes);
		}
	}

	static synchronized byte[] png(String rgb) throws IOException {
		byte[] png = MADE.get(rgb);
		if (png == null) {
			BufferedImage image = new BufferedImage(SIZE, SIZE, BufferedImage.TYPE_INT_RGB);
			int colour = Integer.parseInt(rgb, 16);
			for (int y = 0; y < SIZE; y++) {
				for (int x = 0; x < SIZE; x++) {
					image.setRGB(x, y, colour);
				}
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(image, "png", out);
			png = out.toByteArray();
			MADE.put(rgb, png);
		}
		return png;
	}
}
