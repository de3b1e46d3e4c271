/*
 * Drives GCMIntentService directly: each intent is handed to a service built with Robolectric, and
 * onHandleIntent runs on the test thread. The first test handles the registration the app started
 * and checks the server's device list and the registered flag, then handles an "unregistered"
 * intent that clears both. The second posts a section push as notification 12 and taps it into
 * SplashScreen, which must lead to a HolderActivity showing EventsFragment. The third shows that
 * an empty message and a merchant order without a signed-in merchant post and broadcast nothing,
 * and that a "poorder" push opens LauncherActivity.
 */
package com.galnevel.Sunburn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.galnevel.sections.events.EventsFragment;
import com.google.android.gcm.GCMRegistrar;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.server.PreviewState;

/** Push: the device's registration with the server, and pushes reaching GCMIntentService as GCM hands them over. */
@RunWith(AppTestRunner.class)
public class PushTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

	// hands an intent to GCMIntentService as the GCM stand-in's receiver would
	private static void handle(Intent intent) {
		// create() runs the service's onCreate first; onHandleIntent is then called directly, so
		// its effects can be asserted as soon as this returns.
		Robolectric.buildService(GCMIntentService.class, intent).create().get().onHandleIntent(intent);
	}

	/**
	 * Extras come as name, value pairs: push("message", "Hi") adds one extra, message=Hi; an odd
	 * count throws on the last name.
	 */
	private static Intent push(String... extras) {
		Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE");
		for (int i = 0; i < extras.length; i += 2) {
			message.putExtra(extras[i], extras[i + 1]);
		}
		return message;
	}

	private Intent opened() {
		// Returns the intent that tapping notification 12 would launch, read from its
		// PendingIntent without sending it.
		Notification notification = shadowOf(notifications).getNotification(12);
		return shadowOf(notification.contentIntent).getSavedIntent();
	}

	@Test
	public void theDeviceRegistersItsTokenAndUnregisters() throws Exception {
		TestApp.start();
		Intent registration;
		// The app may start other services first, so these are skipped until the GCMIntentService
		// intent; if none was started, getNextStartedService returns null and the loop fails.
		do {
			registration = shadowOf(app).getNextStartedService();
		} while (!registration.getComponent().getClassName().equals(GCMIntentService.class.getName()));
		handle(registration);
		// devices() returns the server's device list as JSON array text; with one registration the
		// first entry is this device.
		JSONObject device = new JSONArray(PreviewState.devices()).getJSONObject(0);
		assertEquals(GCMRegistrar.getRegistrationId(app), device.getString("tokenId"));
		assertEquals("1001", device.getString("mobapp_id"));
		assertEquals("0", device.getString("is_preview"));
		assertTrue(GCMRegistrar.isRegisteredOnServer(app));

		// A REGISTRATION intent carrying "unregistered" must remove the device, leaving the empty
		// array "[]".
		handle(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("unregistered", app.getPackageName()));
		assertEquals("[]", PreviewState.devices());
		assertFalse(GCMRegistrar.isRegisteredOnServer(app));
	}

	@Test
	public void aSectionPushOpensTheAppOnThePushedTab() throws Exception {
		// Started and then finished, so the push arrives while no activity of the app is showing.
		TestApp.start().finish();
		handle(push("message", "Jazz night tonight", "apptab_id", "107", "tab_id", "10", "id", "1", "mobapp_id", "1001", "model_class", "Event"));
		Notification notification = shadowOf(notifications).getNotification(12);
		assertEquals("Jazz night tonight", shadowOf(notification).getContentText().toString());

		// Sending the PendingIntent makes Robolectric record the activity it starts, which is read
		// on the next line.
		notification.contentIntent.send();
		Intent tapped = shadowOf(app).getNextStartedActivity();
		assertEquals(SplashScreen.class.getName(), tapped.getComponent().getClassName());
		HolderActivity holder = (HolderActivity) TestApp.follow(Robolectric.buildActivity(SplashScreen.class, tapped).setup().get(), HolderActivity.class);
		assertTrue(TestApp.waitFor(() -> holder.getSupportFragmentManager().findFragmentById(R.id.rootFrameLayout) instanceof EventsFragment, 10000));
	}

	@Test
	public void merchantPushesNeedASignedInMerchantAndEmptyPushesShowNothing() {
		TestApp.start().finish();
		// A push with an empty message must post nothing, even though it names a tab.
		handle(push("message", "", "apptab_id", "107"));
		handle(push("message", "New order", "order_id", "5", "location_id", "7", "location_name", "Harbour"));
		assertNull(shadowOf(notifications).getNotification(12));
		assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
		// (a signed-in merchant's order and reservation pushes: MerchantFlowTest)

		handle(push("message", "Orders are waiting", "poorder", "1"));
		// Only a notification posted by the "poorder" push can exist at id 12 here, since the two
		// earlier pushes were shown to post none.
		assertEquals(LauncherActivity.class.getName(), opened().getComponent().getClassName());
	}
}
