// Replacement for the app's backend, which can't be had: variants of the sample app (home.json), each with tab ids of its own, the store's page of a package, the home screen's punch-card sync and activity points; also the Facebook Graph feed that takes check-ins for the local test identity.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

final class HomeEndpoints {

	// the store's page of the package asked for (?id=): the release version of the published app whose store link names it
	private static String storePage(URI page) {
		for (JsonElement element : ReplacementServer.data.getAsJsonArray("apps")) {
			JsonObject app = element.getAsJsonObject();
			if (app.getAsJsonObject("data").getAsJsonObject("MobappSetting").get("androidUrl").getAsString().endsWith("/store/apps/details?" + page.getQuery())) {
				return "<html><body><h1>" + app.getAsJsonObject("data").getAsJsonArray("Ingredient").get(0).getAsJsonObject().get("name").getAsString()
						+ "</h1><div itemprop=\"softwareVersion\"> " + app.get("release_version").getAsString() + " </div></body></html>";
			}
		}
		return "<html><body><p>We're sorry, the requested URL was not found on this server.</p></body></html>";
	}

	// the Facebook identity's posts (check-ins), kept as sent
	static final JsonArray FEED = new JsonArray();

	private HomeEndpoints() {
	}

	static void register() {
		JsonObject home = read("home.json");
		// variants of the sample app: the sample's data with the variant's keys over it
		JsonObject sample = read("sample-app.json").getAsJsonArray("apps").get(0).getAsJsonObject();
		for (JsonElement element : home.getAsJsonArray("variants")) {
			JsonObject variant = element.getAsJsonObject().deepCopy();
			JsonObject app = sample.deepCopy();
			if (variant.has("record")) {
				merge(app, variant.remove("record"));
			}
			String id = variant.getAsJsonObject("Mobapp").get("id").getAsString();
			merge(app.getAsJsonObject("data"), variant);
			ownTabIds(app.getAsJsonObject("data"), Integer.parseInt(id));
			ReplacementServer.APPS.put(id, app);
		}
		ReplacementServer.PAGES.put("/store/apps/details", HomeEndpoints::storePage);
		for (JsonElement user : home.getAsJsonArray("facebook_users")) {
			ReplacementServer.ENDPOINTS.put("/" + user.getAsString() + "/feed", p -> feed(user.getAsString(), p));
			ReplacementServer.IMAGES.add("/" + user.getAsString() + "/picture");
		}
		ReplacementServer.ENDPOINTS.put("/activities/save_activity.json", HomeEndpoints::saveActivity);
	}

	private static JsonObject read(String name) {
		try (InputStream in = HomeEndpoints.class.getResourceAsStream(name)) {
			return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	// a variant's tabs (those with an id: More and App info take their tab_id) and the references to them: (app id - 1000) * 1000 + the sample's tab id
	private static void ownTabIds(JsonObject data, int appId) {
		Map<String, Integer> ids = new HashMap<>();
		for (JsonElement tab : data.getAsJsonArray("Apptab")) {
			JsonObject t = tab.getAsJsonObject();
			if (t.has("id")) {
				ids.put(t.get("id").getAsString(), (appId - 1000) * 1000 + t.get("id").getAsInt());
				t.addProperty("id", ids.get(t.get("id").getAsString()));
			}
		}
		renumber(data, ids);
	}

	private static void renumber(JsonElement element, Map<String, Integer> ids) {
		if (element.isJsonArray()) {
			element.getAsJsonArray().forEach(e -> renumber(e, ids));
		} else if (element.isJsonObject()) {
			for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
				JsonElement value = entry.getValue();
				if ((entry.getKey().equals("apptab_id") || entry.getKey().equals("link_apptab_id")) && value.isJsonPrimitive() && ids.containsKey(value.getAsString())) {
					int id = ids.get(value.getAsString());
					entry.setValue(value.getAsJsonPrimitive().isNumber() ? new JsonPrimitive(id) : new JsonPrimitive(String.valueOf(id)));
				} else {
					renumber(value, ids);
				}
			}
		}
	}

	// objects merge key by key; in an array, an object merges into the element with its id, or is added
	private static void merge(JsonElement into, JsonElement from) {
		if (into.isJsonObject()) {
			for (Map.Entry<String, JsonElement> entry : from.getAsJsonObject().entrySet()) {
				JsonElement old = into.getAsJsonObject().get(entry.getKey());
				if (old != null && (old.isJsonObject() || old.isJsonArray())) {
					merge(old, entry.getValue());
				} else {
					into.getAsJsonObject().add(entry.getKey(), entry.getValue().deepCopy());
				}
			}
			return;
		}
		for (JsonElement element : from.getAsJsonArray()) {
			JsonElement same = null;
			for (JsonElement old : into.getAsJsonArray()) {
				if (old.isJsonObject() && element.getAsJsonObject().get("id").equals(old.getAsJsonObject().get("id"))) {
					same = old;
				}
			}
			if (same != null) {
				merge(same, element);
			} else {
				into.getAsJsonArray().add(element.deepCopy());
			}
		}
	}

	// a post on the identity's feed, with the place checked in at; Graph answers with the post's id
	private static JsonObject feed(String user, Map<String, String> params) {
		if (!params.containsKey("access_token") || !params.containsKey("message")) {
			JsonObject error = new JsonObject();
			error.addProperty("message", "An active access token and a message are required.");
			JsonObject reply = new JsonObject();
			reply.add("error", error);
			return reply;
		}
		JsonObject post = new JsonObject();
		post.addProperty("id", user + "_" + (FEED.size() + 1));
		post.addProperty("message", params.get("message"));
		post.addProperty("place", params.get("place"));
		FEED.add(post);
		JsonObject reply = new JsonObject();
		reply.addProperty("id", post.get("id").getAsString());
		return reply;
	}

	// the tabs of the app whose key is given, e.g. the activities or the loyalty cards
	private static JsonObject find(String appId, String tabKey, String id) {
		JsonObject app = ReplacementServer.APPS.get(appId);
		if (app == null) {
			return null;
		}
		for (JsonElement tab : app.getAsJsonObject("data").getAsJsonArray("Apptab")) {
			JsonObject found = find(tab.getAsJsonObject(), tabKey, id);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static JsonObject find(JsonObject in, String key, String id) {
		for (Map.Entry<String, JsonElement> entry : in.entrySet()) {
			if (entry.getValue().isJsonArray()) {
				for (JsonElement element : entry.getValue().getAsJsonArray()) {
					if (!element.isJsonObject()) {
						continue;
					}
					if (entry.getKey().equals(key) && element.getAsJsonObject().get("id").getAsString().equals(id)) {
						return element.getAsJsonObject();
					}
					JsonObject found = find(element.getAsJsonObject(), key, id);
					if (found != null) {
						return found;
					}
				}
			}
		}
		return null;
	}

	// an activity the fan did (e.g. a check-in) earns its points
	private static JsonObject saveActivity(Map<String, String> params) {
		JsonObject fan = ReplacementServer.FANS.get(params.get("fan_id"));
		JsonObject activity = find(String.valueOf(params.get("mobapp_id")), "Activity", String.valueOf(params.get("activity_id")));
		if (fan == null || activity == null || !activity.get("type").getAsString().equals(params.get("type"))) {
			return ReplacementServer.failure("No such activity for this fan");
		}
		int points = (fan.has("points") ? fan.get("points").getAsInt() : 0) + activity.get("points").getAsInt();
		fan.addProperty("points", points);
		JsonObject result = new JsonObject();
		result.addProperty("status", 1);
		result.addProperty("points", points);
		result.addProperty("message", "You earned " + activity.get("points").getAsString() + " points for \"" + activity.get("name").getAsString()
				+ "\". You have " + points + " points.");
		return ReplacementServer.reply(result);
	}
}
