package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the SMS platform's template-message gateway (the verification-code texts sent by
 * the app's YunZhiXun client), which can't be had: it records each message instead of sending it.
 * POST /sms/Accounts/<accountSid>/Messages/templateSMS[?sig=..] with the JSON body
 * {"templateSMS":{"appId","param","templateId","to"}} answers {"resp":{"respCode":"000000",...}},
 * or respCode "105147" when "to" is not an 11-digit phone number.
 * GET /sms/sent?to=<phone> answers the param text of the last message to that phone (for tests),
 * or HTTP 404 with an empty body when none was sent.
 */
public class SmsGateway {

	/** Response code of a message that was accepted. */
	static final String SENT = "000000";
	/** Response code for a receiver that is not a valid phone number. */
	static final String BAD_PHONE = "105147";
	/** Response code for a body that is not a template message. */
	static final String BAD_BODY = "100500";

	/** Phone number → param text of the last message sent to it. */
	static final Map<String, String> LAST = new LinkedHashMap<String, String>();
	static int smsCount = 0;

	static void register(HttpServer server) {
		server.createContext("/sms/", SmsGateway::serve);
	}

	static void serve(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		if ("GET".equals(ex.getRequestMethod()) && path.equals("/sms/sent")) {
			Map<String, String> query = new LinkedHashMap<String, String>();
			String raw = ex.getRequestURI().getRawQuery();
			if (raw != null) {
				StubServer.parsePairs(raw, query);
			}
			String param;
			synchronized (SmsGateway.class) {
				param = LAST.get(String.valueOf(query.get("to")));
			}
			if (param == null) {
				ex.sendResponseHeaders(404, -1);
				ex.close();
				return;
			}
			StubServer.send(ex, param, "text/plain; charset=utf-8");
			return;
		}
		if ("POST".equals(ex.getRequestMethod()) && path.matches("/sms/Accounts/[^/]+/Messages/templateSMS")) {
			String body = StubServer.readAll(ex.getRequestBody());
			StubServer.send(ex, templateSms(body).toString(), "application/json;charset=utf-8");
			return;
		}
		ex.sendResponseHeaders(404, -1);
		ex.close();
	}

	/** Records one template message and returns the gateway's reply. */
	static synchronized JsonObject templateSms(String body) {
		JsonObject resp = new JsonObject();
		JsonObject reply = new JsonObject();
		reply.add("resp", resp);
		JsonObject sms = null;
		try {
			JsonElement e = JsonParser.parseString(body);
			if (e.isJsonObject() && e.getAsJsonObject().has("templateSMS")
					&& e.getAsJsonObject().get("templateSMS").isJsonObject()) {
				sms = e.getAsJsonObject().getAsJsonObject("templateSMS");
			}
		} catch (RuntimeException ignored) {
			// not JSON: answered below
		}
		if (sms == null) {
			resp.addProperty("respCode", BAD_BODY);
			return reply;
		}
		String to = text(sms, "to");
		if (!to.matches("\\d{11}")) {
			resp.addProperty("respCode", BAD_PHONE);
			return reply;
		}
		LAST.put(to, text(sms, "param"));
		resp.addProperty("respCode", SENT);
		JsonObject sent = new JsonObject();
		sent.addProperty("createDate", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
		sent.addProperty("smsId", "stub" + (++smsCount));
		resp.add("templateSMS", sent);
		return reply;
	}

	static String text(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}
}
