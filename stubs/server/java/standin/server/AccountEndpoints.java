// Replacement for the app's backend, which can't be had: the fan account endpoints, and api.twitter.com's verify_credentials.json and statuses/user_timeline.json for the Twitter sign-in stand-in.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class AccountEndpoints {

	private static final String[] FAN_KEYS = {"fan_id", "photo", "name", "login_id", "email", "group", "extra_info", "locations", "interests", "bar_code", "first_order"};
	private static final Pattern FACEBOOK_PHOTO = Pattern.compile("graph\\.facebook\\.com/(\\w+)/picture.*");
	// "<mobapp_id>/<login_id>" -> the sign-up waiting for its code
	private static final Map<String, JsonObject> PENDING = new HashMap<>();
	private static final Random CODES = new Random();
	private static JsonObject twitterUser;
	private static JsonArray twitterStatuses;
	private static int uploads;

	private AccountEndpoints() {
	}

	static void register() {
		try (InputStream in = AccountEndpoints.class.getResourceAsStream("accounts.json")) {
			JsonObject accounts = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
			twitterUser = accounts.getAsJsonObject("twitter");
			twitterStatuses = accounts.getAsJsonArray("tweets");
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		ReplacementServer.ENDPOINTS.put("/fans/account_check.json", AccountEndpoints::accountCheck);
		ReplacementServer.ENDPOINTS.put("/fans/account_create.json", AccountEndpoints::accountCreate);
		ReplacementServer.ENDPOINTS.put("/fans/forgot_password.json", AccountEndpoints::forgotPassword);
		ReplacementServer.ENDPOINTS.put("/fans/signin.json", AccountEndpoints::signIn);
		ReplacementServer.ENDPOINTS.put("/fans/account_update.json", AccountEndpoints::accountUpdate);
		ReplacementServer.ENDPOINTS.put("/fans/account_key_update.json", AccountEndpoints::accountUpdate);
		ReplacementServer.ENDPOINTS.put("/fans/add_groups.json", AccountEndpoints::addGroups);
		ReplacementServer.ENDPOINTS.put("/fans/aws_upload.json", AccountEndpoints::upload);
		// Every request gets the same seeded user, whatever credentials it carries. Twitter's
		// verify_credentials instead answers 401 when the request's OAuth credentials don't
		// verify.
		ReplacementServer.ENDPOINTS.put("/1.1/account/verify_credentials.json", p -> twitterUser);
		ReplacementServer.ENDPOINTS.put("/1.1/statuses/user_timeline.json", AccountEndpoints::timeline);
	}

	// the signed-in identity's statuses, each with its author as Twitter sends them
	private static JsonArray timeline(Map<String, String> params) {
		// The request's parameters are ignored here, so every seeded status is returned each time.
		// Twitter's user_timeline instead picks the user by user_id or screen_name and returns at
		// most count statuses, 20 by default.
		JsonArray timeline = new JsonArray();
		for (JsonElement tweet : twitterStatuses) {
			JsonObject status = tweet.getAsJsonObject().deepCopy();
			status.add("user", twitterUser);
			timeline.add(status);
		}
		return timeline;
	}

	// the app's fan whose value of key is given
	private static JsonObject find(String appId, String key, String value) {
		for (JsonObject fan : ReplacementServer.FANS.values()) {
			if (fan.get("mobapp_id").getAsString().equals(appId) && fan.has(key) && value != null
					&& fan.get(key).getAsString().equalsIgnoreCase(value.trim())) {
				return fan;
			}
		}
		return null;
	}

	// the fan named by e-mail or, without one, by login id (phone)
	private static JsonObject find(Map<String, String> params) {
		String key = params.containsKey("email") ? "email" : "login_id";
		return find(params.get("mobapp_id"), key, params.get(key));
	}

	private static JsonObject fanReply(JsonObject fan) {
		JsonObject result = new JsonObject();
		result.addProperty("status", 1);
		for (String key : FAN_KEYS) {
			result.add(key, fan.has(key) ? fan.get(key) : JsonNull.INSTANCE);
		}
		if (fan.has("shipping_address")) {
			result.add("shipping_address", fan.get("shipping_address"));
		}
		return result;
	}

	private static JsonObject newFan(Map<String, String> params) {
		int id = 0;
		for (String fanId : ReplacementServer.FANS.keySet()) {
			id = Math.max(id, Integer.parseInt(fanId));
		}
		JsonObject fan = new JsonObject();
		fan.addProperty("fan_id", String.valueOf(id + 1));
		fan.addProperty("mobapp_id", params.get("mobapp_id"));
		fan.addProperty("name", params.get("firstName"));
		fan.addProperty("login_id", params.getOrDefault("login_id", ""));
		fan.addProperty("email", params.getOrDefault("email", ""));
		fan.addProperty("photo", params.getOrDefault("userPhoto", ""));
		fan.addProperty("group", "1");
		fan.addProperty("extra_info", "");
		fan.addProperty("locations", "");
		fan.addProperty("interests", "");
		fan.addProperty("bar_code", "SB-" + (id + 1));
		fan.addProperty("first_order", true);
		fan.addProperty("deviceId", params.getOrDefault("deviceId", ""));
		ReplacementServer.FANS.put(fan.get("fan_id").getAsString(), fan);
		return fan;
	}

	private static JsonObject accountCheck(Map<String, String> params) {
		JsonObject fan = find(params);
		if (fan == null || !fan.has("password") || !fan.get("password").getAsString().equals(params.get("password"))) {
			return ReplacementServer.failure("Wrong " + (params.containsKey("email") ? "e-mail" : "phone number") + " or PIN");
		}
		if (params.containsKey("deviceId")) {
			fan.addProperty("deviceId", params.get("deviceId"));
		}
		return ReplacementServer.reply(fanReply(fan));
	}

	// without verify: keeps the sign-up and sends it a new code; with verify=1: creates the fan of a sign-up that got a code
	private static JsonObject accountCreate(Map<String, String> params) {
		String appId = params.get("mobapp_id");
		String key = appId + "/" + params.get("login_id");
		if (find(appId, "login_id", params.get("login_id")) != null
				|| !String.valueOf(params.get("email")).isEmpty() && find(appId, "email", params.get("email")) != null) {
			return ReplacementServer.failure("An account with this phone number or e-mail already exists");
		}
		if (!"1".equals(params.get("verify"))) {
			JsonObject pending = new JsonObject();
			params.forEach(pending::addProperty);
			pending.addProperty("verification_code", String.valueOf(1000 + CODES.nextInt(9000)));
			PENDING.put(key, pending);
			JsonObject result = new JsonObject();
			result.addProperty("status", 1);
			result.add("verification_code", pending.get("verification_code"));
			result.addProperty("message", "We sent a verification code to " + params.get("login_id"));
			return ReplacementServer.reply(result);
		}
		JsonObject pending = PENDING.get(key);
		if (pending == null || !pending.get("password").getAsString().equals(params.get("password"))) {
			return ReplacementServer.failure("Ask for a verification code first");
		}
		PENDING.remove(key);
		JsonObject fan = newFan(params);
		fan.addProperty("password", params.get("password"));
		JsonObject result = fanReply(fan);
		result.addProperty("message", "Welcome, " + fan.get("name").getAsString());
		return ReplacementServer.reply(result);
	}

	private static JsonObject forgotPassword(Map<String, String> params) {
		JsonObject fan = find(params);
		if (fan == null || !fan.has("password")) {
			return ReplacementServer.failure("No account with this " + (params.containsKey("email") ? "e-mail" : "phone number"));
		}
		JsonObject result = new JsonObject();
		result.addProperty("status", 1);
		result.addProperty("message", "Your PIN was sent to " + fan.get(params.containsKey("email") ? "email" : "login_id").getAsString());
		return ReplacementServer.reply(result);
	}

	// Facebook sends the fan's e-mail, Twitter its user id in place of one: the fan with that e-mail, or a new one
	private static JsonObject signIn(Map<String, String> params) {
		if (String.valueOf(params.get("email")).trim().isEmpty() || !ReplacementServer.APPS.containsKey(params.get("mobapp_id"))) {
			return ReplacementServer.failure("Sign-in failed");
		}
		JsonObject fan = find(params.get("mobapp_id"), "email", params.get("email"));
		if (fan == null) {
			fan = newFan(params);
			Matcher facebook = FACEBOOK_PHOTO.matcher(String.valueOf(params.get("userPhoto")));
			fan.addProperty("social_id", facebook.find() ? facebook.group(1) : params.get("email"));
		}
		fan.addProperty("deviceId", params.getOrDefault("deviceId", ""));
		JsonObject result = fanReply(fan);
		result.addProperty("status", "1");
		result.add("social_id", fan.has("social_id") ? fan.get("social_id") : fan.get("fan_id"));
		result.add("Locations", result.remove("locations"));
		result.add("Interests", result.remove("interests"));
		return ReplacementServer.reply(result);
	}

	// the profile (name, e-mail, phone) or, from the change screen, only the e-mail or the phone
	private static JsonObject accountUpdate(Map<String, String> params) {
		JsonObject fan = ReplacementServer.FANS.get(params.get("fan_id"));
		if (fan == null || !fan.get("mobapp_id").getAsString().equals(params.get("mobapp_id"))) {
			return ReplacementServer.failure("Unknown fan");
		}
		for (String key : new String[] {"login_id", "email"}) {
			JsonObject other = params.containsKey(key) ? find(params.get("mobapp_id"), key, params.get(key)) : null;
			if (other != null && other != fan) {
				return ReplacementServer.failure("This " + (key.equals("email") ? "e-mail" : "phone number") + " belongs to another account");
			}
		}
		for (String key : new String[] {"login_id", "email", "firstName"}) {
			if (params.containsKey(key)) {
				fan.addProperty(key.equals("firstName") ? "name" : key, params.get(key).trim());
			}
		}
		JsonObject result = fanReply(fan);
		result.addProperty("status", "1");
		result.addProperty("message", "Your profile is saved");
		return ReplacementServer.reply(result);
	}

	// enable/disable: ids of the app's locations or of its interests; the fan's choice keeps the app's order
	private static JsonObject addGroups(Map<String, String> params) {
		JsonObject fan = ReplacementServer.FANS.get(params.get("fan_id"));
		JsonObject app = ReplacementServer.APPS.get(params.get("mobapp_id"));
		if (fan == null || app == null || !fan.get("mobapp_id").getAsString().equals(params.get("mobapp_id"))) {
			return ReplacementServer.failure("Unknown fan");
		}
		Set<String> enable = ids(params.get("enable"));
		Set<String> disable = ids(params.get("disable"));
		for (String group : new String[] {"Locations", "Interests"}) {
			Set<String> chosen = ids(fan.get(group.toLowerCase()).getAsString());
			StringBuilder kept = new StringBuilder();
			for (JsonElement item : app.getAsJsonObject("data").getAsJsonArray(group)) {
				String id = item.getAsJsonObject().get("id").getAsString();
				if (enable.contains(id) || chosen.contains(id) && !disable.contains(id)) {
					kept.append(kept.length() > 0 ? "," : "").append(id);
				}
			}
			fan.addProperty(group.toLowerCase(), kept.toString());
		}
		JsonObject result = new JsonObject();
		result.addProperty("status", "1");
		result.addProperty("message", "Your notification choices are saved");
		return ReplacementServer.reply(result);
	}

	private static Set<String> ids(String list) {
		Set<String> ids = new LinkedHashSet<>(Arrays.asList(String.valueOf(list).split(",")));
		ids.remove("");
		return ids;
	}

	// the photo (the multipart body's image) is kept and served at a new address
	private static JsonObject upload(Map<String, String> params) {
		JsonObject fan = ReplacementServer.FANS.get(params.get("fan_id"));
		byte[] photo = String.valueOf(params.get("image")).getBytes(StandardCharsets.ISO_8859_1);
		String type;
		try {
			type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(photo));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		if (fan == null || type == null || !type.startsWith("image/")) {
			return ReplacementServer.failure(fan == null ? "Unknown fan" : "Please send a photo");
		}
		String path = "/img/fan_" + params.get("fan_id") + "_" + ++uploads + "." + type.substring("image/".length());
		ReplacementServer.UPLOADS.put(path, photo);
		fan.addProperty("photo", "http://static.example" + path);
		JsonObject result = new JsonObject();
		result.addProperty("status", 1);
		result.add("photo", fan.get("photo"));
		return ReplacementServer.reply(result);
	}
}
