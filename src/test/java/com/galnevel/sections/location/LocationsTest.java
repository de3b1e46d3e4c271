/*
 * Opens Our cafes (tab "19") and follows one cafe from the list through the city filter and the
 * map to its details, then back to the list. The filter dialog's list is checked directly with
 * setItemChecked before its positive button applies the choice, and the list's adapter count shows
 * the effect. Calls and directions are checked as the intents the details screen starts.
 */
package com.galnevel.sections.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.galnevel.Sunburn.AppTestRunner;
import com.galnevel.Sunburn.HolderActivity;
import com.galnevel.Sunburn.R;
import com.galnevel.Sunburn.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;

/** Our cafes: the list, the city filter, the map, and one cafe's details with its hours, call and directions. */
@RunWith(AppTestRunner.class)
public class LocationsTest {

	@Test
	public void aCityFilteredCafeOpensFromTheMapWithItsDetails() {
		HolderActivity holder = TestApp.start();
		TestApp.openTab(holder, "19");
		View list = shown(holder).getView();
		// Two cafes before any filter.
		assertEquals(2, ((ListView) list.findViewById(R.id.locationsListView)).getAdapter().getCount());

		list.findViewById(R.id.filterTab).performClick();
		TestApp.waitFor(() -> false, 100);
		AlertDialog filter = ShadowAlertDialog.getLatestAlertDialog();
		ListView cities = (ListView) shadowOf(filter).getView();
		// The third city in the dialog is Millbrook.
		assertEquals("Millbrook", cities.getAdapter().getItem(2));
		cities.setItemChecked(2, true);
		filter.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestApp.waitFor(() -> false, 100);
		assertEquals("Millbrook", ((TextView) list.findViewById(R.id.filtertext)).getText().toString());
		// Only Old Town is in Millbrook, so the list drops to one cafe.
		assertEquals(1, ((ListView) list.findViewById(R.id.locationsListView)).getAdapter().getCount());

		list.findViewById(R.id.mapButton).performClick();
		// Markers sit in the map container's first child, one view per cafe shown.
		ViewGroup markers = (ViewGroup) ((ViewGroup) list.findViewById(R.id.displayMap)).getChildAt(0);
		assertTrue(markers.isShown());
		// One marker, matching the filtered list.
		assertEquals(1, markers.getChildCount());
		markers.getChildAt(0).performClick();
		assertTrue(TestApp.waitFor(() -> shown(holder) instanceof LocationDetailsFragment, 5000));

		View details = shown(holder).getView();
		assertEquals("Sunburn Cafe - Old Town", ((TextView) details.findViewById(R.id.locationNameTV)).getText().toString());
		assertEquals("5 Market Lane, Millbrook, NY 10005", ((TextView) details.findViewById(R.id.locationAddressTV)).getText().toString());
		// One row of opening hours per weekday.
		assertEquals(7, ((ListView) details.findViewById(R.id.lv_days)).getAdapter().getCount());
		// Telephony is turned on so the call button dials instead of refusing.
		shadowOf(holder.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
		details.findViewById(R.id.callButton).performClick();
		Intent call = shadowOf(holder).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, call.getAction());
		assertEquals("tel:555-0102", call.getDataString());
		details.findViewById(R.id.mapButton).performClick();
		// Directions from the details screen give only the destination, daddr, with no start
		// point.
		assertEquals("http://maps.google.com/maps?daddr=40.7061,-74.0087", shadowOf(holder).getNextStartedActivity().getDataString());

		// back to the list: the label still names the city whose cafes it lists
		holder.onBackPressed();
		TestApp.waitFor(() -> false, 100);
		list = shown(holder).getView();
		// The filter survives the return: the label and the count still match Millbrook.
		assertEquals("Millbrook", ((TextView) list.findViewById(R.id.filtertext)).getText().toString());
		assertEquals(1, ((ListView) list.findViewById(R.id.locationsListView)).getAdapter().getCount());
	}

	private static Fragment shown(HolderActivity holder) {
		return holder.getSupportFragmentManager().findFragmentById(R.id.rootFrameLayout);
	}
}
