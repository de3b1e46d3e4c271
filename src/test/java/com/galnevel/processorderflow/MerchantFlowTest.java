/*
 * Tests the merchant's location, reservation and order screens, each reached through a chain of
 * activities rather than by building the target screen alone. chooseLocation starts
 * ReplacementServer and walks from the splash through sign-in and the first app to the location
 * list. Every call therefore begins a new chain whose screens read the server's current state.
 * open builds the next screen from the exact intent the previous one started and returns an
 * ActivityController that tests pause and resume. push hands a RECEIVE intent to GCMIntentService,
 * and notified reads what the resulting notification opens.
 */
package com.galnevel.processorderflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.galnevel.Sunburn.AppTestRunner;
import com.galnevel.Sunburn.GCMIntentService;
import com.galnevel.Sunburn.R;
import com.galnevel.Sunburn.TestApp;
import com.galnevel.datamodel.entities.LocationDataModel;
import com.galnevel.preview.PreviewAppListSelectionActvity;
import com.galnevel.preview.PreviewAppSelectionActvity;
import com.galnevel.preview.PreviewLoginActivity;
import com.galnevel.preview.PreviewSplashActivity;
import com.galnevel.processorderflow.datamodel.OrdersColorScheme;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import standin.server.ReplacementServer;

/** The merchant's reservations: preview app -> locations -> reservations list -> details, through the replacement server. */
@RunWith(AppTestRunner.class)
public class MerchantFlowTest {

	/** The way in: the merchant signs in to the preview app, picks the sample app and its reservations. */
	private static POFSelectLocationActivity chooseLocation() {
		ReplacementServer.start();
		Activity login = TestApp.follow(Robolectric.buildActivity(PreviewSplashActivity.class).setup().get(), PreviewLoginActivity.class);
		((EditText) login.findViewById(R.id.useridTextField)).setText("owner@sunburn.example");
		((EditText) login.findViewById(R.id.passwordTextField)).setText("harbour7");
		login.findViewById(R.id.loginButton).performClick();
		Activity apps = TestApp.follow(login, PreviewAppListSelectionActvity.class);
		((ListView) apps.findViewById(R.id.ListView_appList)).performItemClick(null, 0, 0);
		Activity app = TestApp.follow(apps, PreviewAppSelectionActvity.class);
		app.findViewById(R.id.reservationAppButton).performClick();
		POFSelectLocationActivity select = (POFSelectLocationActivity) TestApp.follow(app, POFSelectLocationActivity.class);
		ListView locations = select.findViewById(R.id.locationsListView);
		// Two locations are expected; the wait ends once the list's adapter holds both.
		assertTrue(TestApp.waitFor(() -> locations.getAdapter().getCount() == 2, 10000));
		return select;
	}

	/** Opens the activity that {@code from} started last, as the system does. */
	private static <T extends Activity> ActivityController<T> open(Activity from, Class<T> type) {
		// getNextStartedActivity removes the intent from the queue, so each click can be opened
		// only once. The class check fails early when the click started another screen. Building
		// from that intent keeps extras such as LOCATION_ID.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(type, next).setup();
	}

	/** The reservations of the location in row {@code position} of the choose-location screen. */
	private static ActivityController<POFOrdersListWithStatusesActivity> reservations(int position) {
		POFSelectLocationActivity select = chooseLocation();
		// Clicking the location's freshly built row starts the reservations list for that
		// location.
		row((ListView) select.findViewById(R.id.locationsListView), position).performClick();
		ActivityController<POFOrdersListWithStatusesActivity> list = open(select, POFOrdersListWithStatusesActivity.class);
		ListView rows = list.get().findViewById(R.id.listView);
		// The test treats a non-null adapter as the reservations having loaded.
		assertTrue(TestApp.waitFor(() -> rows.getAdapter() != null, 10000));
		return list;
	}

	/** The details of the reservation whose row reads "Request #<id>". */
	private static ActivityController<POFOrderDetailsActivity> details(POFOrdersListWithStatusesActivity list, String id) {
		rowOf((ListView) list.findViewById(R.id.listView), id).performClick();
		ActivityController<POFOrderDetailsActivity> details = open(list, POFOrderDetailsActivity.class);
		// An empty heading means the details have not loaded yet; the wait ends once it has text.
		assertTrue(TestApp.waitFor(() -> text(details.get(), R.id.heading).length() > 0, 10000));
		return details;
	}

	/** A push as the GCM service hands it to the app. */
	private static void push(String... extras) {
		// extras alternate key and value. For example, push("order_id", "2", "message", "New
		// order") puts order_id=2 and message=New order. An odd count throws
		// ArrayIndexOutOfBoundsException on the missing value.
		Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE");
		for (int i = 0; i < extras.length; i += 2) {
			message.putExtra(extras[i], extras[i + 1]);
		}
		// onHandleIntent is called directly, so the message is handled and its notification posted
		// before push returns.
		Robolectric.buildIntentService(GCMIntentService.class).create().get().onHandleIntent(message);
	}

	/** What the push's notification opens when tapped. */
	private static Intent notified() {
		NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		// Reads the intent saved in the content PendingIntent of notification id 12. A later push
		// posting the same id replaces it, as the second push in the orders test shows.
		return shadowOf(shadowOf(notifications).getNotification(12).contentIntent).getSavedIntent();
	}

	private static View row(ListView list, int position) {
		// Each call builds a new row view with a null convertView, so it shows the adapter's data
		// at the moment of the call.
		return list.getAdapter().getView(position, null, list);
	}

	private static View rowOf(ListView list, String reservationId) {
		// Linear search of all rows: id "4" matches the row whose order number reads "Request #4".
		// No match throws an AssertionError naming the id.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = row(list, i);
			if (text(row, R.id.TextView_orderNumber).equals("Request #" + reservationId)) {
				return row;
			}
		}
		throw new AssertionError("no reservation " + reservationId);
	}

	private static String text(Activity activity, int id) {
		// Looks the view up from the window's decor view, so any view in the activity is found.
		return text(activity.getWindow().getDecorView(), id);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** Taps a details button and OK in the dialog that asks. */
	private static String answer(POFOrderDetailsActivity details, int button) {
		// Takes the latest dialog to be the one this click showed. The question is read before OK
		// is pressed, because the positive button dismisses the dialog.
		details.findViewById(button).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		String question = shadowOf(dialog).getMessage().toString();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		return question;
	}

	@Test
	public void choosesALocationAndItsPushes() {
		POFSelectLocationActivity select = chooseLocation();
		ListView locations = select.findViewById(R.id.locationsListView);
		// Row 0 is the location with id 7, as the intent checked at the end shows; its toggle
		// starts off.
		ToggleButton harbour = row(locations, 0).findViewById(R.id.locationsToggle);
		assertFalse(harbour.isChecked());
		// the toggle carries the push token of the device, which registered when the screen opened
		harbour.performClick();
		// The toggle's outcome is read from the adapter's LocationDataModel, whose isEnable value
		// must become "1".
		assertTrue(TestApp.waitFor(() -> "1".equals(((LocationDataModel) locations.getAdapter().getItem(0)).getIsEnable()), 10000));

		// A second chain reloads the locations from the server, so the checked states below come
		// from what was stored, not from the earlier screen.
		POFSelectLocationActivity again = chooseLocation();
		ListView both = again.findViewById(R.id.locationsListView);
		assertTrue(((ToggleButton) row(both, 0).findViewById(R.id.locationsToggle)).isChecked());
		assertFalse(((ToggleButton) row(both, 1).findViewById(R.id.locationsToggle)).isChecked());
		ToggleButton all = again.findViewById(R.id.allLocationsToggle);
		// The all-locations toggle is off while one of the two locations is off. Tapping it turns
		// location 1 on as well.
		assertFalse(all.isChecked());
		all.performClick();
		assertTrue(TestApp.waitFor(() -> ((ToggleButton) row(both, 1).findViewById(R.id.locationsToggle)).isChecked(), 10000));

		// Clicking the row starts the list with the location's id and name as extras; the intent
		// is only inspected here.
		row(both, 0).performClick();
		Intent list = shadowOf(again).getNextStartedActivity();
		assertEquals(POFOrdersListWithStatusesActivity.class.getName(), list.getComponent().getClassName());
		assertEquals("7", list.getStringExtra("LOCATION_ID"));
		assertEquals("Sunburn Cafe Harbour", list.getStringExtra("LOCATION_NAME"));
	}

	@Test
	public void listsReservationsWithStatusesAndFiltersThemByBadge() {
		// Location 0 holds two reservations, #3 NEW and #1 CONFIRM, and the badges read 1, 1 and
		// 0.
		POFOrdersListWithStatusesActivity list = reservations(0).get();
		ListView rows = list.findViewById(R.id.listView);
		assertEquals("Sunburn Cafe Harbour", text(list, R.id.heading));
		assertEquals(2, rows.getAdapter().getCount());
		View first = row(rows, 0);
		assertEquals("Request #3 Ana Silva NEW", text(first, R.id.TextView_orderNumber) + " " + text(first, R.id.textView2) + " " + text(first, R.id.statusTV));
		// A NEW status paints its label's background with the colour OrdersColorScheme gives for
		// new items.
		assertEquals(Color.parseColor(OrdersColorScheme.getInstance().getNewColor()),
				((GradientDrawable) first.findViewById(R.id.statusTV).getBackground()).getColor().getDefaultColor());
		assertEquals("CONFIRM", text(row(rows, 1), R.id.statusTV));
		assertEquals("1 1 0", text(list, R.id.badgeTV1) + " " + text(list, R.id.badgeTV3) + " " + text(list, R.id.badgeTV4));

		// Each badge area filters the list: rl1 keeps #3 alone, rl4 leaves no rows to match its 0
		// badge, and rl3 keeps #1.
		list.findViewById(R.id.rl1).performClick();
		assertEquals("Request #3", text(row(rows, 0), R.id.TextView_orderNumber));
		assertEquals(1, rows.getAdapter().getCount());
		list.findViewById(R.id.rl4).performClick();
		assertEquals(0, rows.getAdapter().getCount());
		list.findViewById(R.id.rl3).performClick();
		assertEquals("Request #1", text(row(rows, 0), R.id.TextView_orderNumber));

		ToggleButton refresh = list.findViewById(R.id.toggle);
		// Turning automatic refresh off asks first, and the toggle is unchecked after OK.
		refresh.performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you want to disable automatic refresh of Reservation list?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertFalse(refresh.isChecked());
	}

	@Test
	public void leavingTheListEndsItsAutomaticRefresh() throws Exception {
		ActivityController<POFOrdersListWithStatusesActivity> list = reservations(0);
		// The running task is reached through the private field autoRefreshListAsync. Renaming
		// that field makes getDeclaredField throw NoSuchFieldException.
		Field task = POFOrdersListWithStatusesActivity.class.getDeclaredField("autoRefreshListAsync");
		task.setAccessible(true);
		AsyncTask<?, ?, ?> refresh = (AsyncTask<?, ?, ?>) task.get(list.get());
		assertEquals(AsyncTask.Status.RUNNING, refresh.getStatus());
		// pause() runs onPause, after which the task must reach FINISHED within 5000.
		list.pause();
		assertTrue("the refresh task still runs", TestApp.waitFor(() -> refresh.getStatus() == AsyncTask.Status.FINISHED, 5000));
	}

	@Test
	public void confirmsAReservationAndTheListShowsIt() {
		ActivityController<POFOrdersListWithStatusesActivity> list = reservations(1);
		// Location 1's list holds reservation 4. Its details show a header row at position 0 of
		// the details list.
		POFOrderDetailsActivity details = details(list.get(), "4").get();
		View header = row((ListView) details.findViewById(R.id.listView), 0);
		assertEquals("Sunburn Cafe", text(details, R.id.heading));
		// Five header fields are joined with "|" in this order: location, order id field, order
		// time, booking id and special instructions.
		assertEquals("Sunburn Cafe, Millbrook|Omar Haddad|5|4|One high chair", text(header, R.id.locationTV) + "|" + text(header, R.id.orderIDTV)
				+ "|" + text(header, R.id.orderTimeTV) + "|" + text(header, R.id.bookingIDTV) + "|" + text(header, R.id.tvSpecialInstrValue));
		Button confirm = details.findViewById(R.id.acceptButton);
		assertEquals(details.getString(R.string.confirm), confirm.getText().toString());

		// The question joins the are_you_sure_you_want_to string with " confirm the reservation?".
		// Once the reservation is confirmed, both accept and decline are disabled.
		assertEquals(details.getString(R.string.are_you_sure_you_want_to) + " confirm the reservation?", answer(details, R.id.acceptButton));
		assertTrue(TestApp.waitFor(() -> !confirm.isEnabled(), 10000));
		assertFalse(details.findViewById(R.id.declineButton).isEnabled());

		details.findViewById(R.id.icon).performClick();
		// pause().resume() runs onPause then onResume, after which the list must show row #4 as
		// CONFIRM.
		list.pause().resume();
		ListView rows = list.get().findViewById(R.id.listView);
		assertTrue(TestApp.waitFor(() -> text(rowOf(rows, "4"), R.id.statusTV).equals("CONFIRM"), 10000));
	}

	@Test
	public void aReservationAnsweredElsewhereIsNotAnsweredAgain() {
		ActivityController<POFOrdersListWithStatusesActivity> list = reservations(1);
		// Two details screens for reservation 5 are opened from the same list. The first confirms
		// it, so the second's decline gets a refusal toast and its button stays enabled.
		POFOrderDetailsActivity first = details(list.get(), "5").get();
		POFOrderDetailsActivity second = details(list.get(), "5").get();
		answer(first, R.id.acceptButton);
		assertTrue(TestApp.waitFor(() -> !first.findViewById(R.id.acceptButton).isEnabled(), 10000));

		answer(second, R.id.declineButton);
		assertTrue(TestApp.waitFor(() -> "This reservation was already confirmed".equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertTrue(second.findViewById(R.id.declineButton).isEnabled());
	}

	@Test
	public void aReservationPushReloadsTheListAndFlashesTheAlert() {
		POFOrdersListWithStatusesActivity list = reservations(0).get();
		// A reservation push for location 8 posts a notification that opens the list for that
		// location. The open list also switches to location 8's three rows under its name.
		push("reservation_id", "5", "location_id", "8", "location_name", "Sunburn Cafe Old Town", "message", "New reservation");
		assertEquals(POFOrdersListWithStatusesActivity.class.getName(), notified().getComponent().getClassName());
		assertEquals("8 Sunburn Cafe Old Town", notified().getStringExtra("LOCATION_ID") + " " + notified().getStringExtra("LOCATION_NAME"));
		ListView rows = list.findViewById(R.id.listView);
		assertTrue(TestApp.waitFor(() -> rows.getAdapter().getCount() == 3, 10000));
		assertEquals("Sunburn Cafe Old Town", text(list, R.id.heading));

		ShadowActivity.IntentForResult alert = shadowOf(list).getNextStartedActivityForResult();
		// The list starts the alert for a result with RESERVATION set, and the alert is built from
		// that intent below.
		assertTrue(alert.intent.getBooleanExtra("RESERVATION", false));
		// the device's notification sound, as a player that Robolectric can play
		List<MediaPlayer> players = new ArrayList<MediaPlayer>();
		// Every sound source gets a 1000 duration and 0 preparation delay. Each created player is
		// collected so that the first one can be checked for playback.
		ShadowMediaPlayer.setMediaInfoProvider(sound -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		((AudioManager) list.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_RING, 5, 0);
		FlashScreenActivity flash = Robolectric.buildActivity(FlashScreenActivity.class, alert.intent).setup().get();
		assertEquals("New Reservation", text(flash, R.id.flashScreenTV));
		// The alert reads "New Reservation", and the first created player is playing.
		assertTrue(players.get(0).isPlaying());
		View screen = flash.findViewById(R.id.flashScreenRL);
		// The background changes over time, so the test waits, up to 3000, until it equals the red
		// colour resource.
		assertTrue(TestApp.waitFor(() -> ((ColorDrawable) screen.getBackground()).getColor() == flash.getColor(R.color.red), 3000));
		screen.performClick();
		assertTrue(flash.isFinishing());
		// A tap finishes the alert with RESULT_OK and a TIME extra in the result.
		assertEquals(Activity.RESULT_OK, shadowOf(flash).getResultCode());
		assertTrue(shadowOf(flash).getResultIntent().hasExtra("TIME"));
	}

	@Test
	public void anOrderPushOpensTheOrdersPage() {
		chooseLocation();
		// An order push opens the orders page for order 2. The page's URL ends with the push's
		// location id, 8.
		push("order_id", "2", "location_id", "8", "location_name", "Sunburn Cafe Old Town", "message", "New order");
		Intent opened = notified();
		assertEquals("2", opened.getStringExtra("ORDER_ID"));
		ActivityController<OrderDetailsWebView> controller = Robolectric.buildActivity(OrderDetailsWebView.class, opened).setup();
		OrderDetailsWebView orders = controller.get();
		assertEquals("Sunburn Cafe Old Town Orders", text(orders, R.id.heading));
		WebView web = orders.findViewById(R.id.webview);
		assertEquals("http://api.vendor.example/orders/mobile_orders/1001/8", shadowOf(web).getLastLoadedUrl());

		// the page's phone and e-mail links go to the dialer and the mail app; other links stay in the page
		String[][] links = {{"tel:5550188", Intent.ACTION_DIAL}, {"mailto:kim@fans.example", Intent.ACTION_VIEW}};
		// For "tel:5550188" the started intent must combine to "android.intent.action.DIAL
		// tel:5550188". A true return from shouldOverrideUrlLoading means the WebView does not
		// load the link itself.
		for (String[] link : links) {
			assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link[0]));
			Intent started = shadowOf(orders).getNextStartedActivity();
			assertEquals(link[1] + " " + link[0], started.getAction() + " " + started.getDataString());
		}
		// A link to the orders site returns false, so the WebView loads it in place.
		assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://api.vendor.example/orders/mobile_orders/1001"));

		push("order_id", "1", "location_id", "7", "location_name", "Sunburn Cafe Harbour", "message", "New order");
		// the notification now opens the latest push's order
		assertEquals("7 1", notified().getStringExtra("LOCATION_ID") + " " + notified().getStringExtra("ORDER_ID"));
		// With the orders page open, the second push starts the alert for a result. Pausing and
		// resuming then reloads the page for location 7.
		assertTrue(TestApp.waitFor(() -> shadowOf(orders).peekNextStartedActivity() != null, 10000));
		assertEquals(FlashScreenActivity.class.getName(), shadowOf(orders).getNextStartedActivityForResult().intent.getComponent().getClassName());
		controller.pause().resume();
		assertEquals("http://api.vendor.example/orders/mobile_orders/1001/7", shadowOf(web).getLastLoadedUrl());
	}
}
