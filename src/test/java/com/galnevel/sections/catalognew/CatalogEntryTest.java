/*
 * Tests for entering the catalog tab, each one starting from CatalogFlow.enter with a fresh cart
 * and a signed-in fan. They cover the order type choice and the prompt that clears a cart of
 * another type. They also cover filtering the location list, the opening hours shown for a closed
 * location, and the delivery address page. No script runs in the WebView here, so the address page
 * is driven by fetching its HTML, posting its form over HTTP and calling the JavaScript bridge
 * directly. The last tests run the catalog download service and check the catalog table, including
 * when every host is unreachable.
 */
package com.galnevel.sections.catalognew;

import static com.galnevel.sections.catalognew.CatalogFlow.enter;
import static com.galnevel.sections.catalognew.CatalogFlow.find;
import static com.galnevel.sections.catalognew.CatalogFlow.menu;
import static com.galnevel.sections.catalognew.CatalogFlow.tap;
import static com.galnevel.sections.catalognew.CatalogFlow.tapRow;
import static com.galnevel.sections.catalognew.CatalogFlow.top;
import static com.galnevel.sections.catalognew.CatalogFlow.until;
import static com.galnevel.sections.catalognew.CatalogFlow.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galnevel.Sunburn.AppTestRunner;
import com.galnevel.Sunburn.HolderActivity;
import com.galnevel.Sunburn.R;
import com.galnevel.db.DBProvider;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Entering the catalog tab: order type, location, opening hours, delivery address, the catalogs' download. */
@RunWith(AppTestRunner.class)
public class CatalogEntryTest {

	/**
	 * Counts adapter entries, not laid-out children, so rows that are scrolled out of view still
	 * count.
	 */
	private static int rows(HolderActivity holder) {
		return ((ListView) view(holder, R.id.locationsListView)).getAdapter().getCount();
	}

	/**
	 * All three order type buttons are visible, and dine-in lists 2 locations.
	 */
	@Test
	public void entersOnTheOrderTypesThatTheLocationsOffer() {
		HolderActivity holder = enter();
		assertTrue(top(holder) instanceof OrderTypeSelectionFragment);
		for (int button : new int[] {R.id.rl_deliverybtn, R.id.rl_pickupbtn, R.id.rl_dineinbtn}) {
			assertEquals(View.VISIBLE, view(holder, button).getVisibility());
		}
		tap(holder, R.id.rl_dineinbtn);
		assertEquals(2, rows(holder));
	}

	/**
	 * Builds a pickup cart with one espresso and Backs out twice: from the menu to the location
	 * list, then to the order types. It then picks dine-in and confirms the prompt, which empties
	 * the cart and switches its order type.
	 */
	@Test
	public void anotherOrderTypeAsksBeforeClearingTheCart() {
		HolderActivity holder = enter();
		menu(holder, R.id.rl_pickupbtn, 0);
		CatalogFlow.item(holder, "Hot coffee", "Espresso").findViewById(R.id.ib_plus).performClick();
		holder.onBackPressed();
		holder.onBackPressed();
		until(() -> top(holder) instanceof OrderTypeSelectionFragment);
		tap(holder, R.id.rl_dineinbtn);
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(prompt).getMessage().toString().startsWith("You have 1 item in PICKUP cart. Selecting DINE IN will clear your cart."));
		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		until(() -> top(holder) instanceof CatalogNewLocationSelectionFragment);
		assertTrue(SnapCart.getInstance(holder).isEmpty());
		assertEquals("3", SnapCart.getInstance(holder).getOrdertype());
	}

	/** The device's position, as its GPS last knew it. */
	private static void standAt(double latitude, double longitude) {
		// Grants fine location, enables the GPS provider and sets its last known fix. The screens
		// then have a position to read.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(latitude);
		here.setLongitude(longitude);
		here.setTime(System.currentTimeMillis());
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
	}

	/**
	 * Pickup lists 2 locations, and choosing city item 1 leaves 1. A search for "port haven" also
	 * leaves 1 row. A search for "Springfield" shows the no-match toast but keeps the 1 row from
	 * before.
	 */
	@Test
	public void locationsFilterByCitySearchAndNearness() {
		standAt(40.7063, -74.0090);
		HolderActivity holder = enter();
		tap(holder, R.id.rl_pickupbtn);
		assertEquals(2, rows(holder));
		tap(holder, R.id.LinearLayout_spinnerParent);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("Millbrook", ((TextView) view(holder, R.id.spinnerLocationsTV)).getText().toString());
		assertEquals(1, rows(holder));
		tap(holder, R.id.ImageView_searchClose);
		EditText search = (EditText) view(holder, R.id.EditText_search);
		search.setText("port haven");
		// IME_NULL stands for the keyboard's enter key, which submits the search.
		search.onEditorAction(EditorInfo.IME_NULL);
		assertEquals(1, rows(holder));
		search.setText("Springfield");
		search.onEditorAction(EditorInfo.IME_NULL);
		assertEquals(holder.getString(R.string.no_match_found), ShadowToast.getTextOfLatestToast());
		assertEquals(1, rows(holder));
		// Near-me is triggered by a dispatched ACTION_UP touch at 0,0, not by performClick.
		view(holder, R.id.nearMeLocationTV).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		ListView list = (ListView) view(holder, R.id.locationsListView);
		// After the near-me sort both locations are back, and the nearer one, Old Town, comes
		// first.
		until(() -> list.getChildCount() == 2);
		assertEquals("Old Town, Millbrook", ((TextView) list.getChildAt(0).findViewById(R.id.locationAddressTV)).getText().toString());
	}

	/**
	 * nightTime shifts the default time zone so the local hour is 3. Tapping row 1 then shows its
	 * 7-day hours dialog. "See menu" still opens the menu for location "8", with timing closed.
	 */
	@Test
	public void aClosedLocationShowsItsHoursAndStillItsMenu() {
		CatalogFlow.nightTime();
		HolderActivity holder = enter();
		tap(holder, R.id.rl_pickupbtn);
		tapRow((ListView) view(holder, R.id.locationsListView), 1);
		Dialog hours = ShadowDialog.getLatestDialog();
		assertTrue(hours.isShowing());
		ListView days = (ListView) hours.findViewById(R.id.lv_days);
		assertEquals(7, days.getAdapter().getCount());
		hours.findViewById(R.id.btn_see_menu).performClick();
		until(() -> top(holder) instanceof CatalogMainScreenFragment && CatalogFlow.groups(holder).getAdapter().getCount() > 0);
		assertEquals("8", SnapCart.getInstance(holder).getLocation_id());
		assertTrue(CatalogController.isTimingClosed());
	}

	@Test
	public void theAddressPickedOnTheAddressPageOpensTheMenuOfTheLocationThatDelivers() throws Exception {
		standAt(40.7015, -74.0125);
		HolderActivity holder = enter();
		tap(holder, R.id.rl_deliverybtn);
		assertTrue(top(holder) instanceof ManageAddressWebView);
		CatalogFlow.bridge((WebView) view(holder, R.id.webview), "cancel");
		until(() -> top(holder) instanceof OrderTypeSelectionFragment);
		tap(holder, R.id.rl_deliverybtn);
		WebView web = (WebView) view(holder, R.id.webview);
		// the signed-in fan's (501) addresses, with the device's position where one is known
		String url = shadowOf(web).getLastLoadedUrl();
		// The lat and long parts accept empty values, so the URL matches whether or not a position
		// is known.
		assertTrue(url, url.matches("https://api\\.catalog-service\\.example/shipping_addresses/update_address/1001/501/lat:[-.0-9]*/long:[-.0-9]*"));
		// the page's form, as its script posts it: a new address where the fan stands, by the Harbour cafe
		String page = CatalogFlow.page(web);
		String form = "name=Dana+Reyes&address_line_1=7+Pier+Road&city=Port+Haven";
		// Copies every hidden input's name and value into the form as they appear in the HTML,
		// without URL encoding.
		Matcher hidden = Pattern.compile("type=\"hidden\" name=\"(\\w+)\" value=\"([^\"]*)\"").matcher(page);
		while (hidden.find()) {
			form += "&" + hidden.group(1) + "=" + hidden.group(2);
		}
		// The form's action is resolved against the loaded page's URL, so a relative action still
		// reaches the right host.
		CatalogFlow.post(new URL(new URL(url), find(page, "action=\"([^\"]+)\"")).toString(), form);
		page = CatalogFlow.page(web);
		// Reads the new address's id from the bridge call in its link on the reloaded page, then
		// calls Location with location "7" and that id, just as the link would.
		String address = find(page, "JSInterface.Location\\('7','(\\d+)'\\)\">Dana Reyes, 7 Pier Road");
		CatalogFlow.bridge(web, "Location", "7", address);
		until(() -> top(holder) instanceof CatalogMainScreenFragment && CatalogFlow.groups(holder).getAdapter().getCount() > 0);
		assertEquals("7", SnapCart.getInstance(holder).getLocation_id());
		assertEquals(address, SnapCart.getInstance(holder).getShipping_address_id());
		CatalogFlow.item(holder, "Hot coffee", "Espresso").findViewById(R.id.ib_plus).performClick();
		tap(holder, R.id.rl_checkout);
		// One espresso is below this location's minimum, so checkout answers with the
		// minimum-order toast.
		until(() -> "The smallest order here is $10.00".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The catalog download that the app's start has asked for, run. */
	private static void downloadCatalogs() {
		Intent service;
		do {
			service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		} while (!service.getComponent().getClassName().equals(CatalogDownloadServiceNew.class.getName()));
		Robolectric.buildService(CatalogDownloadServiceNew.class, service).create().startCommand(0, 1);
	}

	/**
	 * Once the download has stored catalog 112/55, the table is emptied. Opening a pickup menu
	 * must then write that catalog again.
	 */
	@Test
	public void catalogsAreDownloadedIntoTheCatalogTable() {
		HolderActivity holder = enter();
		downloadCatalogs();
		until(() -> DBProvider.getDatabaseHandle().getSectionsTableManager().getCatalogData(112, 55) != null);
		DBProvider.getDatabaseHandle().getSectionsTableManager().truncateCatalogTable();
		menu(holder, R.id.rl_pickupbtn, 0);
		String stored = DBProvider.getDatabaseHandle().getSectionsTableManager().getCatalogData(112, 55);
		assertNotNull(stored);
		assertTrue(stored.contains("\"rootMenus\""));
	}

	@Test
	public void aCatalogDownloadWithNoNetworkKeepsTheStoredCatalog() {
		HolderActivity holder = enter();
		menu(holder, R.id.rl_pickupbtn, 0);
		assertNotNull(DBProvider.getDatabaseHandle().getSectionsTableManager().getCatalogData(112, 55));
		// the network goes away: no host can be reached
		List<URI> unreached = new CopyOnWriteArrayList<>();
		ProxySelector network = ProxySelector.getDefault();
		// Every URI is routed through an unresolved proxy on an .invalid host, so each connection
		// fails and connectFailed records its URI.
		ProxySelector.setDefault(new ProxySelector() {
			@Override
			public List<Proxy> select(URI uri) {
				return List.of(new Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved("no-network.invalid", 80)));
			}

			@Override
			public void connectFailed(URI uri, SocketAddress address, IOException e) {
				unreached.add(uri);
			}
		});
		try {
			downloadCatalogs();
			// Waits until the request for catalog 55 has failed, so the check afterwards runs on a
			// finished failed download.
			until(() -> unreached.stream().anyMatch(uri -> uri.toString().contains("catalog_id=55")));
		} finally {
			// The default selector is restored in finally, so later tests get the network back
			// even if the wait fails.
			ProxySelector.setDefault(network);
		}
		assertNotNull(DBProvider.getDatabaseHandle().getSectionsTableManager().getCatalogData(112, 55));
	}
}
