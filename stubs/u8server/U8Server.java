/*
 * Stand-in for the U8 server, the studio's game server, which can't be had here: a small HTTP
 * server on 127.0.0.1 for the paths U8Verify (/device, /login, /begin_pay, /device_on, /role: the
 * "data" JSON in the query) and Gather (/startup: a JSON POST) use, and the web pay page (/pay) its
 * orders point at. It checks each signed request's sign with the app key, keeps the requests it
 * accepts and answers from them. Settings: u8server.properties (port, app key, web pay).
 */
package u8server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class U8Server {

	private static final List<String> PATHS = Arrays.asList("/device", "/login", "/begin_pay", "/device_on", "/role", "/startup");

	/**
	 * The Pay button only calls the app's JavaScript bridge, so no payment is ever taken.
	 */
	private static final String PAY_PAGE = "<html><body><p id=\"order\">U8 web pay</p>"
			+ "<button onclick=\"lytapptojs.LYTCallPaySuccess()\">Pay</button>"
			+ "<script>function setParams(token){document.getElementById('order').textContent='order '+token;}</script>"
			+ "</body></html>";

	private final HttpServer server;
	private final String appKey;
	private final boolean webPay;
	private final Map<String, List<JSONObject>> accepted = new HashMap<String, List<JSONObject>>();
	private final Map<String, String> userIDs = new HashMap<String, String>();
	private long nextPayID = 100001;

	public static void main(String[] args) throws Exception {
		Properties settings = new Properties();
		InputStream in = new FileInputStream(args.length > 0 ? args[0] : "stubs/u8server/u8server.properties");
		settings.load(in);
		in.close();
		int port = Integer.parseInt(settings.getProperty("port"));
		new U8Server(port, settings.getProperty("appKey"), Boolean.parseBoolean(settings.getProperty("webPay")));
		System.out.println("U8 server stand-in on http://127.0.0.1:" + port);
	}

	public U8Server(int port, String appKey, boolean webPay) throws IOException {
		this.appKey = appKey;
		this.webPay = webPay;
		// Listens on the loopback address only, so only this machine can reach it, unlike a game
		// server that serves devices over the network.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				respond(exchange);
			}
		});
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	/** The requests to a path that were accepted, oldest first. */
	public synchronized List<JSONObject> accepted(String path) {
		List<JSONObject> list = accepted.get(path);
		return list == null ? new ArrayList<JSONObject>() : new ArrayList<JSONObject>(list);
	}

	private void respond(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String body;
		String type = "application/json; charset=utf-8";
		int status = 200;
		if (path.equals("/pay")) {
			body = PAY_PAGE;
			type = "text/html; charset=utf-8";
		} else if (!PATHS.contains(path)) {
			body = "{\"code\":404}";
			status = 404;
		} else {
			try {
				JSONObject data = new JSONObject(path.equals("/startup") ? read(exchange.getRequestBody()) : dataParam(exchange));
				body = answer(path, data).toString();
			} catch (JSONException e) {
				body = "{\"code\":2,\"msg\":" + JSONObject.quote("bad request: " + e.getMessage()) + "}";
			}
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private static String dataParam(HttpExchange exchange) throws IOException {
		String query = exchange.getRequestURI().getRawQuery();
		for (String param : (query == null ? "" : query).split("&")) {
			if (param.startsWith("data=")) {
				return URLDecoder.decode(param.substring(5), "UTF-8");
			}
		}
		return "";
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			bytes.write(buffer, 0, n);
		}
		return bytes.toString("UTF-8");
	}

	private synchronized JSONObject answer(String path, JSONObject data) throws JSONException {
		List<String> signedKeys;
		if (path.equals("/startup")) {
			keep(path, data);
			return new JSONObject().put("code", 100);
		} else if (path.equals("/device")) {
			signedKeys = Arrays.asList("appId", "appVersion", "client_info");
		} else if (path.equals("/login")) {
			signedKeys = Arrays.asList("account", "appId", "client_info", "partner_id", "partner_name");
		} else {
			// /begin_pay, /device_on and /role sign all their values, ordered by key
			signedKeys = new ArrayList<String>();
			for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
				String key = keys.next();
				if (!key.equals("sign")) {
					signedKeys.add(key);
				}
			}
			Collections.sort(signedKeys);
		}
		StringBuilder signed = new StringBuilder();
		for (String key : signedKeys) {
			signed.append(data.getString(key)).append('#');
		}
		if (!md5(signed.append(appKey).toString()).equals(data.optString("sign"))) {
			return new JSONObject().put("code", 1).put("msg", "sign error");
		}
		keep(path, data);
		if (path.equals("/login")) {
			return login(data);
		} else if (path.equals("/begin_pay")) {
			return order(data);
		}
		return new JSONObject().put("code", 0);
	}

	private void keep(String path, JSONObject data) {
		if (!accepted.containsKey(path)) {
			accepted.put(path, new ArrayList<JSONObject>());
		}
		accepted.get(path).add(data);
	}

	/** The account is the channel's sign-in result; the same channel user keeps one userID. */
	private JSONObject login(JSONObject data) throws JSONException {
		String sdkUserID = new JSONObject(data.getString("account")).getString("userId");
		String userID = userIDs.get(sdkUserID);
		if (userID == null) {
			userID = String.valueOf(10001 + userIDs.size());
			userIDs.put(sdkUserID, userID);
		}
		return new JSONObject().put("code", 100).put("userID", userID).put("sdkUserID", sdkUserID)
				.put("username", "u8_" + userID).put("sdkUserName", sdkUserID)
				.put("token", UUID.randomUUID().toString().replace("-", ""))
				.put("extension", data.getString("account"));
	}

	private JSONObject order(JSONObject data) throws JSONException {
		String payID = String.valueOf(nextPayID++);
		JSONObject answer = new JSONObject().put("code", 0).put("cp_order", data.getString("cp_order"))
				.put("payid", payID).put("notify_url", data.getString("cp_url"))
				.put("productId", data.getString("commodity_id"));
		if (webPay) {
			answer.put("sup_type", "1").put("extension", new JSONObject()
					.put("trade_data", "http://127.0.0.1:" + server.getAddress().getPort() + "/pay?payid=" + payID)
					.put("purchase_token", UUID.randomUUID().toString().replace("-", "")).toString());
		} else {
			answer.put("extension", data.getString("extension"));
		}
		return answer;
	}

	private static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
