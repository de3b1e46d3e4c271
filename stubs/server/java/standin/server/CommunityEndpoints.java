// Replacement for the app's backend, which can't be had: the fan wall, generic page and activity endpoints.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Answers three backend calls using the app JSON held in ReplacementServer.APPS. It lists the
 * posts of every tab whose tab_id is 12, newest first by their "yyyy-MM-dd HH:mm:ss" created text.
 * It appends a fan's post to the first such tab, numbered one past the highest post id. It checks
 * a form against the required fields of a tab whose tab_id is 28, keeps each accepted form in
 * CHARGES, and answers status 0 for a pay-now page.
 */
final class CommunityEndpoints {

	// the generic page forms the app sends, kept as sent
	static final List<JsonObject> CHARGES = new ArrayList<>();

	private CommunityEndpoints() {
	}

	static void register() {
		ReplacementServer.ENDPOINTS.put("/posts/get_fanwall_posts.json", CommunityEndpoints::posts);
		ReplacementServer.ENDPOINTS.put("/fans/post.json", CommunityEndpoints::post);
		ReplacementServer.ENDPOINTS.put("/generic_pages/charge.json", CommunityEndpoints::charge);
	}

	// the app's tabs of one feature id
	private static List<JsonObject> tabs(String appId, int featureId) {
		List<JsonObject> tabs = new ArrayList<>();
		JsonObject app = ReplacementServer.APPS.get(appId);
		if (app != null) {
			for (JsonElement tab : app.getAsJsonObject("data").getAsJsonArray("Apptab")) {
				if (tab.getAsJsonObject().get("tab_id").getAsInt() == featureId) {
					tabs.add(tab.getAsJsonObject());
				}
			}
		}
		return tabs;
	}

	// every post on the app's fan walls, newest first
	private static JsonObject posts(Map<String, String> params) {
		List<JsonObject> walls = tabs(params.get("mobapp_id"), 12);
		if (walls.isEmpty()) {
			return ReplacementServer.failure("No fan wall in this app");
		}
		List<JsonElement> posts = new ArrayList<>();
		for (JsonObject wall : walls) {
			wall.getAsJsonArray("Post").forEach(posts::add);
		}
		posts.sort((a, b) -> b.getAsJsonObject().get("created").getAsString().compareTo(a.getAsJsonObject().get("created").getAsString()));
		JsonArray data = new JsonArray();
		posts.forEach(data::add);
		JsonObject result = new JsonObject();
		result.addProperty("status", 1);
		result.add("data", data);
		return ReplacementServer.reply(result);
	}

	// a fan of the app writes on its (first) fan wall
	private static JsonObject post(Map<String, String> params) {
		JsonObject fan = ReplacementServer.FANS.get(params.get("fan_id"));
		List<JsonObject> walls = tabs(params.get("mobapp_id"), 12);
		String text = params.getOrDefault("post", "").trim();
		if (fan == null || walls.isEmpty() || !fan.get("mobapp_id").getAsString().equals(params.get("mobapp_id"))) {
			return ReplacementServer.failure("Sign in to post on the fan wall");
		}
		if (text.isEmpty()) {
			return ReplacementServer.failure("Write a message first");
		}
		int id = 0;
		for (JsonObject wall : walls) {
			for (JsonElement old : wall.getAsJsonArray("Post")) {
				id = Math.max(id, old.getAsJsonObject().get("id").getAsInt());
			}
		}
		String now = LocalDateTime.now(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
		String name = fan.get("name").getAsString();
		JsonObject author = JsonParser.parseString("{\"birthYear\": \"\", \"gender\": \"\", \"postalCode\": \"\", \"avatar\": \"\", \"deviceType\": \"2\", "
				+ "\"latitude\": \"0\", \"longitude\": \"0\", \"loginVia\": \"2\", \"country_id\": 0}").getAsJsonObject();
		author.addProperty("id", fan.get("fan_id").getAsInt());
		author.addProperty("firstName", name.contains(" ") ? name.substring(0, name.indexOf(' ')) : name);
		author.addProperty("lastName", name.contains(" ") ? name.substring(name.indexOf(' ') + 1) : "");
		author.addProperty("email", fan.get("email").getAsString());
		author.addProperty("userPhoto", fan.get("photo").getAsString());
		author.addProperty("deviceId", fan.has("deviceId") ? fan.get("deviceId").getAsString() : "");
		JsonObject post = JsonParser.parseString("{\"userType\": 1, \"img\": \"\", \"thumbImg\": \"\", \"video_url\": \"\", \"latitude\": \"\", "
				+ "\"longitude\": \"\", \"views\": \"0\", \"status\": \"1\", \"Comment\": [], \"Like\": []}").getAsJsonObject();
		post.addProperty("id", id + 1);
		post.addProperty("mobapp_id", fan.get("mobapp_id").getAsInt());
		post.addProperty("created", now);
		post.addProperty("modified", now);
		post.addProperty("fan_id", author.get("id").getAsInt());
		post.addProperty("post", text);
		post.add("Fan", author);
		walls.get(0).getAsJsonArray("Post").add(post);
		JsonObject result = new JsonObject();
		result.addProperty("status", 1);
		result.addProperty("message", "Posted");
		result.add("data", post);
		return ReplacementServer.reply(result);
	}

	// a generic page's form: its required fields must be filled; a pay-now page stays unpaid (no payment service here)
	private static JsonObject charge(Map<String, String> params) {
		JsonObject page = null;
		for (JsonObject tab : tabs(params.get("mobapp_id"), 28)) {
			if (tab.get("id").getAsString().equals(params.get("apptab_id"))
					&& tab.getAsJsonObject("GenericPage").get("id").getAsString().equals(params.get("generic_page_id"))) {
				page = tab.getAsJsonObject("GenericPage");
			}
		}
		if (page == null) {
			return ReplacementServer.failure("No such page");
		}
		JsonArray sent;
		try {
			sent = JsonParser.parseString(String.valueOf(params.get("fields"))).getAsJsonArray();
		} catch (RuntimeException e) {
			return ReplacementServer.failure("The form's fields are missing");
		}
		for (JsonElement field : page.getAsJsonArray("GenericPageField")) {
			String value = "";
			for (JsonElement filled : sent) {
				if (filled.getAsJsonObject().get("id").getAsString().equals(field.getAsJsonObject().get("id").getAsString())) {
					value = filled.getAsJsonObject().get("value").getAsString().trim();
				}
			}
			if (field.getAsJsonObject().get("isRequired").getAsString().equalsIgnoreCase("true") && value.isEmpty()) {
				return ReplacementServer.failure(field.getAsJsonObject().get("field_name").getAsString() + " is required");
			}
		}
		JsonObject request = new JsonObject();
		params.forEach(request::addProperty);
		CHARGES.add(request);
		JsonObject result = new JsonObject();
		if (page.get("hasNowPay").getAsString().equalsIgnoreCase("true")) {
			result.addProperty("status", 0);
			result.addProperty("paid", false);
			String symbol = page.has("Currency") ? page.getAsJsonObject("Currency").get("symbol").getAsString() : "";
			result.addProperty("message", page.get("button_name").getAsString() + ": received, but " + symbol + page.get("amount").getAsString()
					+ " is not paid. No payment service takes payments here.");
		} else {
			result.addProperty("status", 1);
			result.addProperty("message", page.get("button_name").getAsString() + ": received.");
		}
		return ReplacementServer.reply(result);
	}
}
