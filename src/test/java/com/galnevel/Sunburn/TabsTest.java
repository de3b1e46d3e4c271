/*
 * Checks that each tab of HolderActivity's bar, and each tile of its More grid, leads to the
 * screen that SCREENS names for the tab's feature id. Bar positions 1 to 4 are clicked and the
 * fragment in rootFrameLayout compared. Then every More tile except "3" and "1000" is clicked, and
 * its outcome read as a started activity's class name, an intent action, a dialog ("rate") or the
 * shown fragment; back returns to More each time. Finally back reaches HomeFragment, and one more
 * back raises the exit dialog, whose positive button finishes the activity.
 */
package com.galnevel.Sunburn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.AdapterView;
import android.widget.GridView;

import com.galnevel.datamodel.entities.HomeTabData;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Each tab of the sample app, tapped in HolderActivity's tab bar (the bottom bar and its More screen), opens its section; the root asks to exit. */
@RunWith(AppTestRunner.class)
public class TabsTest {

	/**
	 * Maps a feature id to the expected outcome: a fragment's simple name, an activity's short
	 * class name, an intent action, or "rate" for a dialog.
	 */
	private static final Map<String, String> SCREENS = new HashMap<String, String>();

	static {
		String[] pairs = {"3", "HomeFragment", "4", "AboutFragment", "5", "PhotosGridFragment", "6", "MusicFragment",
				"7", "VideosFragment", "8", "NewsFragment", "10", "EventsFragment", "12", "FanwallMainFragment",
				"13", "ContactsFragment", "16", "PromosFragment", "17", "TeamFragment", "19", "LocationWithFiltersFragment",
				"20", "LocationWithFiltersFragment", "22", "LocationWithFiltersFragment", "23", "CustomTabFragment",
				"28", "GenericPageFragment", "1000", "MoreFragment", "1001", "SnapInfoFragment",
				// sections that ask a guest to sign in first, and the QR scanner
				"18", "StoreLogin", "26", "StoreLogin", "27", "StoreLogin", "31", "StoreLogin", "29", "StoreLogin",
				"30", "CaptureActivity", "1003", Intent.ACTION_CHOOSER, "1004", "rate"};
		// The array is read as id/screen pairs, so its length must stay even or pairs[i + 1] runs
		// past the end.
		for (int i = 0; i < pairs.length; i += 2) {
			SCREENS.put(pairs[i], pairs[i + 1]);
		}
	}

	@Test
	public void eachTabOpensItsSection() {
		HolderActivity holder = TestApp.start();
		AdapterView<?> bar = (AdapterView<?>) holder.findViewById(R.id.listview);
		int tabs = bar.getAdapter().getCount();
		assertEquals(5, tabs);
		// Starts at 1 because position 0 is the root already on screen; the last position must
		// show whatever "1000" maps to.
		for (int position = 1; position < tabs; position++) {
			bar.performItemClick(bar.getChildAt(position), position, position);
			TestApp.waitFor(() -> false, 200);
			HomeTabData tab = (HomeTabData) bar.getAdapter().getItem(position);
			// The tab's own name is the assertion message, so a failure names the tab.
			assertEquals(tab.getTab_custom_name(), SCREENS.get(tab.getFeature_id()), shown(holder));
		}
		int opened = 0;
		// Runs until position equals the More grid's count; the grid is looked up again on each
		// pass because back from a section may have left the root instead.
		for (int position = 0; ; position++) {
			GridView more = (GridView) holder.findViewById(R.id.ViewPager_moreTabs);
			if (more == null) {
				// back went to the root: More again through the bar
				bar.performItemClick(bar.getChildAt(tabs - 1), tabs - 1, tabs - 1);
				TestApp.waitFor(() -> false, 100);
				more = (GridView) holder.findViewById(R.id.ViewPager_moreTabs);
			}
			assertNotNull("the More screen is shown", more);
			if (position == more.getAdapter().getCount()) {
				break;
			}
			HomeTabData tab = (HomeTabData) more.getAdapter().getItem(position);
			if (tab.getFeature_id().equals("3") || tab.getFeature_id().equals("1000")) {
				continue;
			}
			// A null view is passed; only the position and id reach the grid's click listener.
			more.performItemClick(null, position, position);
			TestApp.waitFor(() -> false, 200);
			Intent started = shadowOf(holder).getNextStartedActivity();
			Dialog dialog = ShadowDialog.getLatestDialog();
			// A component's short name is cut after its last dot, so ".storelogin.StoreLogin"
			// gives "StoreLogin"; an intent with no component gives its action, such as the
			// chooser.
			String screen = started == null ? null : started.getComponent() != null
					? started.getComponent().getShortClassName().replaceAll(".*\\.", "") : started.getAction();
			// No activity, but a dialog is showing: it counts as "rate". Dismissing it keeps a
			// later tile from reading the same dialog as still shown.
			if (screen == null && dialog != null && dialog.isShowing()) {
				dialog.dismiss();
				screen = "rate";
			}
			// Neither an activity nor a dialog: the tile replaced the fragment, so it is read
			// before back leads to More.
			if (screen == null) {
				screen = shown(holder);
				holder.onBackPressed();
				TestApp.waitFor(() -> false, 100);
			}
			assertEquals(tab.getTab_custom_name(), SCREENS.get(tab.getFeature_id()), screen);
			opened++;
		}
		// More than 15 tiles must have been checked.
		assertTrue("the More screen lists the other tabs", opened > 15);

		// back returns to the root, where back asks whether to exit
		holder.onBackPressed();
		TestApp.waitFor(() -> false, 100);
		assertEquals("HomeFragment", shown(holder));
		holder.onBackPressed();
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(exit.isShowing() && shadowOf(exit).getMessage().toString().startsWith(holder.getString(R.string.exit_warning)));
		exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Waits up to a second for the positive button to finish the activity.
		assertTrue(TestApp.waitFor(holder::isFinishing, 1000));
	}

	/**
	 * Simple class name of the fragment in rootFrameLayout, or null when that frame holds none.
	 */
	private static String shown(HolderActivity holder) {
		Fragment fragment = holder.getSupportFragmentManager().findFragmentById(R.id.rootFrameLayout);
		return fragment == null ? null : fragment.getClass().getSimpleName();
	}
}
