package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Part of the stand-in for the shop's backend: the web pages that the store's rows point at, made from the
 * store. /page/article/<c_ID> is a post's page (its title, picture and text) and /page/sport/<c_ID> a
 * trip's plan (its name, start date, price and features); HTTP 404 for any other address.
 */
public class Pages {

	static void register(HttpServer server) {
		server.createContext("/page/", Pages::serve);
	}

	static void serve(HttpExchange ex) throws IOException {
		String[] parts = ex.getRequestURI().getPath().split("/");
		String html = null;
		if (parts.length == 4) {
			synchronized (StubServer.class) {
				JsonObject row = ShopApi.row("article".equals(parts[2]) ? "articles" : "sports", "c_ID", parts[3]);
				if (row != null && "article".equals(parts[2])) {
					html = page(ShopApi.text(row, "c_ArticleName"), "<img src=\"" + escape(ShopApi.text(row, "c_ImageUrl"))
							+ "\" width=\"100%\">\n<p>" + escape(ShopApi.text(row, "c_Content")) + "</p>");
				} else if (row != null && "sport".equals(parts[2])) {
					SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
					day.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
					StringBuilder features = new StringBuilder();
					for (String feature : ShopApi.text(row, "c_Contents").split("#@#")) {
						features.append("<li>").append(escape(feature)).append("</li>\n");
					}
					html = page(ShopApi.text(row, "c_SportName"), "<p>出发日期：" + day.format(new Date(ShopApi.millis(
							ShopApi.text(row, "c_StartDate")))) + "</p>\n<p>价格：¥" + escape(ShopApi.text(row, "c_Price"))
							+ "</p>\n<ul>\n" + features + "</ul>");
				}
			}
		}
		if (html == null) {
			ex.sendResponseHeaders(404, -1);
			ex.close();
			return;
		}
		StubServer.send(ex, html, "text/html; charset=utf-8");
	}

	static String page(String title, String body) {
		return "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head>\n<body>\n<h1>"
				+ escape(title) + "</h1>\n" + body + "\n</body></html>\n";
	}

	static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
