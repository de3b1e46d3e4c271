// Replacement for the app's backend, which can't be had: the catalogs, the delivery-address page, cart pricing, and the
// checkout page with its billing service, a stand-in that answers unpaid unless code among the tests sets it to paid.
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
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class CatalogEndpoints {

	private static final String[] TYPES = {"", "pickup", "delivery", "dine in"};
	// the pages' script: a form is posted to its action, and its answer's result handed to done; a failed request answers status 0
	private static final String POST = "<script>function post(form, done) { var request = new XMLHttpRequest();"
			+ " request.open('POST', form.action); request.setRequestHeader('Content-Type', 'application/x-www-form-urlencoded');"
			+ " request.onload = function () { var result; try { result = JSON.parse(request.responseText).result; } catch (e) { result = {status: 0, message: String(e)}; } done(result); };"
			+ " request.onerror = function () { done({status: 0, message: 'No connection'}); };"
			+ " request.send(new URLSearchParams(new FormData(form)).toString()); return false; }</script>";
	// fan id -> the fan's delivery addresses
	private static final Map<String, JsonArray> ADDRESSES = new HashMap<>();
	// priced carts waiting for payment: checkout id -> {order, receipt}
	private static final Map<String, JsonObject> CHECKOUTS = new HashMap<>();
	private static int checkouts;
	// the billing service's answer; only code among the tests sets it
	static boolean paid;

	private CatalogEndpoints() {
	}

	static void register() {
		try (InputStream in = CatalogEndpoints.class.getResourceAsStream("catalog.json")) {
			JsonObject seeds = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
			seeds.getAsJsonObject("addresses").entrySet().forEach(e -> ADDRESSES.put(e.getKey(), e.getValue().getAsJsonArray()));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		ReplacementServer.ENDPOINTS.put("/catalogs/api.json", CatalogEndpoints::catalog);
		ReplacementServer.ENDPOINTS.put("/shipping_addresses/add_address.json", CatalogEndpoints::addAddress);
		ReplacementServer.ENDPOINTS.put("/orders/prepare_cart.json", CatalogEndpoints::prepareCart);
		ReplacementServer.ENDPOINTS.put("/orders/pay.json", CatalogEndpoints::pay);
		ReplacementServer.PAGES.put("/shipping_addresses/update_address/", page -> addressPage(page.getPath()));
		ReplacementServer.PAGES.put("/orders/checkout/", page -> checkoutPage(page.getPath()));
	}

	// keys and values (JSON, numbers or text)
	private static JsonObject obj(Object... pairs) {
		JsonObject object = new JsonObject();
		for (int i = 0; i < pairs.length; i += 2) {
			Object value = pairs[i + 1];
			object.add((String) pairs[i], value instanceof JsonElement ? (JsonElement) value
					: value instanceof Number ? new JsonPrimitive((Number) value) : new JsonPrimitive(String.valueOf(value)));
		}
		return object;
	}

	private static String text(JsonObject object, String key) {
		return object.get(key).getAsString();
	}

	private static double number(JsonElement value) {
		return value == null || value.isJsonNull() || value.getAsString().isEmpty() ? 0 : value.getAsDouble();
	}

	private static String money(double amount) {
		return String.format(Locale.ROOT, "%.2f", amount);
	}

	private static String html(String value) {
		return value.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;").replace("'", "&#39;");
	}

	// the locations of an app's location tabs, of every app for null
	private static List<JsonObject> locations(String appId) {
		List<JsonObject> locations = new ArrayList<>();
		ReplacementServer.APPS.forEach((id, app) -> {
			for (JsonElement tab : appId == null || id.equals(appId) ? app.getAsJsonObject("data").getAsJsonArray("Apptab") : new JsonArray()) {
				if (tab.getAsJsonObject().has("Location")) {
					tab.getAsJsonObject().getAsJsonArray("Location").forEach(l -> locations.add(l.getAsJsonObject()));
				}
			}
		});
		return locations;
	}

	// the catalog that a location serves on an app tab, or null
	private static String catalogId(JsonObject location, String apptabId) {
		for (JsonElement link : location.has("LocationsCatalog") ? location.getAsJsonArray("LocationsCatalog") : new JsonArray()) {
			if (text(link.getAsJsonObject(), "apptab_id").equals(apptabId)) {
				return text(link.getAsJsonObject(), "catalog_id");
			}
		}
		return null;
	}

	// a catalog, on a tab where a location serves it
	private static JsonObject catalog(Map<String, String> params) {
		JsonElement catalog = ReplacementServer.data.getAsJsonObject("catalogs").get(String.valueOf(params.get("catalog_id")));
		for (JsonObject location : locations(null)) {
			if (catalog != null && params.get("catalog_id").equals(catalogId(location, params.get("apptab_id")))) {
				return ReplacementServer.reply(obj("status", 1, "data", obj("rootMenus", catalog)));
			}
		}
		return ReplacementServer.failure("No such catalog on this tab");
	}

	// metres between two places
	private static double distance(JsonObject a, JsonObject b) {
		double la1 = Math.toRadians(number(a.get("latitude"))), la2 = Math.toRadians(number(b.get("latitude")));
		double h = Math.pow(Math.sin((la2 - la1) / 2), 2)
				+ Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(Math.toRadians(number(b.get("longitude")) - number(a.get("longitude"))) / 2), 2);
		return 12742000 * Math.asin(Math.sqrt(h));
	}

	// the nearest of the app's locations that delivers to the address (within its radius), or null
	private static JsonObject deliveringLocation(String appId, JsonObject address) {
		JsonObject best = null;
		for (JsonObject location : locations(appId)) {
			double d = distance(location, address);
			if (text(location.getAsJsonObject("LocationProperty"), "is_delivery").equals("1") && d <= number(location.get("radius"))
					&& (best == null || d < distance(best, address))) {
				best = location;
			}
		}
		return best;
	}

	// /shipping_addresses/update_address/<app>/<fan>/lat:<lat>/long:<long>: the fan's addresses, each that a location
	// delivers to telling the app that location; a form adds an address at the fan's position, and the page shows it
	private static String addressPage(String path) {
		String[] parts = path.substring("/shipping_addresses/update_address/".length()).split("/");
		String fanId = parts.length > 1 ? parts[1] : "";
		StringBuilder page = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Delivery address</title></head><body><h3>Deliver to</h3><ul>");
		for (JsonElement a : ADDRESSES.getOrDefault(fanId, new JsonArray())) {
			JsonObject address = a.getAsJsonObject(), location = deliveringLocation(parts[0], address);
			String line = html(text(address, "name") + ", " + text(address, "address_line_1") + ", " + text(address, "city"));
			page.append(location == null ? "<li>" + line + " (no delivery here)</li>" : "<li><a href=\"#\" onclick=\"JSInterface.Location('"
					+ text(location, "id") + "','" + text(address, "id") + "')\">" + line + "</a></li>");
		}
		page.append("</ul><form method=\"post\" action=\"/shipping_addresses/add_address.json\" onsubmit=\"return post(this, function (result) {")
				.append(" if (result.status == 1) location.reload(); else alert(result.message); })\"><input type=\"hidden\" name=\"mobapp_id\" value=\"")
				.append(html(parts[0])).append("\"><input type=\"hidden\" name=\"fan_id\" value=\"").append(html(fanId)).append("\">");
		for (int i = 2; i < 4 && i < parts.length; i++) {
			page.append("<input type=\"hidden\" name=\"").append(i == 2 ? "latitude" : "longitude").append("\" value=\"")
					.append(html(parts[i].substring(parts[i].indexOf(':') + 1))).append("\">");
		}
		for (String field : new String[] {"name", "address_line_1", "city", "zipcode", "phone"}) {
			page.append("<input name=\"").append(field).append("\">");
		}
		return page.append("<button>Add address</button></form><a href=\"#\" onclick=\"JSInterface.cancel()\">Cancel</a>").append(POST).append("</body></html>").toString();
	}

	// the address page's form: a new delivery address of the fan
	private static JsonObject addAddress(Map<String, String> params) {
		JsonObject fan = ReplacementServer.FANS.get(String.valueOf(params.get("fan_id")));
		if (fan == null || !text(fan, "mobapp_id").equals(params.get("mobapp_id")) || params.getOrDefault("address_line_1", "").trim().isEmpty()) {
			return ReplacementServer.failure("Please enter the address");
		}
		int id = 0;
		for (JsonArray addresses : ADDRESSES.values()) {
			for (JsonElement a : addresses) {
				id = Math.max(id, a.getAsJsonObject().get("id").getAsInt());
			}
		}
		JsonObject address = obj("id", "" + (id + 1), "email", fan.get("email"));
		for (String key : new String[] {"name", "address_line_1", "address_line_2", "city", "state", "zipcode", "phone", "latitude", "longitude"}) {
			address.addProperty(key, params.getOrDefault(key, ""));
		}
		ADDRESSES.computeIfAbsent(text(fan, "fan_id"), k -> new JsonArray()).add(address);
		return ReplacementServer.reply(obj("status", 1, "shipping_address_id", address.get("id")));
	}

	private static JsonObject cartError(String message) {
		return ReplacementServer.reply(obj("success", "0", "error", message));
	}

	// an item of a catalog with the menu that holds it and that menu's top menu, or null
	private static JsonObject[] findItem(JsonObject catalog, String itemId) {
		for (JsonElement top : catalog.getAsJsonArray("menu")) {
			JsonArray menus = new JsonArray();
			menus.add(top);
			menus.addAll(top.getAsJsonObject().getAsJsonArray("children"));
			for (JsonElement menu : menus) {
				for (JsonElement item : menu.getAsJsonObject().getAsJsonArray("Item")) {
					if (text(item.getAsJsonObject(), "id").equals(itemId)) {
						return new JsonObject[] {item.getAsJsonObject(), menu.getAsJsonObject().getAsJsonObject("Catalog"), top.getAsJsonObject().getAsJsonObject("Catalog")};
					}
				}
			}
		}
		return null;
	}

	// the location's rate ("discount" or "tax") of a tax id, "0" being the location's own
	private static double rate(JsonObject location, String taxId, String key) {
		if (taxId.equals("0")) {
			return number(location.getAsJsonObject("LocationProperty").get(key));
		}
		for (JsonElement tax : location.getAsJsonArray("LocationTax")) {
			if (text(tax.getAsJsonObject(), "tax_id").equals(taxId)) {
				return number(tax.getAsJsonObject().get(key));
			}
		}
		return 0;
	}

	// prices the posted cart from the catalog that the location serves on the tab, and opens a checkout page for it
	private static JsonObject prepareCart(Map<String, String> params) {
		JsonObject fan = ReplacementServer.FANS.get(String.valueOf(params.get("fan_id")));
		JsonObject location = locations(params.get("mobapp_id")).stream().filter(l -> text(l, "id").equals(params.get("location_id"))).findFirst().orElse(null);
		String catalogId = location == null ? null : catalogId(location, params.get("apptab_id"));
		if (fan == null || !text(fan, "mobapp_id").equals(params.get("mobapp_id"))) {
			return cartError("Please sign in again");
		}
		if (catalogId == null) {
			return cartError("Please choose a location");
		}
		JsonObject property = location.getAsJsonObject("LocationProperty");
		int type = Arrays.asList("1", "2", "3").indexOf(params.get("ordertype")) + 1;
		String flag = "is_" + TYPES[type].replace(' ', '_');
		if (type == 0 || !text(property, flag).equals("1")) {
			return cartError("This location takes no " + TYPES[type] + " orders");
		}
		JsonObject address = null;
		for (JsonElement a : ADDRESSES.getOrDefault(text(fan, "fan_id"), new JsonArray())) {
			address = text(a.getAsJsonObject(), "id").equals(params.get("shipping_address_id")) ? a.getAsJsonObject() : address;
		}
		if (type == 2 && (address == null || deliveringLocation(params.get("mobapp_id"), address) != location)) {
			return cartError("Please choose an address that this location delivers to");
		}
		JsonArray lines = JsonParser.parseString(String.valueOf(params.get("items"))).getAsJsonArray();
		if (lines.isEmpty()) {
			return cartError("Your cart is empty");
		}
		JsonObject catalog = ReplacementServer.data.getAsJsonObject("catalogs").getAsJsonObject(catalogId);
		JsonArray orderItems = new JsonArray(), receipt = new JsonArray();
		double subtotal = 0, discount = 0, tax = 0;
		List<String> instructions = new ArrayList<>();
		for (JsonElement l : lines) {
			JsonObject line = l.getAsJsonObject();
			JsonObject[] found = findItem(catalog, text(line, "item_id"));
			if (found == null || text(found[0], flag).equals("0") || text(found[1], flag).equals("0") || !text(found[2], flag).equals("1")) {
				return cartError((found == null ? "An item" : text(found[0], "name")) + " is not on the " + TYPES[type] + " menu");
			}
			JsonObject item = found[0];
			double unit = number(item.get("price"));
			JsonArray addons = new JsonArray(), chosen = new JsonArray();
			for (String kind : new String[] {"Option", "Addon"}) {
				for (JsonElement c : line.getAsJsonArray(kind.toLowerCase() + "s")) {
					JsonObject option = null, attribute = null;
					for (JsonElement a : item.getAsJsonArray(kind)) {
						for (JsonElement o : a.getAsJsonObject().getAsJsonArray("AttributeOption")) {
							if (text(o.getAsJsonObject(), "id").equals(text(c.getAsJsonObject(), "attribute_option_id"))) {
								option = o.getAsJsonObject();
								attribute = a.getAsJsonObject();
							}
						}
					}
					if (option == null) {
						return cartError(text(item, "name") + " has no such choice");
					}
					unit += number(option.get("price"));
					addons.add(obj("Attribute", obj("type", kind.toLowerCase(), "name", attribute.get("name")), "AttributeOption", obj("name", option.get("name"), "price", option.get("price"))));
					chosen.add(obj("attribute_id", attribute.get("id"), "attribute_name", attribute.get("name"), "attribute_option_name", option.get("name")));
				}
			}
			String menuTax = text(found[1], "tax_id"), itemTax = text(item.getAsJsonObject("CatalogsItem"), "tax_id");
			double off = rate(location, itemTax.equals("0") ? menuTax : itemTax, "discount"), quantity = line.get("quantity").getAsInt();
			double price = unit * quantity, discounted = price * (1 - off / 100);
			subtotal += discounted;
			discount += price - discounted;
			tax += discounted * rate(location, itemTax.equals("0") ? menuTax : itemTax, "tax") / 100;
			String special = line.has("special_instructions") ? text(line, "special_instructions") : "";
			if (!special.isEmpty()) {
				instructions.add(text(item, "name") + ": " + special);
			}
			orderItems.add(obj("quantity", "" + (int) quantity, "top_section_name", found[2].get("name"), "special_instruction", special,
					"Item", obj("id", item.get("id"), "name", item.get("name"), "description", item.get("description"), "price", money(discounted / quantity), "quantity", "" + (int) quantity),
					"OrdersItemsAddon", addons));
			receipt.add(obj("quantity", "" + (int) quantity, "name", item.get("name"), "price", money(price), "discounted_price", money(discounted),
					"discount", off == 0 ? "0" : money(off), "free_item", "0", "OrdersItemsAddon", chosen));
		}
		double minimum = number(property.get(type == 1 ? "pickup_min_order" : "min_order"));
		if (subtotal < minimum) {
			return cartError("The smallest order here is " + text(location.getAsJsonObject("Currency"), "symbol") + money(minimum));
		}
		double delivery = type == 2 && subtotal < number(property.get("delivery_charge_min_order")) ? number(property.get("delivery_charge")) : 0;
		JsonObject shipping = obj("Fan", obj("firstName", fan.get("name")));
		for (String key : new String[] {"address_line_1", "address_line_2", "city", "email", "name", "phone", "state", "zipcode"}) {
			shipping.add(key, address != null && address.has(key) ? address.get(key)
					: key.equals("name") || key.equals("email") ? fan.get(key) : new JsonPrimitive(key.equals("phone") ? text(fan, "login_id") : ""));
		}
		JsonObject place = obj("mobapp_id", Integer.parseInt(params.get("mobapp_id")), "apptab_id", params.get("apptab_id"), "country_id", location.getAsJsonObject("Country").get("id"));
		for (String key : new String[] {"id", "created", "modified", "name", "branch", "address1", "address2", "city", "state", "zipcode", "phone", "email", "latitude", "longitude", "sortOrder", "Currency"}) {
			place.add(key, location.get(key));
		}
		JsonObject order = obj("amount", money(subtotal + tax + delivery), "delivery_charge", money(delivery), "email", fan.get("email"),
				"order_discount", money(discount), "order_tax", money(tax), "order_total", money(subtotal), "ordertype", "" + type,
				"special_instruction", String.join("; ", instructions), "status", "0", "location_id", location.get("id"),
				"mobapp_id", Integer.parseInt(params.get("mobapp_id")), "fan_id", fan.get("fan_id"));
		String id = "" + ++checkouts;
		CHECKOUTS.put(id, obj("order", obj("Order", order, "ShippingAddress", shipping, "Location", place, "OrdersItem", orderItems), "receipt", receipt));
		return ReplacementServer.reply(obj("success", "1", "url", "https://api.orderapp.example/orders/checkout/" + id));
	}

	// /orders/checkout/<id>: the order, its total and the billing form, whose answer the page's script hands to the app; "Edit cart" goes back to the app's cart
	private static String checkoutPage(String path) {
		String id = path.substring("/orders/checkout/".length());
		JsonObject checkout = CHECKOUTS.get(id);
		StringBuilder page = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Checkout</title></head><body>");
		if (checkout == null) {
			return page.append("<p>This checkout has ended.</p></body></html>").toString();
		}
		JsonObject order = checkout.getAsJsonObject("order").getAsJsonObject("Order");
		page.append("<ul>");
		for (JsonElement line : checkout.getAsJsonArray("receipt")) {
			JsonObject l = line.getAsJsonObject();
			page.append("<li>").append(text(l, "quantity")).append(" x ").append(html(text(l, "name"))).append(" ").append(text(l, "discounted_price")).append("</li>");
		}
		return page.append("</ul><p>Tax ").append(text(order, "order_tax")).append(", delivery ").append(text(order, "delivery_charge"))
				.append("</p><p>Total ").append(text(order, "amount")).append("</p><form method=\"post\" action=\"/orders/pay.json\" onsubmit=\"return post(this, function (result) {")
				.append(" if (result.status == 1) JSInterface.PaymentComplete(result.total + '/' + JSON.stringify(result.items)); else JSInterface.PaymentFailed(); })\">")
				.append("<input type=\"hidden\" name=\"checkout_id\" value=\"").append(id).append("\"><input name=\"card_number\"><button>Pay</button></form>")
				.append("<a href=\"#\" onclick=\"JSInterface.EditCart()\">Edit cart</a>").append(POST).append("</body></html>").toString();
	}

	// the billing service: a paid checkout becomes an order, which the merchant screens list
	private static JsonObject pay(Map<String, String> params) {
		JsonObject checkout = CHECKOUTS.get(String.valueOf(params.get("checkout_id")));
		if (checkout == null || !paid) {
			return ReplacementServer.failure(checkout == null ? "This checkout has ended" : "The payment was declined");
		}
		CHECKOUTS.remove(params.get("checkout_id"));
		JsonObject entry = checkout.getAsJsonObject("order"), order = entry.getAsJsonObject("Order");
		int id = 0;
		for (JsonObject o : ReplacementServer.ORDERS) {
			id = Math.max(id, o.getAsJsonObject("Order").get("id").getAsInt());
		}
		int next = id + 1;
		order.addProperty("id", next);
		order.addProperty("created", "" + System.currentTimeMillis() / 1000);
		entry.getAsJsonArray("OrdersItem").forEach(i -> i.getAsJsonObject().addProperty("order_id", next));
		ReplacementServer.ORDERS.add(entry);
		return ReplacementServer.reply(obj("status", 1, "order_id", next, "total", order.get("amount"), "items", checkout.get("receipt")));
	}
}
