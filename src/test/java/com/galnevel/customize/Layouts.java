package com.galnevel.customize;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.widget.AdapterView;

import com.galnevel.Sunburn.HolderActivity;
import com.galnevel.Sunburn.R;
import com.galnevel.Sunburn.TestApp;
import com.galnevel.datamodel.entities.HomeTabData;

import org.robolectric.shadows.ShadowAlertDialog;

/** The tab-bar tests' steps: a variant of the sample app opened through the preview, a tab tapped, the section shown. */
final class Layouts {

	private Layouts() {
	}

	static HolderActivity preview(String appId) {
		HolderActivity holder = TestApp.startPreview(appId);
		TestApp.waitFor(() -> false, 300);
		return holder;
	}

	/** Taps the tab of the feature in a tab list (a bar, a menu, a grid page). */
	static void tap(AdapterView<?> list, String featureId) {
		TestApp.waitFor(() -> list.getChildCount() > 0, 2000);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (((HomeTabData) list.getAdapter().getItem(i)).getFeature_id().equals(featureId)) {
				list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, i);
				TestApp.waitFor(() -> false, 200);
				return;
			}
		}
		throw new AssertionError("no tab " + featureId);
	}

	static Fragment shown(HolderActivity holder) {
		return holder.getSupportFragmentManager().findFragmentById(R.id.rootFrameLayout);
	}

	/** Back from a section to the root, then back at the root asks whether to exit. */
	static void backToRootAndExitDialog(HolderActivity holder, Class<?> root) {
		holder.onBackPressed();
		TestApp.waitFor(() -> false, 100);
		assertTrue(String.valueOf(shown(holder)), root.isInstance(shown(holder)));
		holder.onBackPressed();
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(exit.isShowing() && shadowOf(exit).getMessage().toString().startsWith(holder.getString(R.string.exit_warning)));
	}
}
