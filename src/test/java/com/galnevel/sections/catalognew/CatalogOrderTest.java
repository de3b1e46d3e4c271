/*
 * Drives a cafe's menu under Robolectric with the static CatalogFlow steps: enter opens the
 * ordering screen, menu picks pickup, and until polls a condition while the app's background work
 * and the server's answers arrive. Each test then reads the screen back through view, groups and
 * item, and through the local shown helper, which flattens the category strip and the expandable
 * list into one list of names. The cart is read both from the screen and from the SnapCart
 * singleton, and one test ends the process and starts the app again to check that the cart is
 * restored. Checkout runs against the server's web page: the test posts the page's form itself and
 * calls the page's JavaScript bridge by method name.
 */
package com.galnevel.sections.catalognew;

import static com.galnevel.sections.catalognew.CatalogFlow.enter;
import static com.galnevel.sections.catalognew.CatalogFlow.find;
import static com.galnevel.sections.catalognew.CatalogFlow.groups;
import static com.galnevel.sections.catalognew.CatalogFlow.item;
import static com.galnevel.sections.catalognew.CatalogFlow.menu;
import static com.galnevel.sections.catalognew.CatalogFlow.tap;
import static com.galnevel.sections.catalognew.CatalogFlow.top;
import static com.galnevel.sections.catalognew.CatalogFlow.until;
import static com.galnevel.sections.catalognew.CatalogFlow.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.util.Constants;
import com.galnevel.Sunburn.AppTestRunner;
import com.galnevel.Sunburn.HolderActivity;
import com.galnevel.Sunburn.R;
import com.galnevel.Sunburn.TestApp;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.processorderflow.datamodel.OrderDetails;
import com.galnevel.sections.catalognew.entity.Item;
import com.galnevel.sections.catalognew.entity.L2Menu;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.Checkout;

/** A location's menu: categories, search, filters, favourites, an item's choices, the cart, checkout and the thank-you screen. */
@RunWith(AppTestRunner.class)
public class CatalogOrderTest {

	private static String text(HolderActivity holder, int id) {
		// Casts whatever view has that id to TextView, so it suits only ids that name text views.
		return ((TextView) view(holder, id)).getText().toString();
	}

	/** The names of the groups and items that the menu's list holds, and of the categories in its strip. */
	private static List<String> shown(HolderActivity holder) {
		// Order matters: strip names come first, then each group as "/" plus its name followed by
		// its items, so one string comparison checks both content and order.
		List<String> names = new ArrayList<>();
		ViewGroup strip = (ViewGroup) view(holder, R.id.l1CatalogueItemList);
		// The null check lets the helper run on a layout with no category strip, where only groups
		// are listed.
		for (int i = 0; strip != null && i < strip.getChildCount(); i++) {
			names.add(((TextView) strip.getChildAt(i).findViewById(R.id.tv_l1_item_name)).getText().toString());
		}
		// Every group is walked, expanded or not, since the adapter reports children whatever the
		// group's expanded state.
		ExpandableListAdapter list = groups(holder).getExpandableListAdapter();
		for (int g = 0; g < list.getGroupCount(); g++) {
			names.add("/" + ((L2Menu) list.getGroup(g)).getCatalog().getName());
			for (int c = 0; c < list.getChildrenCount(g); c++) {
				names.add(((Item) list.getChild(g, c)).getName());
			}
		}
		return names;
	}

	/** Taps a row that an adapter outside the screen's layout (a popup's list) makes. */
	private static void tapRow(Adapter adapter, int position, int id) {
		// Passing null for convertView and parent makes the adapter inflate a fresh row; clicking
		// its child fires the click listener the adapter set on it, as a tap in the popup would.
		adapter.getView(position, null, null).findViewById(id).performClick();
	}

	@Test
	public void theMenuShowsCategoriesItemsAndTheCartBar() {
		HolderActivity holder = enter();
		menu(holder, R.id.rl_pickupbtn, 0);
		// Eight names: two strip categories, two group headers and four items, as the next
		// assertion spells out.
		until(() -> shown(holder).size() == 8);
		assertEquals("[Coffee & drinks, Food, /Hot coffee, Espresso, Flat white, /Cold drinks, Iced latte, Lemonade]", shown(holder).toString());
		((ViewGroup) view(holder, R.id.l1CatalogueItemList)).getChildAt(1).performClick();
		// Waiting on an item that only Food has confirms the switch; the strip keeps both
		// categories.
		until(() -> shown(holder).contains("Butter croissant"));
		assertEquals("[Coffee & drinks, Food, /Brunch, Avocado toast, Pancake stack, Club sandwich, /Desserts, Tiramisu, /Food, Butter croissant]",
				shown(holder).toString());
		// The cart bar's count stays hidden while the cart is empty.
		assertEquals(View.GONE, view(holder, R.id.tv_quantity).getVisibility());
		CatalogFlow.row(holder, "Butter croissant").findViewById(R.id.ib_plus).performClick();
		// The row is looked up again after each tap, since the list may redraw its rows after a
		// quantity change.
		CatalogFlow.row(holder, "Butter croissant").findViewById(R.id.ib_plus).performClick();
		until(() -> text(holder, R.id.tv_quantity).equals("2"));
		// Two croissants bring the cart bar's total to 4.95.
		assertEquals("4.95", text(holder, R.id.tv_cart_total_amount));
	}

	@Test
	public void searchFiltersAndFavouritesNarrowTheMenu() {
		HolderActivity holder = enter();
		menu(holder, R.id.rl_pickupbtn, 0);
		EditText search = (EditText) view(holder, R.id.searchField);
		// The upper-case query still matches "Iced latte", so search ignores case, and groups and
		// categories with no match drop out.
		search.setText("LATTE");
		until(() -> shown(holder).toString().equals("[Coffee & drinks, /Cold drinks, Iced latte]"));
		search.setText("zzz");
		// A query with no match is reported in a dialog when the search action is sent; the poll
		// resends the action until that dialog is the latest one.
		until(() -> {
			search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
			return ShadowAlertDialog.getLatestAlertDialog() != null && "No match found !".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		});
		// The filtered result below holds no latte, so after this tap the earlier query no longer
		// narrows the menu.
		tap(holder, R.id.im_delete);
		tap(holder, R.id.im_filter);
		ListView tags = (ListView) view(holder, R.id.taglist);
		// Only rows currently laid out are children of the ListView, so the "sweet" tag must be
		// among the visible ones.
		for (int i = 0; i < tags.getChildCount(); i++) {
			if (((TextView) tags.getChildAt(i).findViewById(R.id.tv_tag_name)).getText().toString().equals("sweet")) {
				tags.getChildAt(i).findViewById(R.id.rl_filter_tag).performClick();
			}
		}
		tap(holder, R.id.bt_filter);
		// Only Pancake stack and Tiramisu carry the tag, so the strip also loses Coffee & drinks.
		until(() -> shown(holder).toString().equals("[Food, /Brunch, Pancake stack, /Desserts, Tiramisu]"));
		tap(holder, R.id.im_favourite);
		// No item is a favourite yet, so a dialog says so instead of listing any.
		until(() -> ShadowAlertDialog.getLatestAlertDialog() != null && "No favourite item found !".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Dismissing the dialog returns to the main menu with the search bar shown again.
		until(() -> top(holder) instanceof CatalogMainScreenFragment && view(holder, R.id.ll_searchbar).getVisibility() == View.VISIBLE);
		View tiramisu = item(holder, "Desserts", "Tiramisu");
		// performItemClick with the row's own flat position routes the child tap through the
		// list's click handling.
		groups(holder).performItemClick(tiramisu, groups(holder).getPositionForView(tiramisu), 0);
		until(() -> top(holder) instanceof CatalogueItemInfoFragment);
		// The heart tap is what puts Tiramisu in the favourites list checked at the end.
		tap(holder, R.id.heart);
		tap(holder, R.id.bt_cancel);
		tap(holder, R.id.im_favourite);
		// Favourites come as one group with no category strip names.
		until(() -> shown(holder).toString().equals("[/Favourite Items, Tiramisu]"));
	}

	@Test
	public void anItemsPhotoIsFetchedAtTheHttpsAddressTheServerGives() {
		// The address the server gives for Espresso's photo; it must reach the image view
		// unchanged, https included.
		String photo = "https://static.example/img/item_espresso.png";
		HolderActivity holder = enter();
		// a catalog with photos (layout "1" is the list without them)
		holder.mobAppSettingDataModel.setCatalog_layout_id("2");
		menu(holder, R.id.rl_pickupbtn, 0);
		View espresso = item(holder, "Hot coffee", "Espresso");
		groups(holder).performItemClick(espresso, groups(holder).getPositionForView(espresso), 0);
		until(() -> top(holder) instanceof CatalogueItemInfoFragment);
		// AQuery keeps the requested URL in the view's TAG_URL tag, so this checks which address
		// was asked for.
		assertEquals(photo, view(holder, R.id.icon).getTag(Constants.TAG_URL));
		// The cached image appears only once the fetch at that address has finished.
		until(() -> new AQuery(holder).getCachedImage(photo) != null);
	}

	@Test
	public void anItemsChoicesAndInstructionsMakeItsCartLine() {
		HolderActivity holder = enter();
		menu(holder, R.id.rl_pickupbtn, 0);
		View flatWhite = item(holder, "Hot coffee", "Flat white");
		groups(holder).performItemClick(flatWhite, groups(holder).getPositionForView(flatWhite), 0);
		until(() -> top(holder) instanceof CatalogueItemInfoFragment);
		// Base price for one Flat white before any choice.
		assertEquals("$ 3.50", text(holder, R.id.tv_price));
		ListView rows = (ListView) view(holder, R.id.itemInfoList);
		// The first row of the item screen opens the milk choice popup; the second opens the
		// instructions popup.
		rows.getChildAt(0).performClick();
		AlertDialog milk = ShadowAlertDialog.getLatestAlertDialog();
		// Option at position 1 is Oat milk, as the cart line shows later.
		tapRow(((ListView) milk.findViewById(R.id.optionList)).getAdapter(), 1, R.id.rl_option);
		milk.findViewById(R.id.ok).performClick();
		rows.getChildAt(1).performClick();
		AlertDialog note = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) note.findViewById(R.id.et_special)).setText("Extra hot");
		// OK keeps the note typed in et_special for the cart line.
		note.findViewById(R.id.ok).performClick();
		// Raises the count from 1 to 2.
		tap(holder, R.id.im_plus);
		// $8.00 for two is $4.00 each, $0.50 above the $3.50 base once the milk is chosen.
		assertEquals("$ 8.00", text(holder, R.id.tv_price));
		assertEquals("Add 2 Items", text(holder, R.id.bt_add_to_cart));
		tap(holder, R.id.bt_add_to_cart);
		until(() -> top(holder) instanceof CatalogMainScreenFragment);
		// The line is read from the SnapCart singleton, not the screen, so its stored options and
		// note are checked directly.
		SingleCartItem line = SnapCart.getInstance(holder).getCartItemsList().get(0);
		assertEquals("Oat milk", line.getOptions().get(0).name);
		assertEquals("Extra hot", line.getSpecialinstruction());
		// The line's total covers both items: $8.00.
		assertEquals(8.0f, line.getTotalDiscountedPrice(), 0.001f);
		// One Espresso is added straight from its list row, without the item screen.
		item(holder, "Hot coffee", "Espresso").findViewById(R.id.ib_plus).performClick();
		// Two minus taps on that row; afterwards the bar still shows 2 items and 8.00, so the
		// Espresso no longer counts in the cart.
		CatalogFlow.row(holder, "Espresso").findViewById(R.id.ib_minus).performClick();
		CatalogFlow.row(holder, "Espresso").findViewById(R.id.ib_minus).performClick();
		until(() -> text(holder, R.id.tv_quantity).equals("2"));
		assertEquals("8.00", text(holder, R.id.tv_cart_total_amount));
		((ViewGroup) view(holder, R.id.l1CatalogueItemList)).getChildAt(1).performClick();
		// Avocado toast's plus opens its item screen instead of adding directly, as the next wait
		// shows.
		item(holder, "Brunch", "Avocado toast").findViewById(R.id.ib_plus).performClick();
		until(() -> top(holder) instanceof CatalogueItemInfoFragment);
		((ListView) view(holder, R.id.itemInfoList)).getChildAt(0).performClick();
		AlertDialog extras = ShadowAlertDialog.getLatestAlertDialog();
		// Choosing the first add-on and confirming brings the price to $11.00.
		tapRow(((ListView) extras.findViewById(R.id.addonList)).getAdapter(), 0, R.id.rl_addon);
		extras.findViewById(R.id.ok).performClick();
		until(() -> text(holder, R.id.tv_price).equals("$ 11.00"));
	}

	@Test
	public void theCartChangesQuantitiesRemovesAndEditsLinesAndOutlivesTheApp() throws Exception {
		HolderActivity holder = enter();
		menu(holder, R.id.rl_pickupbtn, 0);
		tap(holder, R.id.rl_cart);
		// Tapping the cart with nothing in it only shows a toast and stays on the menu.
		assertEquals(holder.getString(R.string.please_add_item_cart), ShadowToast.getTextOfLatestToast());
		item(holder, "Hot coffee", "Espresso").findViewById(R.id.ib_plus).performClick();
		item(holder, "Cold drinks", "Lemonade").findViewById(R.id.ib_plus).performClick();
		tap(holder, R.id.rl_cart);
		until(() -> top(holder) instanceof CartDetailFragment);
		ListView lines = (ListView) view(holder, R.id.cart_item_list);
		lines.getChildAt(0).findViewById(R.id.ib_plus).performClick();
		// Two Espressos at 2.50 make 5.00, and the Lemonade brings the total to 8.00.
		until(() -> text(holder, R.id.tv_cart_total_amount).equals("8.00"));
		lines.getChildAt(1).findViewById(R.id.ib_minus).performClick();
		// Minus on a quantity of one asks before removing the line; confirming drops the Lemonade.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// What is left is one line: 2 × 2.50 = 5.00.
		until(() -> text(holder, R.id.tv_cart_total_amount).equals("5.00") && lines.getAdapter().getCount() == 1);
		// Tapping a cart line reopens the item screen to edit it, with the button reading Update
		// instead of Add.
		lines.performItemClick(lines.getChildAt(0), 0, 0);
		until(() -> top(holder) instanceof CatalogueItemInfoFragment);
		assertEquals("Update 2 Items", text(holder, R.id.bt_add_to_cart));
		tap(holder, R.id.im_plus);
		tap(holder, R.id.bt_add_to_cart);
		// Three Espressos give 3 × 2.50 = 7.50, and the edit replaces the line instead of adding a
		// second, as the size check shows.
		until(() -> top(holder) instanceof CartDetailFragment && text(holder, R.id.tv_cart_total_amount).equals("7.50"));
		assertEquals(1, SnapCart.getInstance(holder).getCartItemsList().size());

		// With the process ended, the quantity and total seen after the new start must come from
		// stored cart data.
		CatalogFlow.endProcess();
		HolderActivity again = TestApp.start();
		// Tab "18" leads to the order type choice, from which pickup opens the menu again.
		TestApp.openTab(again, "18");
		until(() -> top(again) instanceof OrderTypeSelectionFragment);
		menu(again, R.id.rl_pickupbtn, 0);
		// Quantity and total match what the cart held before the restart.
		assertEquals("3", text(again, R.id.tv_quantity));
		assertEquals("7.50", text(again, R.id.tv_cart_total_amount));
	}

	@Test
	public void checkoutPlacesAPaidOrderAndTheThankYouScreenEmptiesTheCart() throws Exception {
		HolderActivity holder = enter();
		menu(holder, R.id.rl_pickupbtn, 0);
		tap(holder, R.id.rl_checkout);
		// Checkout with an empty cart is refused with the same toast as the cart button.
		assertEquals(holder.getString(R.string.please_add_item_cart), ShadowToast.getTextOfLatestToast());
		item(holder, "Hot coffee", "Espresso").findViewById(R.id.ib_plus).performClick();
		tap(holder, R.id.rl_checkout);
		until(() -> top(holder) instanceof WebCheckoutScreen);
		WebView web = (WebView) view(holder, R.id.webview);
		String page = CatalogFlow.page(web);
		// The page lists the line as "1 x Espresso 2.50", and its total of 2.70 is above the
		// item's price.
		assertTrue(page, page.contains("1 x Espresso 2.50") && page.contains("Total 2.70"));
		// the page's script hands the billing service's answer to the bridge as the steps below do (a WebView here runs no script)
		assertTrue(page, page.contains("JSInterface.PaymentComplete(result.total + '/' + JSON.stringify(result.items)); else JSInterface.PaymentFailed();"));
		// bridge calls the named JavaScript-interface method as the page's script would; EditCart
		// returns to the cart screen.
		CatalogFlow.bridge(web, "EditCart");
		until(() -> top(holder) instanceof CartDetailFragment);
		tap(holder, R.id.rl_checkout);
		until(() -> top(holder) instanceof WebCheckoutScreen);
		// The WebView is looked up again because checkout shows a new screen each time.
		web = (WebView) view(holder, R.id.webview);
		String answer = pay(web);
		// Before answerPaid is called, the billing service declines the payment.
		assertTrue(answer, answer.contains("declined"));
		// PaymentFailed shows a toast and returns to the cart.
		CatalogFlow.bridge(web, "PaymentFailed");
		assertEquals("Order failed", ShadowToast.getTextOfLatestToast());
		until(() -> top(holder) instanceof CartDetailFragment);

		// From here the billing service answers paid.
		Checkout.answerPaid();
		tap(holder, R.id.rl_checkout);
		until(() -> top(holder) instanceof WebCheckoutScreen);
		WebView paid = (WebView) view(holder, R.id.webview);
		answer = pay(paid);
		// Hands PaymentComplete the "total/items" string that the page's script builds, filled
		// from the service's JSON answer.
		CatalogFlow.bridge(paid, "PaymentComplete", find(answer, "\"total\":\"([^\"]+)\"") + "/" + find(answer, "\"items\":(\\[.*\\])"));
		until(() -> top(holder) instanceof CatalogueNewThankYouScreen);
		// The thank-you screen shows the paid total.
		assertEquals("$ 2.70", text(holder, R.id.TextView_totalAmount));
		ListView ordered = (ListView) view(holder, R.id.finalOrderListView);
		assertEquals("Espresso", ((TextView) ordered.getChildAt(0).findViewById(R.id.TextView_title)).getText().toString());
		// Orders the server received; the last one is this order.
		JSONArray orders = new JSONArray(Checkout.orders());
		OrderDetails placed = JSONParsingData.getInstance().getOrderDetails(orders.getJSONObject(orders.length() - 1));
		assertEquals("2.70", placed.getOrder().getAmount());
		// The placed order carries the pickup cafe's second address line.
		assertEquals("Pier 3", placed.getLocationDataModel().getAddress2());
		assertEquals("Espresso", placed.getPofOrdersItem().get(0).getItem().getName());
		// Leaving the thank-you screen empties the cart; the screen beneath may be the cart or the
		// menu.
		holder.onBackPressed();
		until(() -> top(holder) instanceof CartDetailFragment || top(holder) instanceof CatalogMainScreenFragment);
		assertTrue(SnapCart.getInstance(holder).isEmpty());
	}

	/** The checkout page's form, submitted to the billing service. */
	private static String pay(WebView web) throws Exception {
		String page = CatalogFlow.page(web);
		// The form's action is resolved against the page's own URL, so a relative action still
		// reaches the service.
		String url = new java.net.URL(new java.net.URL(shadowOf(web).getLastLoadedUrl()), find(page, "action=\"([^\"]+)\"")).toString();
		// Posts the checkout id from the form's hidden field with a card number, and returns the
		// service's answer.
		return CatalogFlow.post(url, "checkout_id=" + find(page, "name=\"checkout_id\" value=\"([^\"]+)\"") + "&card_number=4111111111111111");
	}
}
