// Replacement for the app's backend, which can't be had: the merchant order and reservation endpoints.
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Seeds ReplacementServer's reservation and order lists from merchant.json in register and serves
 * them per app. Each location carries the device's push flag from the in-memory ENABLED map, which
 * defaults to "0". Reservations are listed newest id first and move from status 0 to 1 or -1 just
 * once. Orders are rendered as an HTML page whose status text is ORDER_STATUS at status plus one,
 * so -1 reads Declined and 2 reads Sent.
 */
final class MerchantEndpoints {

	private static final String[] ORDER_STATUS = {"Declined", "New", "Accepted", "Sent"};
	// "<deviceId>/<locationId>" -> "1" when the device gets that location's order and reservation pushes
	private static final Map<String, String> ENABLED = new HashMap<>();

	private MerchantEndpoints() {
	}

	static void register() {
		try (InputStream in = MerchantEndpoints.class.getResourceAsStream("merchant.json")) {
			JsonObject seeds = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
			ReplacementServer.resolveDays(seeds);
			seeds.getAsJsonArray("reservations").forEach(r -> ReplacementServer.RESERVATIONS.add(r.getAsJsonObject()));
			seeds.getAsJsonArray("orders").forEach(o -> ReplacementServer.ORDERS.add(o.getAsJsonObject()));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		ReplacementServer.ENDPOINTS.put("/locations/all_locations.json", MerchantEndpoints::allLocations);
		ReplacementServer.ENDPOINTS.put("/deviceregistrations/add_all_locations.json", MerchantEndpoints::enable);
		ReplacementServer.ENDPOINTS.put("/deviceregistrations/add_device_location.json", MerchantEndpoints::enable);
		ReplacementServer.ENDPOINTS.put("/reservations/get_all_reservations.json", MerchantEndpoints::allReservations);
		ReplacementServer.ENDPOINTS.put("/reservations/get_reservation_info.json", MerchantEndpoints::reservationInfo);
		ReplacementServer.ENDPOINTS.put("/reservations/set_reservation_status.json", MerchantEndpoints::setReservationStatus);
		ReplacementServer.PAGES.put("/orders/mobile_orders/", page -> ordersPage(page.getPath()));
	}

	// the locations of the app's location tabs
	private static List<JsonObject> locations(String appId) {
		JsonObject app = ReplacementServer.APPS.get(appId);
		if (app == null) {
			return null;
		}
		List<JsonObject> locations = new ArrayList<>();
		for (JsonElement tab : app.getAsJsonObject("data").getAsJsonArray("Apptab")) {
			if (tab.getAsJsonObject().has("Location")) {
				tab.getAsJsonObject().getAsJsonArray("Location").forEach(l -> locations.add(l.getAsJsonObject()));
			}
		}
		return locations;
	}

	private static JsonObject success(String message, JsonElement data) {
		JsonObject result = new JsonObject();
		result.addProperty("status", "1");
		result.addProperty("message", message);
		result.add("data", data);
		return ReplacementServer.reply(result);
	}

	private static JsonObject allLocations(Map<String, String> params) {
		List<JsonObject> locations = locations(params.get("mobapp_id"));
		if (locations == null) {
			return ReplacementServer.failure("No such app");
		}
		JsonArray data = new JsonArray();
		for (JsonObject location : locations) {
			JsonObject copy = location.deepCopy();
			JsonObject device = new JsonObject();
			device.addProperty("is_enable", ENABLED.getOrDefault(params.get("deviceId") + "/" + location.get("id").getAsString(), "0"));
			copy.add("DeviceLocation", device);
			data.add(copy);
		}
		return success("", data);
	}

	// one location (location_id given) or all of the app's, on ("1") or off for the device; pushes need its token
	private static JsonObject enable(Map<String, String> params) {
		List<JsonObject> locations = locations(params.get("mobapp_id"));
		if (locations == null || params.get("deviceId") == null || params.getOrDefault("tokenId", "").isEmpty()) {
			return ReplacementServer.failure("No such app or device");
		}
		String locationId = params.get("location_id");
		int changed = 0;
		for (JsonObject location : locations) {
			if (locationId == null || location.get("id").getAsString().equals(locationId)) {
				ENABLED.put(params.get("deviceId") + "/" + location.get("id").getAsString(), "1".equals(params.get("is_enable")) ? "1" : "0");
				changed++;
			}
		}
		return changed == 0 ? ReplacementServer.failure("No such location") : success("Saved", null);
	}

	private static boolean ofApp(JsonObject entry, String appId, String locationId) {
		return entry.get("mobapp_id").getAsString().equals(appId)
				&& (locationId == null || locationId.isEmpty() || entry.get("location_id").getAsString().equals(locationId));
	}

	// newest (highest id) first, as the list expects
	private static JsonObject allReservations(Map<String, String> params) {
		if (!ReplacementServer.APPS.containsKey(params.get("mobapp_id"))) {
			return ReplacementServer.failure("No such app");
		}
		JsonArray data = new JsonArray();
		ReplacementServer.RESERVATIONS.stream()
				.filter(r -> ofApp(r.getAsJsonObject("ReservationDetail"), params.get("mobapp_id"), params.get("location_id")))
				.sorted(Comparator.comparingLong((JsonObject r) -> r.getAsJsonObject("ReservationDetail").get("id").getAsLong()).reversed())
				.forEach(data::add);
		return success("", data);
	}

	private static JsonObject reservation(String id) {
		for (JsonObject reservation : ReplacementServer.RESERVATIONS) {
			if (reservation.getAsJsonObject("ReservationDetail").get("id").getAsString().equals(id)) {
				return reservation;
			}
		}
		return null;
	}

	private static JsonObject reservationInfo(Map<String, String> params) {
		JsonObject reservation = reservation(params.get("id"));
		return reservation == null ? ReplacementServer.failure("No such reservation") : success("", reservation);
	}

	// a new reservation ("0") is confirmed ("1") or rejected ("-1") once
	private static JsonObject setReservationStatus(Map<String, String> params) {
		JsonObject reservation = reservation(params.get("reservation_id"));
		String status = params.get("status");
		if (reservation == null) {
			return ReplacementServer.failure("No such reservation");
		}
		JsonObject detail = reservation.getAsJsonObject("ReservationDetail");
		if (!"1".equals(status) && !"-1".equals(status)) {
			return ReplacementServer.failure("A reservation can only be confirmed or rejected");
		}
		if (!detail.get("status").getAsString().equals("0")) {
			return ReplacementServer.failure("This reservation was already " + ("1".equals(detail.get("status").getAsString()) ? "confirmed" : "rejected"));
		}
		detail.addProperty("status", status);
		return success("1".equals(status) ? "Reservation confirmed" : "Reservation rejected", null);
	}

	private static String html(JsonElement value) {
		return value == null || value.isJsonNull() ? "" : value.getAsString().replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
	}

	// /orders/mobile_orders/<app>[/<location>]: the orders, newest first, as a plain page
	private static String ordersPage(String path) {
		String[] parts = path.substring("/orders/mobile_orders/".length()).split("/");
		SimpleDateFormat format = new SimpleDateFormat("dd MMM yyyy hh:mm a");
		StringBuilder page = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Orders</title></head><body>");
		List<JsonObject> orders = ReplacementServer.ORDERS.stream()
				.filter(o -> ofApp(o.getAsJsonObject("Order"), parts[0], parts.length > 1 ? parts[1] : null))
				.sorted(Comparator.comparingLong((JsonObject o) -> o.getAsJsonObject("Order").get("id").getAsLong()).reversed())
				.collect(Collectors.toList());
		if (orders.isEmpty()) {
			page.append("<p>No orders yet.</p>");
		}
		for (JsonObject entry : orders) {
			JsonObject order = entry.getAsJsonObject("Order");
			JsonObject address = entry.has("ShippingAddress") ? entry.getAsJsonObject("ShippingAddress") : new JsonObject();
			String type = order.get("ordertype").getAsString();
			page.append("<div class=\"order\"><h3>Order #").append(html(order.get("id"))).append(" - ")
					.append(ORDER_STATUS[Integer.parseInt(order.get("status").getAsString()) + 1]).append("</h3><p>")
					.append(format.format(new Date(order.get("created").getAsLong() * 1000))).append(", ")
					.append("1".equals(type) ? "Pick Up" : "2".equals(type) ? "Delivery" : "Dine In").append("</p><p>")
					.append(html(address.get("name"))).append(" <a href=\"tel:").append(html(address.get("phone"))).append("\">")
					.append(html(address.get("phone"))).append("</a> <a href=\"mailto:").append(html(address.get("email"))).append("\">")
					.append(html(address.get("email"))).append("</a></p><ul>");
			for (JsonElement item : entry.has("OrdersItem") ? entry.getAsJsonArray("OrdersItem") : new JsonArray()) {
				page.append("<li>").append(html(item.getAsJsonObject().get("quantity"))).append(" x ")
						.append(html(item.getAsJsonObject().getAsJsonObject("Item").get("name"))).append("</li>");
			}
			page.append("</ul><p>Total ").append(html(order.get("amount"))).append("</p></div>");
		}
		return page.append("</body></html>").toString();
	}
}
