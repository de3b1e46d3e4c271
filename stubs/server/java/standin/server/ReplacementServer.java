// Replacement for the app's backend, which can't be had: answers the app's endpoints on 127.0.0.1 (http 80, https 443) from sample-app.json and what it is sent.
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ReplacementServer {

	private static final String JSON = "application/json; charset=utf-8";
	private static final Pattern DAY = Pattern.compile("today([+-]\\d+) (\\d\\d:\\d\\d)");
	private static final String[] FAN_KEYS = {"fan_id", "photo", "name", "login_id", "email", "group", "extra_info", "locations", "interests", "first_order"};
	static final Map<String, Function<Map<String, String>, JsonElement>> ENDPOINTS = new HashMap<>();
	static final Map<String, JsonObject> APPS = new HashMap<>();
	static final Map<String, JsonObject> FANS = new HashMap<>();
	static JsonObject data;
	// reservations and orders the app sends, kept for the merchant screens
	static final List<JsonObject> RESERVATIONS = new ArrayList<>();
	static final List<JsonObject> ORDERS = new ArrayList<>();
	// pages that a WebView loads: path prefix -> the page's HTML for the whole address
	static final Map<String, Function<URI, String>> PAGES = new HashMap<>();
	// photos the app uploaded: path -> the bytes sent
	static final Map<String, byte[]> UPLOADS = new HashMap<>();
	// the images that the data files (and the server's replies) name, by path
	static final Set<String> IMAGES = ConcurrentHashMap.newKeySet();
	private static boolean started;

	static {
		ENDPOINTS.put("/mobapps/api.json", p -> appReply(APPS.get(p.get("app_id")), p));
		ENDPOINTS.put("/mobapps/app_search.json", ReplacementServer::appSearch);
		ENDPOINTS.put("/mobapps/version.json", ReplacementServer::version);
		ENDPOINTS.put("/fans/fan_status.json", ReplacementServer::fanStatus);
		HomeEndpoints.register();
		CommunityEndpoints.register();
		AccountEndpoints.register();
		PlacesEndpoints.register();
		CatalogEndpoints.register();
		PreviewEndpoints.register();
		MerchantEndpoints.register();
	}

	public static synchronized void start() {
		if (started) {
			return;
		}
		HttpServer http = null;
		try {
			load();
			http = HttpServer.create(new InetSocketAddress(System.getProperty("standin.bind", "127.0.0.1"), 80), 0);
			HttpsServer https = HttpsServer.create(new InetSocketAddress(System.getProperty("standin.bind", "127.0.0.1"), 443), 0);
			https.setHttpsConfigurator(new HttpsConfigurator(tls()));
			ExecutorService pool = Executors.newCachedThreadPool();
			for (HttpServer server : new HttpServer[] {http, https}) {
				server.createContext("/", ReplacementServer::answer);
				server.setExecutor(pool);
				server.start();
			}
			started = true;
		} catch (Exception e) {
			if (http != null) {
				http.stop(0);
			}
			throw new IllegalStateException("replacement server did not start", e);
		}
	}

	private static void load() throws IOException {
		try (InputStream in = ReplacementServer.class.getResourceAsStream("sample-app.json")) {
			data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
		}
		for (JsonElement app : data.getAsJsonArray("apps")) {
			APPS.put(app.getAsJsonObject().getAsJsonObject("data").getAsJsonObject("Mobapp").get("id").getAsString(), app.getAsJsonObject());
		}
		for (JsonElement fan : data.getAsJsonArray("fans")) {
			FANS.put(fan.getAsJsonObject().get("fan_id").getAsString(), fan.getAsJsonObject());
		}
		for (String name : new String[] {"sample-app.json", "home.json", "accounts.json", "places.json", "catalog.json", "merchant.json", "preview.json"}) {
			try (InputStream in = ReplacementServer.class.getResourceAsStream(name)) {
				Matcher image = Pattern.compile("//[^/\"]+(/[^\"]+\\.(png|jpe?g|gif))\"").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
				while (image.find()) {
					IMAGES.add(image.group(1));
				}
			}
		}
	}

	private static SSLContext tls() throws Exception {
		char[] password = System.getProperty("standin.storepass").toCharArray();
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(System.getProperty("standin.keystore"))) {
			keyStore.load(in, password);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keyStore, password);
		SSLContext ssl = SSLContext.getInstance("TLS", "SunJSSE");
		ssl.init(kmf.getKeyManagers(), null, null);
		return ssl;
	}

	private static void answer(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Function<Map<String, String>, JsonElement> endpoint = ENDPOINTS.get(path);
		Function<URI, String> page = PAGES.entrySet().stream().filter(p -> path.startsWith(p.getKey())).map(Map.Entry::getValue).findFirst().orElse(null);
		// a page of the app's data, by host and path
		JsonElement held = data.getAsJsonObject("pages").get(String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "") + path);
		byte[] upload;
		synchronized (ReplacementServer.class) {
			upload = UPLOADS.get(path);
		}
		int code = 200;
		String type = JSON;
		byte[] body;
		try {
			if (endpoint != null) {
				Map<String, String> params = params(exchange);
				synchronized (ReplacementServer.class) {
					body = endpoint.apply(params).toString().getBytes(StandardCharsets.UTF_8);
				}
			} else if (page != null || held != null) {
				type = "text/html; charset=utf-8";
				synchronized (ReplacementServer.class) {
					body = (held != null ? held.getAsString() : page.apply(exchange.getRequestURI())).getBytes(StandardCharsets.UTF_8);
				}
			} else if (upload != null) {
				type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(upload));
				body = upload;
			} else if (path.equals("/crop") || path.equals("/thumb")) {
				type = "image/png";
				body = resized(params(exchange));
			} else if (IMAGES.contains(path)) {
				type = "image/png";
				body = png(path);
			} else {
				code = 404;
				body = failure("No endpoint " + path).toString().getBytes(StandardCharsets.UTF_8);
			}
		} catch (RuntimeException e) {
			code = 500;
			body = failure(String.valueOf(e)).toString().getBytes(StandardCharsets.UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	// query string and form body, both as parameters; a file of a multipart body is its bytes as ISO-8859-1 text
	private static Map<String, String> params(HttpExchange exchange) throws IOException {
		Map<String, String> params = new HashMap<>();
		decode(exchange.getRequestURI().getRawQuery(), StandardCharsets.UTF_8, params);
		String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
		if (type.contains("x-www-form-urlencoded")) {
			Charset charset = type.contains("charset=") ? Charset.forName(type.replaceAll(".*charset=([^;\\s]+).*", "$1")) : StandardCharsets.UTF_8;
			decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1), charset, params);
		} else if (type.startsWith("multipart/form-data")) {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
			for (String part : body.split(Pattern.quote("--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1")))) {
				int end = part.indexOf("\r\n\r\n");
				Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(end < 0 ? "" : part.substring(0, end));
				if (name.find()) {
					String value = part.substring(end + 4, part.length() - 2);
					params.put(name.group(1), part.substring(0, end).contains("filename=") ? value
							: new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
				}
			}
		}
		return params;
	}

	private static void decode(String text, Charset charset, Map<String, String> params) {
		if (text == null) {
			return;
		}
		for (String pair : text.split("&")) {
			int i = pair.indexOf('=');
			if (!pair.isEmpty()) {
				params.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), charset), i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), charset));
			}
		}
	}

	static JsonObject reply(JsonObject result) {
		JsonObject reply = new JsonObject();
		reply.add("result", result);
		return reply;
	}

	static JsonObject failure(String message) {
		JsonObject result = new JsonObject();
		result.addProperty("status", 0);
		result.addProperty("message", message);
		result.addProperty("error", message);
		return reply(result);
	}

	// the app's record as the fan's group sees it (a tab with "groups" only for those); data is null when the app already has this version
	private static JsonObject appReply(JsonObject app, Map<String, String> params) {
		if (app == null) {
			return failure("No such app");
		}
		JsonObject result = app.deepCopy();
		if (result.get("version").getAsString().equals(params.get("version"))) {
			result.add("data", JsonNull.INSTANCE);
		} else {
			resolveDays(result);
			JsonPrimitive group = new JsonPrimitive(params.getOrDefault("group", "1"));
			result.getAsJsonObject("data").getAsJsonArray("Apptab").asList().removeIf(tab -> tab.getAsJsonObject().has("groups")
					&& !tab.getAsJsonObject().remove("groups").getAsJsonArray().contains(group));
		}
		return reply(result);
	}

	private static JsonObject appSearch(Map<String, String> params) {
		String name = String.valueOf(params.get("app_name")).trim();
		for (JsonObject app : APPS.values()) {
			JsonObject ingredient = app.getAsJsonObject("data").getAsJsonArray("Ingredient").get(0).getAsJsonObject();
			if (ingredient.get("name").getAsString().equalsIgnoreCase(name)) {
				return appReply(app, params);
			}
		}
		return failure("No app named " + name);
	}

	private static JsonObject version(Map<String, String> params) {
		JsonObject app = APPS.get(params.get("mobapp_id"));
		if (app == null) {
			return failure("No such app");
		}
		JsonObject result = new JsonObject();
		result.addProperty("status", "1");
		result.addProperty("data", app.get("version").getAsLong());
		return reply(result);
	}

	private static JsonObject fanStatus(Map<String, String> params) {
		JsonObject fan = FANS.get(params.get("fan_id"));
		if (fan == null || !fan.get("mobapp_id").getAsString().equals(params.get("mobapp_id"))) {
			return failure("Unknown fan");
		}
		if (params.containsKey("deviceId")) {
			fan.addProperty("deviceId", params.get("deviceId"));
		}
		JsonObject result = new JsonObject();
		result.addProperty("status", 1);
		for (String key : FAN_KEYS) {
			result.add(key, fan.has(key) ? fan.get(key) : JsonNull.INSTANCE);
		}
		return reply(result);
	}

	// "today+N HH:MM" becomes epoch seconds, so that upcoming events stay upcoming
	static void resolveDays(JsonElement element) {
		if (element.isJsonArray()) {
			element.getAsJsonArray().forEach(ReplacementServer::resolveDays);
		} else if (element.isJsonObject()) {
			for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
				Matcher day = entry.getValue().isJsonPrimitive() ? DAY.matcher(entry.getValue().getAsString()) : null;
				if (day != null && day.matches()) {
					entry.setValue(new JsonPrimitive("" + LocalDate.now().plusDays(Long.parseLong(day.group(1)))
							.atTime(LocalTime.parse(day.group(2))).atZone(ZoneId.systemDefault()).toEpochSecond()));
				} else {
					resolveDays(entry.getValue());
				}
			}
		}
	}

	// a solid square whose colour follows the image's name
	private static byte[] png(String path) throws IOException {
		BufferedImage image = new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB);
		Arrays.fill(((DataBufferInt) image.getRaster().getDataBuffer()).getData(), path.hashCode() & 0xffffff);
		return png(image);
	}

	private static byte[] png(BufferedImage image) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	// the image resizer: the picture that url names, scaled to cover w x h and cropped to it at the centre
	private static byte[] resized(Map<String, String> params) {
		try {
			BufferedImage source = ImageIO.read(new URL(params.get("url")));
			if (source == null) {
				throw new IllegalArgumentException("No image at " + params.get("url"));
			}
			int width = Integer.parseInt(params.get("w")), height = Integer.parseInt(params.get("h"));
			double scale = Math.max((double) width / source.getWidth(), (double) height / source.getHeight());
			int scaledWidth = (int) Math.ceil(source.getWidth() * scale), scaledHeight = (int) Math.ceil(source.getHeight() * scale);
			BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
			Graphics2D graphics = image.createGraphics();
			graphics.drawImage(source, (width - scaledWidth) / 2, (height - scaledHeight) / 2, scaledWidth, scaledHeight, null);
			graphics.dispose();
			return png(image);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
