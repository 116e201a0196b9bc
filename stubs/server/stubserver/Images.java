package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Placeholder-picture stand-in for the shop's image host, which can't be had: every picture URL of the store
 * points here as http://127.0.0.1:<port>/img/<RRGGBB>.png, and each answers a small solid PNG of that colour
 * (HTTP 404 for any other name), so the app's image loader gets a real picture.
 */
public class Images {

	static final int SIZE = 64;
	/** RRGGBB → PNG bytes. */
	static final Map<String, byte[]> MADE = new HashMap<String, byte[]>();

	static void register(HttpServer server) {
		System.setProperty("java.awt.headless", "true");
		server.createContext("/img/", Images::serve);
	}

	static void serve(HttpExchange ex) throws IOException {
		String name = ex.getRequestURI().getPath().substring("/img/".length());
		if (!"GET".equals(ex.getRequestMethod()) || !name.matches("[0-9A-Fa-f]{6}\\.png")) {
			ex.sendResponseHeaders(404, -1);
			ex.close();
			return;
		}
		byte[] png = png(name.substring(0, 6).toUpperCase());
		ex.getResponseHeaders().set("Content-Type", "image/png");
		ex.sendResponseHeaders(200, png.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(png);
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
