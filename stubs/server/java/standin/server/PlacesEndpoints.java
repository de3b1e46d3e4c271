// Replacement for the app's backend, which can't be had: the reservation, loyalty, points, leaderboard and QR endpoints.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads places.json in register; its seeded punches, points and redemptions fill the static maps
 * and lists that every later call reads and changes, so register has to run before any endpoint.
 * Punch cards count up under a "fan/card" key to no_of_punches and go back to 0 when redeemed. An
 * offline count sets the stored count to the larger of the two, capped at the card's
 * no_of_punches. A fan's points are the sum of signed POINTS entries: each receipt code adds once
 * across all apps, and each reward adds a negative entry. The leaderboard sums only positive
 * entries since the interval's start; for example, WEEKLY starts at now minus 604800 seconds.
 */
final class PlacesEndpoints {

	private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	private static final String[] RESERVATION_FIELDS = {"name", "email", "phone", "no_of_persons", "date"};
	private static final String[] PLACE_KEYS = {"id", "name", "branch", "address1", "address2", "city"};
	private static final String[] QR_KEYS = {"tab_id", "section_id", "record_id", "custom", "type"};
	// "<fan>/<punch card>" -> punches on the fan's card
	private static final Map<String, Integer> PUNCHES = new HashMap<>();
	// points earned (> 0) and spent (< 0): {fan_id, points, earned (epoch seconds)}
	private static final List<JsonObject> POINTS = new ArrayList<>();
	// redeemed punch cards and rewards
	static final List<JsonObject> REDEEMED = new ArrayList<>();
	private static final List<String> USED_RECEIPTS = new ArrayList<>();
	private static JsonObject places;

	private PlacesEndpoints() {
	}

	static void register() {
		try (InputStream in = PlacesEndpoints.class.getResourceAsStream("places.json")) {
			places = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		ReplacementServer.resolveDays(places);
		for (JsonElement punch : places.getAsJsonArray("punches")) {
			JsonObject p = punch.getAsJsonObject();
			PUNCHES.put(p.get("fan_id").getAsString() + "/" + p.get("punchcard_id").getAsString(), p.get("punches").getAsInt());
		}
		places.getAsJsonArray("points").forEach(p -> POINTS.add(p.getAsJsonObject()));
		places.getAsJsonArray("redeemed").forEach(r -> REDEEMED.add(r.getAsJsonObject()));
		ReplacementServer.ENDPOINTS.put("/reservations/create_reservation.json", PlacesEndpoints::createReservation);
		ReplacementServer.ENDPOINTS.put("/loyalities/sync.json", PlacesEndpoints::syncCards);
		ReplacementServer.ENDPOINTS.put("/loyalities/validates.json", PlacesEndpoints::punch);
		ReplacementServer.ENDPOINTS.put("/loyalities/redeem.json", PlacesEndpoints::redeemCard);
		ReplacementServer.ENDPOINTS.put("/loyalities/loyalties_punches.json", PlacesEndpoints::storedPunches);
		ReplacementServer.ENDPOINTS.put("/points/get_points.json", PlacesEndpoints::points);
		ReplacementServer.ENDPOINTS.put("/points/earn_points.json", PlacesEndpoints::earnPoints);
		ReplacementServer.ENDPOINTS.put("/rewards/get_rewards_list.json", PlacesEndpoints::rewards);
		ReplacementServer.ENDPOINTS.put("/rewards/redeem_reward.json", PlacesEndpoints::redeemReward);
		ReplacementServer.ENDPOINTS.put("/fans/fan_leaderboard.json", PlacesEndpoints::leaderboard);
		ReplacementServer.ENDPOINTS.put("/qr_codes/get_qr_data.json", PlacesEndpoints::qrCode);
	}

	private static JsonObject success(String message) {
		JsonObject result = new JsonObject();
		result.addProperty("status", 1);
		result.addProperty("message", message);
		return result;
	}

	private static long now() {
		return System.currentTimeMillis() / 1000;
	}

	// the app's tabs that hold key (Location, Reward); every app's when appId is null
	private static List<JsonObject> tabs(String appId, String key) {
		List<JsonObject> tabs = new ArrayList<>();
		for (JsonObject app : ReplacementServer.APPS.values()) {
			JsonObject data = app.getAsJsonObject("data");
			if (appId == null || data.getAsJsonObject("Mobapp").get("id").getAsString().equals(appId)) {
				data.getAsJsonArray("Apptab").forEach(t -> {
					if (t.getAsJsonObject().has(key)) {
						tabs.add(t.getAsJsonObject());
					}
				});
			}
		}
		return tabs;
	}

	private static JsonObject find(JsonArray list, String id) {
		for (JsonElement item : list) {
			if (item.getAsJsonObject().get("id").getAsString().equals(id)) {
				return item.getAsJsonObject();
			}
		}
		return null;
	}

	private static JsonObject location(String appId, String locationId) {
		for (JsonObject tab : tabs(appId, "Location")) {
			JsonObject location = find(tab.getAsJsonArray("Location"), locationId);
			if (location != null) {
				return location;
			}
		}
		return null;
	}

	// the punch card, at the given location or at any when locationId is null
	private static JsonObject card(String locationId, String cardId) {
		for (JsonObject tab : tabs(null, "Location")) {
			for (JsonElement location : tab.getAsJsonArray("Location")) {
				JsonObject l = location.getAsJsonObject();
				if ((locationId == null || l.get("id").getAsString().equals(locationId)) && l.has("Loyality")) {
					JsonObject card = find(l.getAsJsonArray("Loyality"), cardId);
					if (card != null) {
						return card;
					}
				}
			}
		}
		return null;
	}

	private static boolean knownFan(Map<String, String> params) {
		return ReplacementServer.FANS.containsKey(String.valueOf(params.get("fan_id")));
	}

	// a reservation request of the form, kept as an entry of the merchant's list
	private static JsonObject createReservation(Map<String, String> params) {
		JsonObject location = location(params.get("mobapp_id"), params.get("location_id"));
		if (location == null) {
			return ReplacementServer.failure("No such location");
		}
		for (String key : RESERVATION_FIELDS) {
			if (params.get(key) == null || params.get(key).trim().isEmpty()) {
				return ReplacementServer.failure("Please fill in the " + key.replace("no_of_persons", "number of people"));
			}
		}
		LocalDateTime date;
		try {
			date = LocalDateTime.parse(params.get("date").trim(), DATE);
		} catch (DateTimeParseException e) {
			return ReplacementServer.failure("Please pick a date and time");
		}
		int id = 1;
		for (JsonObject reservation : ReplacementServer.RESERVATIONS) {
			id = Math.max(id, reservation.getAsJsonObject("ReservationDetail").get("id").getAsInt() + 1);
		}
		JsonObject detail = new JsonObject();
		detail.addProperty("id", id);
		detail.addProperty("status", "0");
		detail.addProperty("created", "" + now());
		for (String key : new String[] {"name", "email", "phone", "occasion", "no_of_persons"}) {
			detail.addProperty(key, params.getOrDefault(key, "").trim());
		}
		detail.addProperty("date", "" + date.atZone(ZoneId.systemDefault()).toEpochSecond());
		detail.addProperty("special_instructions", params.getOrDefault("special_instructions", "").trim());
		detail.addProperty("location_id", location.get("id").getAsInt());
		detail.addProperty("mobapp_id", Integer.parseInt(params.get("mobapp_id")));
		detail.addProperty("fan_id", params.getOrDefault("fan_id", ""));
		JsonObject place = new JsonObject();
		for (String key : PLACE_KEYS) {
			place.add(key, location.get(key));
		}
		JsonObject entry = new JsonObject();
		entry.add("ReservationDetail", detail);
		entry.add("Location", place);
		ReplacementServer.RESERVATIONS.add(entry);
		JsonObject result = success("Reservation no. " + id + ": a table for " + detail.get("no_of_persons").getAsString() + " at "
				+ place.get("name").getAsString() + " " + place.get("branch").getAsString() + " on " + params.get("date").trim().substring(0, 16)
				+ " is requested. The cafe will confirm it.");
		result.addProperty("reservation_id", id);
		return ReplacementServer.reply(result);
	}

	private static int punches(String fanId, String cardId) {
		return PUNCHES.getOrDefault(fanId + "/" + cardId, 0);
	}

	// the location's punch cards with the fan's punches
	private static JsonObject syncCards(Map<String, String> params) {
		JsonObject location = location(params.get("mobapp_id"), params.get("location_id"));
		if (location == null || !knownFan(params)) {
			return ReplacementServer.failure(location == null ? "No such location" : "Please sign in");
		}
		JsonArray data = new JsonArray();
		if (location.has("Loyality")) {
			for (JsonElement card : location.getAsJsonArray("Loyality")) {
				JsonObject copy = card.getAsJsonObject().deepCopy();
				copy.addProperty("current_no_of_punches", punches(params.get("fan_id"), copy.get("id").getAsString()));
				data.add(copy);
			}
		}
		JsonObject result = success("");
		result.add("data", data);
		return ReplacementServer.reply(result);
	}

	private static boolean redeemed(String fanId, String cardId) {
		return REDEEMED.stream().anyMatch(r -> r.get("fan_id").getAsString().equals(fanId) && cardId.equals(r.has("punchcard_id") ? r.get("punchcard_id").getAsString() : null));
	}

	// a punch when the staff's secret code is the card's
	private static JsonObject punch(Map<String, String> params) {
		JsonObject card = card(params.get("location_id"), params.get("punchcard_id"));
		if (card == null || !knownFan(params)) {
			return ReplacementServer.failure(card == null ? "No such card at this location" : "Please sign in");
		}
		String fanId = params.get("fan_id");
		int punches = punches(fanId, params.get("punchcard_id"));
		if (!card.get("secret_code").getAsString().equals(String.valueOf(params.get("secret_code")).trim())) {
			return ReplacementServer.failure("Wrong secret code");
		}
		if (!card.get("multi_use").getAsBoolean() && redeemed(fanId, params.get("punchcard_id"))) {
			return ReplacementServer.failure("This card was already redeemed");
		}
		if (punches >= card.get("no_of_punches").getAsInt()) {
			return ReplacementServer.failure("The card is full: redeem it first");
		}
		PUNCHES.put(fanId + "/" + params.get("punchcard_id"), ++punches);
		JsonObject result = success("Punch " + punches + " of " + card.get("no_of_punches").getAsInt());
		result.addProperty("current_no_of_punches", punches);
		return ReplacementServer.reply(result);
	}

	// a full card is redeemed with the redemption code and starts again
	private static JsonObject redeemCard(Map<String, String> params) {
		JsonObject card = card(params.get("location_id"), params.get("punchcard_id"));
		if (card == null || !knownFan(params)) {
			return ReplacementServer.failure(card == null ? "No such card at this location" : "Please sign in");
		}
		if (!card.get("secret_code_redemption").getAsString().equals(String.valueOf(params.get("secret_code_redemption")).trim())) {
			return ReplacementServer.failure("Wrong redemption code");
		}
		if (punches(params.get("fan_id"), params.get("punchcard_id")) < card.get("no_of_punches").getAsInt()) {
			return ReplacementServer.failure("The card is not full yet");
		}
		PUNCHES.put(params.get("fan_id") + "/" + params.get("punchcard_id"), 0);
		JsonObject redemption = new JsonObject();
		for (String key : new String[] {"fan_id", "punchcard_id", "location_id"}) {
			redemption.addProperty(key, params.get(key));
		}
		redemption.addProperty("created", now());
		REDEEMED.add(redemption);
		return ReplacementServer.reply(success(card.get("gift_message").getAsString()));
	}

	// punches the app counted while it was offline
	private static JsonObject storedPunches(Map<String, String> params) {
		JsonObject card = card(null, params.get("punchcard_id"));
		if (card == null || !knownFan(params)) {
			return ReplacementServer.failure(card == null ? "No such card" : "Please sign in");
		}
		int punches;
		try {
			punches = Integer.parseInt(params.get("current_no_of_punches"));
		} catch (NumberFormatException e) {
			return ReplacementServer.failure("No punches");
		}
		String key = params.get("fan_id") + "/" + params.get("punchcard_id");
		PUNCHES.put(key, Math.min(card.get("no_of_punches").getAsInt(), Math.max(PUNCHES.getOrDefault(key, 0), punches)));
		JsonObject result = success("");
		result.addProperty("punchcard_id", params.get("punchcard_id"));
		result.addProperty("current_no_of_punches", PUNCHES.get(key));
		return ReplacementServer.reply(result);
	}

	private static int total(String fanId) {
		return POINTS.stream().filter(p -> p.get("fan_id").getAsString().equals(fanId)).mapToInt(p -> p.get("points").getAsInt()).sum();
	}

	private static JsonObject pointsEntry(String fanId, int points) {
		JsonObject entry = new JsonObject();
		entry.addProperty("fan_id", fanId);
		entry.addProperty("points", points);
		entry.addProperty("earned", "" + now());
		POINTS.add(entry);
		return entry;
	}

	private static JsonObject points(Map<String, String> params) {
		if (!knownFan(params)) {
			return ReplacementServer.failure("Please sign in");
		}
		JsonObject result = success("");
		result.addProperty("points", total(params.get("fan_id")));
		return ReplacementServer.reply(result);
	}

	// a receipt's code earns its points once
	private static JsonObject earnPoints(Map<String, String> params) {
		if (!knownFan(params)) {
			return ReplacementServer.failure("Please sign in");
		}
		String code = String.valueOf(params.get("code")).trim();
		for (JsonElement receipt : places.getAsJsonArray("receipts")) {
			JsonObject r = receipt.getAsJsonObject();
			if (r.get("mobapp_id").getAsString().equals(params.get("mobapp_id")) && r.get("code").getAsString().equals(code)) {
				if (USED_RECEIPTS.contains(code)) {
					return ReplacementServer.failure("This receipt was already used");
				}
				USED_RECEIPTS.add(code);
				pointsEntry(params.get("fan_id"), r.get("points").getAsInt());
				JsonObject result = success("You have earned " + r.get("points").getAsInt() + " points");
				result.addProperty("points", r.get("points").getAsInt());
				result.addProperty("total_points", total(params.get("fan_id")));
				return ReplacementServer.reply(result);
			}
		}
		return ReplacementServer.failure("Unknown receipt code");
	}

	private static JsonArray rewardList(String apptabId) {
		for (JsonObject tab : tabs(null, "Reward")) {
			if (tab.get("id").getAsString().equals(apptabId)) {
				return tab.getAsJsonArray("Reward");
			}
		}
		return null;
	}

	private static JsonObject rewards(Map<String, String> params) {
		JsonArray rewards = rewardList(params.get("apptab_id"));
		if (rewards == null) {
			return ReplacementServer.failure("No rewards");
		}
		JsonObject result = success("");
		result.add("data", rewards);
		return ReplacementServer.reply(result);
	}

	// a reward costs its redemption points
	private static JsonObject redeemReward(Map<String, String> params) {
		JsonArray rewards = rewardList(params.get("apptab_id"));
		JsonObject reward = rewards == null ? null : find(rewards, params.get("reward_id"));
		JsonObject location = location(params.get("mobapp_id"), params.get("location_id"));
		if (reward == null || location == null || !knownFan(params)) {
			return ReplacementServer.failure(reward == null ? "No such reward" : location == null ? "No such location" : "Please sign in");
		}
		int cost = reward.get("redemption_points").getAsInt();
		if (total(params.get("fan_id")) < cost) {
			return ReplacementServer.failure("You need " + cost + " points for this reward");
		}
		pointsEntry(params.get("fan_id"), -cost).addProperty("reward_id", params.get("reward_id"));
		JsonObject redemption = new JsonObject();
		for (String key : new String[] {"fan_id", "reward_id", "location_id"}) {
			redemption.addProperty(key, params.get(key));
		}
		redemption.addProperty("redeem_id", "" + (REDEEMED.size() + 1));
		redemption.addProperty("created", now());
		REDEEMED.add(redemption);
		JsonObject result = success(reward.get("title").getAsString() + " redeemed");
		result.add("redeem_id", redemption.get("redeem_id"));
		String barCode = "/img/redeem_" + redemption.get("redeem_id").getAsString() + ".png";
		ReplacementServer.IMAGES.add(barCode);
		result.addProperty("bar_code", "http://static.example" + barCode);
		result.addProperty("points", total(params.get("fan_id")));
		return ReplacementServer.reply(result);
	}

	// the app's fans by the points they earned in the interval, most first
	private static JsonObject leaderboard(Map<String, String> params) {
		String interval = String.valueOf(params.get("interval"));
		long since = interval.equals("DAILY") ? LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond()
				: interval.equals("WEEKLY") ? now() - 7 * 86400 : interval.equals("MONTHLY") ? now() - 30 * 86400 : 0;
		Map<String, Integer> earned = new HashMap<>();
		for (JsonObject entry : POINTS) {
			JsonObject fan = ReplacementServer.FANS.get(entry.get("fan_id").getAsString());
			if (fan != null && fan.get("mobapp_id").getAsString().equals(params.get("mobapp_id")) && entry.get("points").getAsInt() > 0
					&& entry.get("earned").getAsLong() >= since) {
				earned.merge(entry.get("fan_id").getAsString(), entry.get("points").getAsInt(), Integer::sum);
			}
		}
		List<String> fans = new ArrayList<>(earned.keySet());
		fans.sort((a, b) -> earned.get(b) - earned.get(a));
		JsonArray data = new JsonArray();
		for (String fanId : fans) {
			JsonObject fan = ReplacementServer.FANS.get(fanId);
			JsonObject row = new JsonObject();
			row.addProperty("id", fanId);
			row.add("name", fan.get("name"));
			row.addProperty("points", "" + earned.get(fanId));
			row.add("photo", fan.get("photo"));
			data.add(row);
		}
		JsonObject result = success("");
		result.addProperty("status", "1");
		result.addProperty("rank", fans.contains(params.get("fan_id")) ? "" + (fans.indexOf(params.get("fan_id")) + 1) : "-");
		result.add("data", data);
		return ReplacementServer.reply(result);
	}

	private static JsonObject qrCode(Map<String, String> params) {
		for (JsonElement code : places.getAsJsonArray("qr_codes")) {
			JsonObject qr = code.getAsJsonObject();
			if (qr.get("mobapp_id").getAsString().equals(params.get("mobapp_id")) && qr.get("qr_code").getAsString().equals(params.get("qr_code"))) {
				JsonObject data = new JsonObject();
				for (String key : QR_KEYS) {
					data.add(key, qr.get(key));
				}
				JsonObject result = success("");
				result.add("data", data);
				return ReplacementServer.reply(result);
			}
		}
		return ReplacementServer.failure("This code is not one of ours");
	}
}
