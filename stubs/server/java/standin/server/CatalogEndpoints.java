// Replacement for the app's backend, which can't be had: the catalog, cart and checkout endpoints, the delivery-address
// page and the checkout page. The checkout page's billing service is a stand-in: it answers unpaid unless a test sets paid.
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
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

final class CatalogEndpoints {

	private static final String[] TYPES = {"", "pickup", "delivery", "dine_in"};
	private static final String[] PLACE_KEYS = {"id", "name", "branch", "address1", "city", "state", "zipcode", "phone", "email", "latitude", "longitude", "Currency"};
	// fan id -> the delivery addresses the fan keeps
	private static final Map<String, JsonArray> ADDRESSES = new HashMap<>();
	// priced carts waiting for payment: checkout id -> {order, receipt, total}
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
		ReplacementServer.PAGES.put("/shipping_addresses/update_address/", CatalogEndpoints::addressPage);
		ReplacementServer.PAGES.put("/orders/checkout/", CatalogEndpoints::checkoutPage);
	}

	// the location of an app's location tab, or null
	private static JsonObject location(String appId, String id) {
		JsonObject app = ReplacementServer.APPS.get(appId);
		for (JsonElement tab : app == null ? new JsonArray() : app.getAsJsonObject("data").getAsJsonArray("Apptab")) {
			for (JsonElement location : tab.getAsJsonObject().has("Location") ? tab.getAsJsonObject().getAsJsonArray("Location") : new JsonArray()) {
				if (location.getAsJsonObject().get("id").getAsString().equals(id)) {
					return location.getAsJsonObject();
				}
			}
		}
		return null;
	}

	// the catalog that a location serves on an app tab, or null
	private static String catalogId(JsonObject location, String apptabId) {
		for (JsonElement link : location.has("LocationsCatalog") ? location.getAsJsonArray("LocationsCatalog") : new JsonArray()) {
			if (link.getAsJsonObject().get("apptab_id").getAsString().equals(apptabId)) {
				return link.getAsJsonObject().get("catalog_id").getAsString();
			}
		}
		return null;
	}

	// a catalog is served for a tab that one of the apps' locations serves it on
	private static JsonObject catalog(Map<String, String> params) {
		JsonElement catalog = ReplacementServer.data.getAsJsonObject("catalogs").get(String.valueOf(params.get("catalog_id")));
		for (String appId : ReplacementServer.APPS.keySet()) {
			for (JsonElement tab : ReplacementServer.APPS.get(appId).getAsJsonObject("data").getAsJsonArray("Apptab")) {
				for (JsonElement location : tab.getAsJsonObject().has("Location") ? tab.getAsJsonObject().getAsJsonArray("Location") : new JsonArray()) {
					if (catalog != null && params.get("catalog_id").equals(catalogId(location.getAsJsonObject(), params.get("apptab_id")))) {
						JsonObject result = new JsonObject();
						result.addProperty("status", 1);
						result.add("data", new JsonObject());
						result.getAsJsonObject("data").add("rootMenus", catalog);
						return ReplacementServer.reply(result);
					}
				}
			}
		}
		return ReplacementServer.failure("No such catalog on this tab");
	}

	private static double number(JsonElement value) {
		return value == null || value.isJsonNull() || value.getAsString().isEmpty() ? 0 : value.getAsDouble();
	}

	// metres between two points
	private static double distance(JsonObject a, JsonObject b) {
		double la1 = Math.toRadians(number(a.get("latitude"))), la2 = Math.toRadians(number(b.get("latitude")));
		double dLo = Math.toRadians(number(b.get("longitude")) - number(a.get("longitude")));
		double h = Math.pow(Math.sin((la2 - la1) / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dLo / 2), 2);
		return 12742000 * Math.asin(Math.sqrt(h));
	}

	// the nearest location that delivers within its radius to the address, or null
	private static JsonObject deliveringLocation(String appId, JsonObject address) {
		JsonObject best = null;
		JsonObject app = ReplacementServer.APPS.get(appId);
		for (JsonElement tab : app == null ? new JsonArray() : app.getAsJsonObject("data").getAsJsonArray("Apptab")) {
			for (JsonElement l : tab.getAsJsonObject().has("Location") ? tab.getAsJsonObject().getAsJsonArray("Location") : new JsonArray()) {
				JsonObject location = l.getAsJsonObject();
				double d = distance(location, address);
				if ("1".equals(location.getAsJsonObject("LocationProperty").get("is_delivery").getAsString()) && d <= number(location.get("radius"))
						&& (best == null || d < distance(best, address))) {
					best = location;
				}
			}
		}
		return best;
	}

	private static String html(JsonElement value) {
		return value == null || value.isJsonNull() ? "" : html(value.getAsString());
	}

	private static String html(String value) {
		return value.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;").replace("'", "&#39;");
	}

	// /shipping_addresses/update_address/<app>/<fan>/lat:<lat>/long:<long>: the fan's addresses; picking one that a
	// location delivers to tells the app that location
	private static String addressPage(String path) {
		String[] parts = path.substring("/shipping_addresses/update_address/".length()).split("/");
		String appId = parts[0], fanId = parts.length > 1 ? parts[1] : "";
		StringBuilder page = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Delivery address</title></head><body><h3>Deliver to</h3><ul>");
		for (JsonElement a : ADDRESSES.getOrDefault(fanId, new JsonArray())) {
			JsonObject address = a.getAsJsonObject();
			JsonObject location = deliveringLocation(appId, address);
			String text = html(address.get("name")) + ", " + html(address.get("address_line_1")) + ", " + html(address.get("city"));
			page.append(location == null ? "<li>" + text + " (no delivery here)</li>" : "<li><a href=\"#\" onclick=\"JSInterface.Location('"
					+ location.get("id").getAsString() + "','" + address.get("id").getAsString() + "')\">" + text + "</a></li>");
		}
		return page.append("</ul><form method=\"post\" action=\"/shipping_addresses/add_address.json\"><input type=\"hidden\" name=\"mobapp_id\" value=\"")
				.append(html(appId)).append("\"><input type=\"hidden\" name=\"fan_id\" value=\"").append(html(fanId))
				.append("\"><input name=\"name\"><input name=\"address_line_1\"><input name=\"city\"><input name=\"zipcode\"><input name=\"phone\">")
				.append("<input type=\"hidden\" name=\"latitude\"><input type=\"hidden\" name=\"longitude\"><button>Add address</button></form>")
				.append("<a href=\"#\" onclick=\"JSInterface.cancel()\">Cancel</a></body></html>").toString();
	}

	// the address page's form: a new delivery address for the fan
	private static JsonObject addAddress(Map<String, String> params) {
		JsonObject fan = ReplacementServer.FANS.get(String.valueOf(params.get("fan_id")));
		if (fan == null || !fan.get("mobapp_id").getAsString().equals(params.get("mobapp_id")) || String.valueOf(params.get("address_line_1")).trim().isEmpty()) {
			return ReplacementServer.failure("Please enter the address");
		}
		JsonArray addresses = ADDRESSES.computeIfAbsent(fan.get("fan_id").getAsString(), k -> new JsonArray());
		JsonObject address = new JsonObject();
		int id = 0;
		for (JsonArray list : ADDRESSES.values()) {
			for (JsonElement a : list) {
				id = Math.max(id, a.getAsJsonObject().get("id").getAsInt());
			}
		}
		address.addProperty("id", "" + (id + 1));
		for (String key : new String[] {"name", "address_line_1", "address_line_2", "city", "state", "zipcode", "phone", "latitude", "longitude"}) {
			address.addProperty(key, params.getOrDefault(key, ""));
		}
		address.add("email", fan.get("email"));
		addresses.add(address);
		JsonObject result = new JsonObject();
		result.addProperty("status", 1);
		result.add("shipping_address_id", address.get("id"));
		return ReplacementServer.reply(result);
	}

	private static JsonObject cartError(String message) {
		JsonObject result = new JsonObject();
		result.addProperty("success", "0");
		result.addProperty("error", message);
		return ReplacementServer.reply(result);
	}

	// an item of a catalog with the menu it sits in (L2 if any, else L1) and its L1 menu, or null
	private static JsonObject[] findItem(JsonObject catalog, String itemId) {
		for (JsonElement l1 : catalog.getAsJsonArray("menu")) {
			JsonArray menus = new JsonArray();
			menus.add(l1);
			l1.getAsJsonObject().getAsJsonArray("children").forEach(menus::add);
			for (JsonElement menu : menus) {
				for (JsonElement item : menu.getAsJsonObject().getAsJsonArray("Item")) {
					if (item.getAsJsonObject().get("id").getAsString().equals(itemId)) {
						return new JsonObject[] {item.getAsJsonObject(), menu.getAsJsonObject(), l1.getAsJsonObject()};
					}
				}
			}
		}
		return null;
	}

	// the location's rate ("discount" or "tax") for a tax id, "0" meaning the location's own
	private static double rate(JsonObject location, String taxId, String key) {
		if (taxId.equals("0")) {
			return number(location.getAsJsonObject("LocationProperty").get(key));
		}
		for (JsonElement tax : location.getAsJsonArray("LocationTax")) {
			if (tax.getAsJsonObject().get("tax_id").getAsString().equals(taxId)) {
				return number(tax.getAsJsonObject().get(key));
			}
		}
		return 0;
	}

	private static String money(double amount) {
		return String.format(Locale.ROOT, "%.2f", amount);
	}

	// prices the posted cart from the catalog the location serves on the tab, and opens a checkout page for it
	private static JsonObject prepareCart(Map<String, String> params) {
		JsonObject fan = ReplacementServer.FANS.get(String.valueOf(params.get("fan_id")));
		JsonObject location = location(params.get("mobapp_id"), params.get("location_id"));
		String catalogId = location == null ? null : catalogId(location, params.get("apptab_id"));
		if (fan == null || !fan.get("mobapp_id").getAsString().equals(params.get("mobapp_id"))) {
			return cartError("Please sign in again");
		}
		if (catalogId == null) {
			return cartError("Please choose a location");
		}
		int type = "123".indexOf(String.valueOf(params.get("ordertype"))) + 1;
		if (type == 0 || !"1".equals(location.getAsJsonObject("LocationProperty").get("is_" + TYPES[type]).getAsString())) {
			return cartError("This location takes no " + TYPES[type].replace('_', ' ') + " orders");
		}
		JsonObject address = null;
		for (JsonElement a : ADDRESSES.getOrDefault(fan.get("fan_id").getAsString(), new JsonArray())) {
			address = a.getAsJsonObject().get("id").getAsString().equals(params.get("shipping_address_id")) ? a.getAsJsonObject() : address;
		}
		if (type == 2 && (address == null || deliveringLocation(params.get("mobapp_id"), address) != location)) {
			return cartError("Please choose a delivery address this location delivers to");
		}
		JsonArray items = JsonParser.parseString(String.valueOf(params.get("items"))).getAsJsonArray();
		if (items.isEmpty()) {
			return cartError("Your cart is empty");
		}
		JsonObject catalog = ReplacementServer.data.getAsJsonObject("catalogs").getAsJsonObject(catalogId);
		JsonArray orderItems = new JsonArray(), receipt = new JsonArray();
		double subtotal = 0, discount = 0, tax = 0;
		StringBuilder instructions = new StringBuilder();
		for (JsonElement l : items) {
			JsonObject line = l.getAsJsonObject();
			JsonObject[] found = findItem(catalog, line.get("item_id").getAsString());
			String flag = "is_" + TYPES[type];
			if (found == null || "0".equals(found[0].get(flag).getAsString()) || "0".equals(found[1].getAsJsonObject("Catalog").get(flag).getAsString())
					|| !"1".equals(found[2].getAsJsonObject("Catalog").get(flag).getAsString())) {
				return cartError((found == null ? "An item" : found[0].get("name").getAsString()) + " is not on the " + TYPES[type].replace('_', ' ') + " menu");
			}
			JsonObject item = found[0];
			int quantity = line.get("quantity").getAsInt();
			double unit = number(item.get("price"));
			JsonArray addons = new JsonArray(), receiptAddons = new JsonArray();
			for (String kind : new String[] {"options", "addons"}) {
				for (JsonElement c : line.getAsJsonArray(kind)) {
					JsonObject choice = c.getAsJsonObject();
					JsonObject option = null, attribute = null;
					for (JsonElement a : item.getAsJsonArray(kind.equals("options") ? "Option" : "Addon")) {
						for (JsonElement o : a.getAsJsonObject().getAsJsonArray("AttributeOption")) {
							if (o.getAsJsonObject().get("id").getAsString().equals(choice.get("attribute_option_id").getAsString())) {
								option = o.getAsJsonObject();
								attribute = a.getAsJsonObject();
							}
						}
					}
					if (option == null) {
						return cartError(item.get("name").getAsString() + " has no such choice");
					}
					unit += number(option.get("price"));
					JsonObject orderAddon = new JsonObject(), a = new JsonObject(), o = new JsonObject(), r = new JsonObject();
					a.addProperty("type", kind.equals("options") ? "option" : "addon");
					a.add("name", attribute.get("name"));
					o.add("name", option.get("name"));
					o.add("price", option.get("price"));
					orderAddon.add("Attribute", a);
					orderAddon.add("AttributeOption", o);
					addons.add(orderAddon);
					r.add("attribute_id", attribute.get("id"));
					r.add("attribute_name", attribute.get("name"));
					r.add("attribute_option_name", option.get("name"));
					receiptAddons.add(r);
				}
			}
			String menuTax = found[1].getAsJsonObject("Catalog").get("tax_id").getAsString();
			String itemTax = item.getAsJsonObject("CatalogsItem").get("tax_id").getAsString();
			double off = itemTax.equals("0") ? rate(location, menuTax, "discount") : rate(location, itemTax, "discount");
			double price = unit * quantity, discounted = price * (1 - off / 100);
			subtotal += discounted;
			discount += price - discounted;
			tax += discounted * rate(location, itemTax.equals("0") ? menuTax : itemTax, "tax") / 100;
			String special = line.has("special_instructions") ? line.get("special_instructions").getAsString() : "";
			instructions.append(special.isEmpty() ? "" : (instructions.length() == 0 ? "" : "; ") + item.get("name").getAsString() + ": " + special);
			JsonObject orderItem = new JsonObject(), orderedItem = new JsonObject(), receiptItem = new JsonObject();
			orderItem.addProperty("quantity", "" + quantity);
			orderItem.add("top_section_name", found[2].getAsJsonObject("Catalog").get("name"));
			orderItem.addProperty("special_instruction", special);
			orderedItem.add("id", item.get("id"));
			orderedItem.add("name", item.get("name"));
			orderedItem.add("description", item.get("description"));
			orderedItem.addProperty("price", money(discounted / quantity));
			orderedItem.addProperty("quantity", "" + quantity);
			orderItem.add("Item", orderedItem);
			orderItem.add("OrdersItemsAddon", addons);
			orderItems.add(orderItem);
			receiptItem.addProperty("quantity", "" + quantity);
			receiptItem.add("name", item.get("name"));
			receiptItem.addProperty("price", money(price));
			receiptItem.addProperty("discounted_price", money(discounted));
			receiptItem.addProperty("discount", off == 0 ? "0" : money(off));
			receiptItem.addProperty("free_item", "0");
			receiptItem.add("OrdersItemsAddon", receiptAddons);
			receipt.add(receiptItem);
		}
		JsonObject property = location.getAsJsonObject("LocationProperty");
		double minimum = number(property.get(type == 1 ? "pickup_min_order" : "min_order"));
		if (subtotal < minimum) {
			return cartError("The smallest order here is " + location.getAsJsonObject("Currency").get("symbol").getAsString() + money(minimum));
		}
		double delivery = type == 2 && subtotal < number(property.get("delivery_charge_min_order")) ? number(property.get("delivery_charge")) : 0;
		JsonObject order = new JsonObject();
		order.addProperty("amount", money(subtotal + tax + delivery));
		order.addProperty("delivery_charge", money(delivery));
		order.add("email", fan.get("email"));
		order.addProperty("order_discount", money(discount));
		order.addProperty("order_tax", money(tax));
		order.addProperty("order_total", money(subtotal));
		order.addProperty("ordertype", "" + type);
		order.addProperty("special_instruction", instructions.toString());
		order.addProperty("status", "0");
		order.add("location_id", location.get("id"));
		order.addProperty("mobapp_id", Integer.parseInt(params.get("mobapp_id")));
		order.add("fan_id", fan.get("fan_id"));
		JsonObject shipping = new JsonObject(), firstName = new JsonObject(), place = new JsonObject();
		for (String key : new String[] {"address_line_1", "address_line_2", "city", "email", "name", "phone", "state", "zipcode"}) {
			shipping.add(key, address != null && address.has(key) ? address.get(key) : key.equals("name") || key.equals("email") ? fan.get(key)
					: new JsonPrimitive(key.equals("phone") ? fan.get("login_id").getAsString() : ""));
		}
		firstName.add("firstName", fan.get("name"));
		shipping.add("Fan", firstName);
		for (String key : PLACE_KEYS) {
			place.add(key, location.get(key));
		}
		place.addProperty("mobapp_id", Integer.parseInt(params.get("mobapp_id")));
		place.addProperty("apptab_id", params.get("apptab_id"));
		JsonObject checkout = new JsonObject(), entry = new JsonObject();
		entry.add("Order", order);
		entry.add("ShippingAddress", shipping);
		entry.add("Location", place);
		entry.add("OrdersItem", orderItems);
		checkout.add("order", entry);
		checkout.add("receipt", receipt);
		String id = "" + ++checkouts;
		CHECKOUTS.put(id, checkout);
		JsonObject result = new JsonObject();
		result.addProperty("success", "1");
		result.addProperty("url", "https://api.orderapp.example/orders/checkout/" + id);
		return ReplacementServer.reply(result);
	}

	// /orders/checkout/<id>: the order, its total and the billing form; "Edit cart" goes back to the app's cart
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
			page.append("<li>").append(html(line.getAsJsonObject().get("quantity"))).append(" x ").append(html(line.getAsJsonObject().get("name")))
					.append(" ").append(html(line.getAsJsonObject().get("discounted_price"))).append("</li>");
		}
		return page.append("</ul><p>Tax ").append(html(order.get("order_tax"))).append(", delivery ").append(html(order.get("delivery_charge")))
				.append("</p><p>Total ").append(html(order.get("amount"))).append("</p><form method=\"post\" action=\"/orders/pay.json\">")
				.append("<input type=\"hidden\" name=\"checkout_id\" value=\"").append(id).append("\"><input name=\"card_number\"><button>Pay</button></form>")
				.append("<a href=\"#\" onclick=\"JSInterface.EditCart()\">Edit cart</a>")
				.append("<script>// a paid answer calls JSInterface.PaymentComplete(total + '/' + items), any other JSInterface.PaymentFailed()</script>")
				.append("</body></html>").toString();
	}

	// the billing service: a paid checkout becomes an order the merchant screens list
	private static JsonObject pay(Map<String, String> params) {
		JsonObject checkout = CHECKOUTS.get(String.valueOf(params.get("checkout_id")));
		if (checkout == null) {
			return ReplacementServer.failure("This checkout has ended");
		}
		if (!paid) {
			return ReplacementServer.failure("The payment was declined");
		}
		CHECKOUTS.remove(params.get("checkout_id"));
		JsonObject entry = checkout.getAsJsonObject("order");
		int id = 0;
		for (JsonObject o : ReplacementServer.ORDERS) {
			id = Math.max(id, o.getAsJsonObject("Order").get("id").getAsInt());
		}
		entry.getAsJsonObject("Order").addProperty("id", id + 1);
		entry.getAsJsonObject("Order").addProperty("created", "" + System.currentTimeMillis() / 1000);
		entry.getAsJsonArray("OrdersItem").forEach(i -> i.getAsJsonObject().addProperty("order_id", entry.getAsJsonObject("Order").get("id").getAsInt()));
		ReplacementServer.ORDERS.add(entry);
		JsonObject result = new JsonObject();
		result.addProperty("status", 1);
		result.add("order_id", entry.getAsJsonObject("Order").get("id"));
		result.add("total", entry.getAsJsonObject("Order").get("amount"));
		result.add("items", checkout.get("receipt"));
		return ReplacementServer.reply(result);
	}
}
