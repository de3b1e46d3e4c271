// Replacement for the app's backend, which can't be had: the preview app, device registration and push endpoints.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class PreviewEndpoints {

	private static final String[] TAB_KEYS = {"id", "tab_id", "tabCustomName", "groups", "icon", "Tab", "Backgroundimage"};
	private static final String[] TITLE_KEYS = {"title", "name", "albumName", "trackTitle", "videoTitle", "post", "content"};
	private static JsonObject preview;
	// deviceId/mobapp_id -> the registration the app sent
	static final Map<String, JsonObject> DEVICES = new HashMap<>();
	// the pushes sent, each {tokenId, payload} as GCM would hand it to the device
	static final List<JsonObject> PUSHES = new ArrayList<>();
	// deviceId -> merchant user_id signed in on it
	private static final Map<String, String> SIGNED_IN = new HashMap<>();

	private PreviewEndpoints() {
	}

	static void register() {
		try (Reader in = new InputStreamReader(PreviewEndpoints.class.getResourceAsStream("preview.json"), StandardCharsets.UTF_8)) {
			preview = JsonParser.parseReader(in).getAsJsonObject();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		ReplacementServer.ENDPOINTS.put("/users/get_apps.json", PreviewEndpoints::signIn);
		ReplacementServer.ENDPOINTS.put("/ingredients/get_preview_apps.json", PreviewEndpoints::appsByName);
		ReplacementServer.ENDPOINTS.put("/users/all_app_logout.json", PreviewEndpoints::signOut);
		ReplacementServer.ENDPOINTS.put("/fans/getapptabs.json", PreviewEndpoints::appTabs);
		ReplacementServer.ENDPOINTS.put("/fans/apptabdata.json", PreviewEndpoints::tabRecords);
		ReplacementServer.ENDPOINTS.put("/notifications/send_push_message.json", PreviewEndpoints::sendPush);
		ReplacementServer.ENDPOINTS.put("/mobapps/mobapp_stats.json", PreviewEndpoints::stats);
		ReplacementServer.ENDPOINTS.put("/deviceregistrations/registerdevice.json", PreviewEndpoints::registerDevice);
		ReplacementServer.ENDPOINTS.put("/deviceregistrations/unregisterdevice.php", PreviewEndpoints::unregisterDevice);
	}

	private static JsonObject data(String appId) {
		JsonObject app = ReplacementServer.APPS.get(appId);
		return app == null ? null : app.getAsJsonObject("data");
	}

	private static JsonObject ingredient(JsonObject data) {
		return data.getAsJsonArray("Ingredient").get(0).getAsJsonObject();
	}

	// an app as the preview list shows it: {Mobapp{id, user_id}, Ingredient{id, name, title, appIcon114by114, created}}
	private static JsonObject listEntry(JsonObject data) {
		JsonObject mobapp = new JsonObject();
		mobapp.add("id", data.getAsJsonObject("Mobapp").get("id"));
		mobapp.add("user_id", data.getAsJsonObject("Mobapp").get("user_id"));
		JsonObject entry = new JsonObject();
		entry.add("Mobapp", mobapp);
		entry.add("Ingredient", ingredient(data).deepCopy());
		return entry;
	}

	private static JsonObject ok(String message) {
		JsonObject result = new JsonObject();
		result.addProperty("status", "1");
		result.addProperty("message", message);
		return result;
	}

	private static JsonObject signIn(Map<String, String> params) {
		for (JsonElement element : preview.getAsJsonArray("users")) {
			JsonObject user = element.getAsJsonObject();
			if (user.get("username").getAsString().equalsIgnoreCase(String.valueOf(params.get("username")).trim())
					&& user.get("password").getAsString().equals(params.get("password"))) {
				String userId = user.get("user_id").getAsString();
				JsonArray apps = new JsonArray();
				for (JsonObject app : new TreeMap<>(ReplacementServer.APPS).values()) {
					if (app.getAsJsonObject("data").getAsJsonObject("Mobapp").get("user_id").getAsString().equals(userId)) {
						apps.add(listEntry(app.getAsJsonObject("data")));
					}
				}
				SIGNED_IN.put(String.valueOf(params.get("deviceId")), userId);
				JsonObject result = ok("Signed in");
				result.addProperty("user_id", userId);
				result.add("data", apps);
				return ReplacementServer.reply(result);
			}
		}
		return ReplacementServer.failure("Wrong user name or password");
	}

	// the apps whose name holds app_name: a merchant's own (user_id), or any for a guest (no user_id)
	private static JsonObject appsByName(Map<String, String> params) {
		String name = String.valueOf(params.get("app_name")).trim().toLowerCase();
		String userId = params.getOrDefault("user_id", "");
		JsonArray apps = new JsonArray();
		for (JsonObject app : new TreeMap<>(ReplacementServer.APPS).values()) {
			if (ingredient(app.getAsJsonObject("data")).get("name").getAsString().toLowerCase().contains(name)
					&& (userId.isEmpty() || app.getAsJsonObject("data").getAsJsonObject("Mobapp").get("user_id").getAsString().equals(userId))) {
				apps.add(listEntry(app.getAsJsonObject("data")));
			}
		}
		if (apps.size() == 0) {
			return ReplacementServer.failure("No app named " + params.get("app_name"));
		}
		JsonObject result = ok(apps.size() + " apps");
		result.add("data", apps);
		return ReplacementServer.reply(result);
	}

	private static JsonObject signOut(Map<String, String> params) {
		if (!String.valueOf(params.get("user_id")).equals(SIGNED_IN.get(params.get("deviceId")))) {
			return ReplacementServer.failure("Not signed in");
		}
		SIGNED_IN.remove(params.get("deviceId"));
		return ReplacementServer.reply(ok("Signed out of all apps"));
	}

	// the key of a tab's content, e.g. "News" or "Event"
	private static String contentKey(JsonObject tab) {
		for (String key : tab.keySet()) {
			if (!List.of(TAB_KEYS).contains(key)) {
				return key;
			}
		}
		return "";
	}

	private static JsonObject appTabs(Map<String, String> params) {
		JsonObject data = data(params.get("mobapp_id"));
		if (data == null) {
			return ReplacementServer.failure("No such app");
		}
		JsonArray tabs = new JsonArray();
		for (JsonElement element : data.getAsJsonArray("Apptab")) {
			JsonObject tab = element.getAsJsonObject();
			if (!tab.has("id") || tab.get("tab_id").getAsInt() >= 1000) {
				continue;
			}
			JsonObject apptab = new JsonObject();
			apptab.add("id", tab.get("id"));
			apptab.add("tabCustomName", tab.get("tabCustomName"));
			apptab.add("tab_id", tab.get("tab_id"));
			JsonObject kind = tab.getAsJsonObject("Tab").deepCopy();
			kind.add("pageTabName", kind.get("tabName"));
			kind.addProperty("modelName", contentKey(tab));
			JsonObject entry = new JsonObject();
			entry.add("Apptab", apptab);
			entry.add("Tab", kind);
			tabs.add(entry);
		}
		JsonObject result = ok(tabs.size() + " sections");
		result.add("data", tabs);
		result.add("groups", preview.get("groups"));
		return ReplacementServer.reply(result);
	}

	private static JsonObject findTab(String apptabId) {
		for (JsonObject app : ReplacementServer.APPS.values()) {
			for (JsonElement tab : app.getAsJsonObject("data").getAsJsonArray("Apptab")) {
				if (tab.getAsJsonObject().has("id") && tab.getAsJsonObject().get("id").getAsString().equals(apptabId)) {
					return tab.getAsJsonObject();
				}
			}
		}
		return null;
	}

	// {recordId: title} of the tab's records under modelName
	private static JsonObject tabRecords(Map<String, String> params) {
		JsonObject tab = findTab(params.get("apptab_id"));
		if (tab == null) {
			return ReplacementServer.failure("No such section");
		}
		JsonObject records = new JsonObject();
		JsonElement content = tab.get(String.valueOf(params.get("modelName")));
		if (content != null && content.isJsonArray()) {
			for (JsonElement element : content.getAsJsonArray()) {
				JsonObject record = element.getAsJsonObject();
				for (String key : TITLE_KEYS) {
					if (record.has("id") && record.has(key)) {
						records.addProperty(record.get("id").getAsString(), record.get(key).getAsString());
						break;
					}
				}
			}
		}
		JsonObject result = ok(records.size() + " records");
		result.add("data", records);
		return ReplacementServer.reply(result);
	}

	// the keyed hash the app makes (GenerateHash): HMAC-SHA256, lower-case hex
	private static String hash(String message, String key) {
		try {
			Mac mac = Mac.getInstance("HmacSHA256");
			mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
			StringBuilder hex = new StringBuilder();
			for (byte b : mac.doFinal(message.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static JsonObject sendPush(Map<String, String> params) {
		String appId = params.get("mobapp_id");
		JsonObject data = data(appId);
		if (data == null) {
			return ReplacementServer.failure("No such app");
		}
		String ingredientId = ingredient(data).get("id").getAsString();
		String signed = appId + "-" + ingredientId + "-" + data.getAsJsonObject("Mobapp").get("user_id").getAsString() + "-" + params.get("time_stamp");
		if (!hash(signed, ingredientId + ingredient(data).get("created").getAsString()).equals(params.get("secret_key"))) {
			return ReplacementServer.failure("Invalid secret key");
		}
		String message = String.valueOf(params.get("message")).trim();
		if (params.get("message") == null || message.isEmpty()) {
			return ReplacementServer.failure("Message is empty");
		}
		JsonObject payload = new JsonObject();
		payload.addProperty("message", message);
		payload.addProperty("mobapp_id", appId);
		JsonObject tab = params.get("apptab_id") == null ? null : findTab(params.get("apptab_id"));
		if (tab != null) {
			payload.addProperty("apptab_id", params.get("apptab_id"));
			payload.addProperty("tab_id", tab.get("tab_id").getAsString());
			if (params.get("record_id") != null) {
				payload.addProperty("id", params.get("record_id"));
			}
			payload.addProperty("model_class", params.get("model_class"));
		}
		String group = params.getOrDefault("group_id", "1");
		int sent = 0;
		for (JsonObject device : DEVICES.values()) {
			JsonObject fan = device.has("fan_id") ? ReplacementServer.FANS.get(device.get("fan_id").getAsString()) : null;
			if (device.get("mobapp_id").getAsString().equals(appId)
					&& (group.equals("1") || fan != null && fan.get("group").getAsString().equals(group))) {
				JsonObject push = new JsonObject();
				push.add("tokenId", device.get("tokenId"));
				push.add("payload", payload);
				PUSHES.add(push);
				sent++;
			}
		}
		return ReplacementServer.reply(ok("Push notification sent to " + sent + " device(s)"));
	}

	// the kept orders or reservations of the app, each {<kind>: {mobapp_id, ...}, ...}
	private static List<JsonObject> ofApp(List<JsonObject> records, String kind, String appId) {
		List<JsonObject> found = new ArrayList<>();
		for (JsonObject record : records) {
			if (record.getAsJsonObject(kind).get("mobapp_id").getAsString().equals(appId)) {
				found.add(record.getAsJsonObject(kind));
			}
		}
		return found;
	}

	private static JsonObject stats(Map<String, String> params) {
		String appId = params.get("mobapp_id");
		JsonObject data = data(appId);
		JsonObject result = new JsonObject();
		if (data == null) {
			result.addProperty("success", false);
			result.addProperty("message", "No such app");
			return ReplacementServer.reply(result);
		}
		int locations = 0, loyalties = 0, android = 0, ios = 0;
		for (JsonElement tab : data.getAsJsonArray("Apptab")) {
			JsonElement places = tab.getAsJsonObject().get("Location");
			for (JsonElement place : places != null && places.isJsonArray() ? places.getAsJsonArray() : new JsonArray()) {
				locations++;
				loyalties += place.getAsJsonObject().has("Loyality") ? place.getAsJsonObject().getAsJsonArray("Loyality").size() : 0;
			}
		}
		for (JsonObject device : DEVICES.values()) {
			if (device.get("mobapp_id").getAsString().equals(appId)) {
				android += "2".equals(device.get("deviceType").getAsString()) ? 1 : 0;
				ios += "1".equals(device.get("deviceType").getAsString()) ? 1 : 0;
			}
		}
		List<JsonObject> orders = ofApp(ReplacementServer.ORDERS, "Order", appId);
		double total = 0;
		for (JsonObject order : orders) {
			total += order.get("order_total").getAsDouble();
		}
		// punch cards and rewards that the app's fans redeemed
		long redeemed = PlacesEndpoints.REDEEMED.stream().map(r -> ReplacementServer.FANS.get(r.get("fan_id").getAsString()))
				.filter(fan -> fan != null && fan.get("mobapp_id").getAsString().equals(appId)).count();
		JsonObject stats = new JsonObject();
		stats.addProperty("order_total", String.format(Locale.ROOT, "%.2f", total));
		stats.addProperty("loyalties", String.valueOf(loyalties));
		stats.addProperty("locations", String.valueOf(locations));
		stats.addProperty("redems", String.valueOf(redeemed));
		stats.addProperty("android_downloads", String.valueOf(android));
		stats.addProperty("ios_downloads", String.valueOf(ios));
		stats.addProperty("total_downloads", String.valueOf(android + ios));
		stats.addProperty("orders", String.valueOf(orders.size()));
		stats.addProperty("reservations", String.valueOf(ofApp(ReplacementServer.RESERVATIONS, "ReservationDetail", appId).size()));
		result.addProperty("success", true);
		result.add("data", stats);
		return ReplacementServer.reply(result);
	}

	private static JsonObject registerDevice(Map<String, String> params) {
		if (params.get("deviceId") == null || params.get("tokenId") == null || ReplacementServer.APPS.get(params.get("mobapp_id")) == null) {
			return ReplacementServer.failure("Device, token and app are needed");
		}
		JsonObject device = new JsonObject();
		params.forEach(device::addProperty);
		DEVICES.put(params.get("deviceId") + "/" + params.get("mobapp_id"), device);
		return ReplacementServer.reply(ok("Device registered"));
	}

	private static JsonObject unregisterDevice(Map<String, String> params) {
		boolean removed = DEVICES.values().removeIf(device -> device.get("tokenId").getAsString().equals(params.get("reg_id")));
		return removed ? ReplacementServer.reply(ok("Device unregistered")) : ReplacementServer.failure("Unknown device");
	}
}
