/*
 * Starts preview app 1010, then publishes its next release with a tab named "Summer news" on the
 * server. Pausing and resuming the holder makes the app check for new content. Accepting the
 * dialog must finish the holder. A new HolderActivity built from the intent it started must then
 * hold the reloaded version in "AppData_1010" and show the new tab in its tab list.
 */
package com.galnevel.Sunburn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.AdapterView;

import com.galnevel.datamodel.entities.HomeTabData;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowInstrumentation;

import standin.server.Release;

/** New content on the server (app 1010's next release, published while the app runs): the app asks on its next resume, reloads and rebuilds the home. */
@RunWith(AppTestRunner.class)
public class NewContentTest {

	@Test
	public void newContentIsLoadedAndTheHomeRebuilt() {
		HolderActivity holder = TestApp.startPreview("1010");
		Release.publish("1010", "News", "Summer news");
		// The release is published after the start, so the check on the first resume saw nothing;
		// this pause and resume cycle runs the check again against the new release.
		ShadowInstrumentation.getInstrumentation().callActivityOnPause(holder);
		ShadowInstrumentation.getInstrumentation().callActivityOnResume(holder);
		AppStateTest.dialogSaying(holder.getString(R.string.new_content_received)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue("not restarted", TestApp.waitFor(holder::isFinishing, 30000));
		// Robolectric only records the intent the finishing holder started, so the rebuilt
		// activity is created from that intent here.
		HolderActivity rebuilt = Robolectric.buildActivity(HolderActivity.class, shadowOf(holder).getNextStartedActivity()).setup().get();
		// "AppData_" plus the app id is the preferences name the app data is kept under; "" as the
		// default makes a missing version fail the comparison.
		assertEquals("4", rebuilt.getSharedPreferences("AppData_1010", 0).getString("version", ""));
		assertTrue(tabNames(rebuilt).toString(), tabNames(rebuilt).contains("Summer news"));
	}

	/**
	 * Reads each tab's custom name from the adapter of the tab list in order; every item must be a
	 * HomeTabData or the cast throws.
	 */
	private static List<String> tabNames(HolderActivity holder) {
		List<String> names = new ArrayList<String>();
		AdapterView<?> bar = (AdapterView<?>) holder.findViewById(R.id.listview);
		for (int i = 0; i < bar.getAdapter().getCount(); i++) {
			names.add(((HomeTabData) bar.getAdapter().getItem(i)).getTab_custom_name());
		}
		return names;
	}
}
