/*
 * Drives the preview app's screens under Robolectric through AppTestRunner: splash, sign-in, app
 * search, preview, push, statistics and sign-out. The helpers chain together. loginScreen prepares
 * TestApp and returns the login screen, signIn returns the app list, and chooseApp opens its first
 * row. Each helper hands its activity to the next. What the server recorded is read back from
 * PreviewState as JSON arrays of devices and pushes. The push path is replayed by giving
 * GCMIntentService first the registration intent and then a RECEIVE intent built from the recorded
 * payload. Static AppConstants fields are checked as the sign-in state that the screens share.
 */
package com.galnevel.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.galnevel.Sunburn.AppTestRunner;
import com.galnevel.Sunburn.GCMIntentService;
import com.galnevel.Sunburn.HolderActivity;
import com.galnevel.Sunburn.R;
import com.galnevel.Sunburn.TestApp;
import com.galnevel.processorderflow.POFSelectLocationActivity;
import com.galnevel.utilities.AppConstants;
import com.google.android.gcm.GCMRegistrar;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.PreviewState;

/** The preview app: a merchant signs in, finds an app, previews it, sends it a push, sees its statistics and signs out. */
@RunWith(AppTestRunner.class)
public class PreviewAppTest {

	/**
	 * TestApp.serverAndSignedPackage() runs before setup() creates, starts and resumes the splash.
	 * The next screen must be a PreviewLoginActivity, or the cast throws.
	 */
	private static PreviewLoginActivity loginScreen() {
		TestApp.serverAndSignedPackage();
		Activity splash = Robolectric.buildActivity(PreviewSplashActivity.class).setup().get();
		return (PreviewLoginActivity) TestApp.follow(splash, PreviewLoginActivity.class);
	}

	/**
	 * The cast throws ClassCastException if the id names a view that is not an EditText.
	 */
	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/**
	 * Fills a fixed user id and the given password, clicks Login and returns the next screen cast
	 * to the app list. The cast throws if sign-in leads anywhere else.
	 */
	private static PreviewAppListSelectionActvity signIn(PreviewLoginActivity login, String password) {
		type(login, R.id.useridTextField, "owner@sunburn.example");
		type(login, R.id.passwordTextField, password);
		login.findViewById(R.id.loginButton).performClick();
		return (PreviewAppListSelectionActvity) TestApp.follow(login, PreviewAppListSelectionActvity.class);
	}

	/**
	 * Builds row 0 afresh from the adapter with a null convertView rather than reading an
	 * on-screen child, so it shows the adapter's current data even before layout.
	 */
	private static String firstAppName(ListView list) {
		return ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.TextView_appName)).getText().toString();
	}

	/**
	 * performItemClick(null, 0, 0) clicks position 0 with no view and id 0, so this opens the
	 * first row of whatever the list holds at that moment.
	 */
	private static PreviewAppSelectionActvity chooseApp(PreviewAppListSelectionActvity apps) {
		ListView list = (ListView) apps.findViewById(R.id.ListView_appList);
		list.performItemClick(null, 0, 0);
		return (PreviewAppSelectionActvity) TestApp.follow(apps, PreviewAppSelectionActvity.class);
	}

	// hands an intent to GCMIntentService as the GCM stand-in's receiver would
	private static void runService(Intent intent) {
		// Builds the service with the intent and runs onCreate. It then calls onHandleIntent
		// directly, so the intent is handled on the test thread before this returns.
		Robolectric.buildService(GCMIntentService.class, intent).create().get().onHandleIntent(intent);
	}

	// the service the GCM stand-in's registration started
	private static Intent registration() {
		// Each getNextStartedService call removes one intent from the application's queue of
		// started services. Intents for other services are dropped until one names
		// GCMIntentService.
		Intent started;
		do {
			started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		} while (!started.getComponent().getClassName().equals(GCMIntentService.class.getName()));
		return started;
	}

	@Test
	public void merchantPreviewsAnAppAndSendsItAPush() throws Exception {
		PreviewAppListSelectionActvity apps = signIn(loginScreen(), "harbour7");
		// Signing in leaves the shared static state set: preview mode on and USER_ID "7" for this
		// account.
		assertTrue(AppConstants.isPreviewApp);
		assertEquals("7", AppConstants.USER_ID);
		ListView list = (ListView) apps.findViewById(R.id.ListView_appList);
		assertEquals("Sunburn Cafe", firstAppName(list));
		// Before any search the list holds two apps, with the cafe in row 0.
		assertEquals(2, list.getAdapter().getCount());
		// the merchant's "left menu" app, not another merchant's "right menu"; the second preview, of the cafe, ends the test
		type(apps, R.id.EditText_search, "menu");
		apps.findViewById(R.id.goButton).performClick();
		// Go reloads the list. waitFor polls until exactly one row, named "Sunburn Cafe left
		// menu", remains, with 10000 as its limit.
		assertTrue(TestApp.waitFor(() -> list.getAdapter().getCount() == 1 && firstAppName(list).equals("Sunburn Cafe left menu"), 10000));

		PreviewAppSelectionActvity app = chooseApp(apps);
		app.findViewById(R.id.previewAppButton).performClick();
		HolderActivity holder = (HolderActivity) TestApp.follow(app, HolderActivity.class);
		// Previewing the chosen app switches the static APP_ID to "1002" and loads its settings
		// with layout id 2.
		assertEquals("1002", AppConstants.APP_ID);
		assertEquals(2, holder.mobAppSettingDataModel.getLayout_id());
		// After the registration runs, the first recorded device carries this holder's
		// registration id and is marked as a preview device with "1".
		runService(registration());
		JSONObject device = new JSONArray(PreviewState.devices()).getJSONObject(0);
		assertEquals(GCMRegistrar.getRegistrationId(holder), device.getString("tokenId"));
		assertEquals("1", device.getString("is_preview"));
		// The holder is finished so that the app screen's buttons are used next.
		holder.finish();

		app.findViewById(R.id.pushAppButton).performClick();
		PreviewPushActivity push = (PreviewPushActivity) TestApp.follow(app, PreviewPushActivity.class);
		Spinner sections = (Spinner) push.findViewById(R.id.sectionSpinner);
		// The section spinner counts as loaded once it holds more than one entry. The search for
		// "News" starts at position 1, skipping entry 0.
		assertTrue(TestApp.waitFor(() -> sections.getCount() > 1, 10000));
		assertEquals(View.VISIBLE, push.findViewById(R.id.groupSpinnerLayout).getVisibility());
		int news = 1;
		while (!"News".equals(sections.getItemAtPosition(news))) {
			news++;
		}
		// The listener is called directly with the found position as both position and id, the way
		// a user's pick reaches it.
		sections.getOnItemSelectedListener().onItemSelected(sections, null, news, news);
		Spinner records = (Spinner) push.findViewById(R.id.recordSpinner);
		assertTrue(TestApp.waitFor(() -> records.getCount() > 1, 10000));
		// Position 1 picks the first record after entry 0 of the record spinner.
		records.getOnItemSelectedListener().onItemSelected(records, null, 1, 1);
		type(push, R.id.pushEditText, "Jazz night tonight");
		push.findViewById(R.id.submitButton).performClick();
		// Success is read from the latest alert's message, which must name exactly one device.
		assertTrue(TestApp.waitFor(() -> "Push notification sent to 1 device(s)".equals(
				String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())), 10000));

		// the server's push, handed to the device's GCMIntentService as the GCM stand-in's receiver would
		JSONObject sent = new JSONArray(PreviewState.pushes()).getJSONObject(0);
		// The recorded push went to the token the device registered with.
		assertEquals(device.getString("tokenId"), sent.getString("tokenId"));
		Intent received = new Intent("com.google.android.c2dm.intent.RECEIVE");
		JSONObject payload = sent.getJSONObject("payload");
		// Every payload key becomes a string extra of the same name; for example, apptab_id
		// carries "2106".
		for (Iterator<String> keys = payload.keys(); keys.hasNext();) {
			String key = keys.next();
			received.putExtra(key, payload.getString(key));
		}
		assertEquals("2106", received.getStringExtra("apptab_id"));
		runService(received);
		// Handling the message posts notification id 12, whose content text is the message typed
		// on the push screen.
		Notification notification = shadowOf((NotificationManager) push.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(12);
		assertEquals("Jazz night tonight", shadowOf(notification).getContentText().toString());

		// the cafe, previewed second, keeps its own More tab (the same tab id as the left menu app's)
		type(apps, R.id.EditText_search, "");
		// An empty search with Go brings back both apps, so row 0 is the cafe again.
		apps.findViewById(R.id.goButton).performClick();
		assertTrue(TestApp.waitFor(() -> list.getAdapter().getCount() == 2, 10000));
		PreviewAppSelectionActvity sample = chooseApp(apps);
		sample.findViewById(R.id.previewAppButton).performClick();
		HolderActivity cafe = (HolderActivity) TestApp.follow(sample, HolderActivity.class);
		// The static APP_ID now follows the second preview, "1001". That app's More tab grid then
		// lists over 15 entries.
		assertEquals("1001", AppConstants.APP_ID);
		TestApp.openTab(cafe, "1000");
		GridView more = (GridView) cafe.findViewById(R.id.ViewPager_moreTabs);
		assertTrue(more.getAdapter().getCount() > 15);
	}

	@Test
	public void statisticsMerchantScreensAndSignOut() {
		PreviewLoginActivity login = loginScreen();
		PreviewAppListSelectionActvity apps = signIn(login, "harbour7");
		PreviewAppSelectionActvity app = chooseApp(apps);
		// The reservation button starts POFSelectLocationActivity. The test reads the started
		// intent without building that screen.
		app.findViewById(R.id.reservationAppButton).performClick();
		assertEquals(POFSelectLocationActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

		app.findViewById(R.id.topRightButton).performClick();
		// The statistics fill in after the screen opens, so the test first waits for the locations
		// count to have text.
		PreviewStatisticsActivity stats = (PreviewStatisticsActivity) TestApp.follow(app, PreviewStatisticsActivity.class);
		TextView locations = (TextView) stats.findViewById(R.id.textView_locations);
		assertTrue(TestApp.waitFor(() -> locations.getText().length() > 0, 10000));
		assertEquals("2", locations.getText().toString());
		assertEquals("2", ((TextView) stats.findViewById(R.id.textView_loyalties)).getText().toString());
		assertEquals("1", ((TextView) stats.findViewById(R.id.textView_redems)).getText().toString());
		assertEquals("0", ((TextView) stats.findViewById(R.id.textView_iosDownload)).getText().toString());
		// These three counts vary, so each need only match [1-9][0-9.]*. For example, "12" or
		// "35.50" passes, while "0", "07" or an empty text fails.
		for (int id : new int[] {R.id.textView_orders, R.id.textView_reservations, R.id.textView_totalOrder}) {
			assertTrue(((TextView) stats.findViewById(id)).getText().toString().matches("[1-9][0-9.]*"));
		}
		// Logout on the statistics screen finishes that screen. The app list's logout then
		// finishes the list and resets preview mode and USER_ID.
		stats.findViewById(R.id.logoutButton).performClick();
		assertTrue(stats.isFinishing());

		apps.findViewById(R.id.logoutButton).performClick();
		assertTrue(TestApp.waitFor(apps::isFinishing, 10000));
		assertFalse(AppConstants.isPreviewApp);
		assertEquals("", AppConstants.USER_ID);
		// A new login screen built after sign-out shows an empty user id field.
		assertEquals("", ((EditText) Robolectric.buildActivity(PreviewLoginActivity.class).setup().get().findViewById(R.id.useridTextField)).getText().toString());
	}

	@Test
	public void refusesAWrongPasswordAnUnknownAppAndABlankPush() throws Exception {
		PreviewLoginActivity login = loginScreen();
		type(login, R.id.useridTextField, "owner@sunburn.example");
		type(login, R.id.passwordTextField, "guess");
		login.findViewById(R.id.loginButton).performClick();
		// A wrong password shows a toast, starts no screen and leaves preview mode off.
		assertTrue(TestApp.waitFor(() -> "Wrong user name or password".equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertNull(shadowOf(login).getNextStartedActivity());
		assertFalse(AppConstants.isPreviewApp);

		// The same login screen then accepts the right password.
		PreviewAppListSelectionActvity apps = signIn(login, "harbour7");
		type(apps, R.id.EditText_search, "bakery");
		apps.findViewById(R.id.goButton).performClick();
		// A search that matches nothing shows a toast naming the term and leaves the list empty.
		assertTrue(TestApp.waitFor(() -> "No app named bakery".equals(ShadowToast.getTextOfLatestToast()), 10000));
		assertEquals(0, ((ListView) apps.findViewById(R.id.ListView_appList)).getAdapter().getCount());

		// Clearing the search and pressing Go restores the list before row 0 is opened.
		type(apps, R.id.EditText_search, "");
		apps.findViewById(R.id.goButton).performClick();
		PreviewAppSelectionActvity app = chooseApp(apps);
		app.findViewById(R.id.pushAppButton).performClick();
		PreviewPushActivity push = (PreviewPushActivity) TestApp.follow(app, PreviewPushActivity.class);
		// A message of spaces only is refused like an empty one. A toast is shown, the submit
		// button stays enabled, and the server records no push, so pushes() stays "[]".
		type(push, R.id.pushEditText, "   ");
		push.findViewById(R.id.submitButton).performClick();
		assertEquals("Please enter some message", ShadowToast.getTextOfLatestToast());
		assertTrue(push.findViewById(R.id.submitButton).isEnabled());
		assertEquals("[]", PreviewState.pushes());
	}
}
