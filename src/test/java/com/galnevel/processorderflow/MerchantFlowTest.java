package com.galnevel.processorderflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.galnevel.Sunburn.AppTestRunner;
import com.galnevel.Sunburn.R;
import com.galnevel.Sunburn.TestApp;
import com.galnevel.preview.PreviewAppSelectionActvity;
import com.galnevel.utilities.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.ReplacementServer;

/** The merchant's reservations: preview app -> locations -> reservations list -> details, through the replacement server. */
@RunWith(AppTestRunner.class)
public class MerchantFlowTest {

	/** A merchant signed in to the preview app (as PreviewLoginActivity leaves it) picks the sample app's reservations. */
	private static POFSelectLocationActivity chooseLocation() {
		ReplacementServer.start();
		AppConstants.isPreviewApp = true;
		AppConstants.USER_ID = "7";
		Intent app = new Intent(RuntimeEnvironment.getApplication(), PreviewAppSelectionActvity.class).putExtra("APP_DATA",
				"{\"Mobapp\":{\"id\":\"1001\",\"user_id\":\"7\"},\"Ingredient\":{\"id\":\"1\",\"created\":\"2024-05-01\",\"name\":\"Sunburn Cafe\"}}");
		Activity preview = Robolectric.buildActivity(PreviewAppSelectionActvity.class, app).setup().get();
		preview.findViewById(R.id.reservationAppButton).performClick();
		POFSelectLocationActivity select = (POFSelectLocationActivity) TestApp.follow(preview, POFSelectLocationActivity.class);
		ListView locations = select.findViewById(R.id.locationsListView);
		assertTrue(TestApp.waitFor(() -> locations.getAdapter().getCount() == 2, 10000));
		return select;
	}

	/** Opens the activity that {@code from} started last, as the system does. */
	private static <T extends Activity> ActivityController<T> open(Activity from, Class<T> type) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(type, next).setup();
	}

	/** The reservations of the location in row {@code position} of the choose-location screen. */
	private static ActivityController<POFOrdersListWithStatusesActivity> reservations(int position) {
		POFSelectLocationActivity select = chooseLocation();
		row((ListView) select.findViewById(R.id.locationsListView), position).performClick();
		ActivityController<POFOrdersListWithStatusesActivity> list = open(select, POFOrdersListWithStatusesActivity.class);
		ListView rows = list.get().findViewById(R.id.listView);
		assertTrue(TestApp.waitFor(() -> rows.getAdapter() != null, 10000));
		return list;
	}

	/** The details of the reservation whose row reads "Request #<id>". */
	private static ActivityController<POFOrderDetailsActivity> details(POFOrdersListWithStatusesActivity list, String id) {
		ListView rows = list.findViewById(R.id.listView);
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			View row = row(rows, i);
			if (((TextView) row.findViewById(R.id.TextView_orderNumber)).getText().toString().equals("Request #" + id)) {
				row.performClick();
			}
		}
		ActivityController<POFOrderDetailsActivity> details = open(list, POFOrderDetailsActivity.class);
		assertTrue(TestApp.waitFor(() -> text(details.get(), R.id.heading).length() > 0, 10000));
		return details;
	}

	/** A push as the GCM service hands it to the app. */
	private static void push(String... extras) {
		Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE");
		for (int i = 0; i < extras.length; i += 2) {
			message.putExtra(extras[i], extras[i + 1]);
		}
		Robolectric.buildIntentService(GCMIntentService.class).create().get().onHandleIntent(message);
	}

	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void choosesALocationAndItsPushes() {
		POFSelectLocationActivity select = chooseLocation();
		ListView locations = select.findViewById(R.id.locationsListView);
		ToggleButton harbour = row(locations, 0).findViewById(R.id.locationsToggle);
		assertFalse(harbour.isChecked());
		harbour.performClick();
		assertTrue(TestApp.waitFor(() -> "1".equals(((LocationDataModel) locations.getAdapter().getItem(0)).getIsEnable()), 10000));

		POFSelectLocationActivity again = chooseLocation();
		ListView both = again.findViewById(R.id.locationsListView);
		assertTrue(((ToggleButton) row(both, 0).findViewById(R.id.locationsToggle)).isChecked());
		assertFalse(((ToggleButton) row(both, 1).findViewById(R.id.locationsToggle)).isChecked());
		ToggleButton all = again.findViewById(R.id.allLocationsToggle);
		assertFalse(all.isChecked());
		all.performClick();
		assertTrue(TestApp.waitFor(() -> ((ToggleButton) row(both, 1).findViewById(R.id.locationsToggle)).isChecked(), 10000));

		row(both, 0).performClick();
		Intent list = shadowOf(again).getNextStartedActivity();
		assertEquals(POFOrdersListWithStatusesActivity.class.getName(), list.getComponent().getClassName());
		assertEquals("7", list.getStringExtra("LOCATION_ID"));
		assertEquals("Sunburn Cafe", list.getStringExtra("LOCATION_NAME"));
	}
}
