/*
 * Runs with native graphics so the background image from the server decodes into a real drawable.
 * The first test opens tab "1004" three times and presses a different button of the rate dialog
 * each time. "Remind me later" and "Rate it" both close the dialog, "Rate it" opens the store
 * page, and "No thanks" starts nothing. The second test opens tab "8" and waits up to ten seconds
 * for the section's backimage to receive a drawable.
 */
package com.galnevel.Sunburn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Rate app from More (its Share tile shares as home's share button does: HomeFragmentTest); a section's background image from the server behind the section. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareRateTest {

	@Test
	public void ratesTheApp() {
		HolderActivity holder = TestApp.start();
		TestApp.openTab(holder, "1004");
		// getLatestDialog returns the dialog shown most recently, so each opening of the tab must
		// show a fresh dialog for the clicks to reach it.
		Dialog rate = ShadowDialog.getLatestDialog();
		rate.findViewById(R.id.btn_remind_me_later).performClick();
		assertFalse(rate.isShowing());
		TestApp.openTab(holder, "1004");
		rate = ShadowDialog.getLatestDialog();
		rate.findViewById(R.id.btn_rate_it).performClick();
		assertFalse(rate.isShowing());
		assertEquals("market://details?id=com.galnevel.Sunburn", shadowOf(holder).getNextStartedActivity().getDataString());
		TestApp.openTab(holder, "1004");
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_no_thganks).performClick();
		// The store intent was already taken off the queue by the earlier getNextStartedActivity,
		// so null here means "No thanks" started nothing new.
		assertNull(shadowOf(holder).getNextStartedActivity());
	}

	@Test
	public void aSectionShowsItsBackgroundImage() {
		HolderActivity holder = TestApp.start();
		TestApp.openTab(holder, "8");
		ImageView background = (ImageView) holder.findViewById(R.id.rootFrameLayout).findViewById(R.id.backimage);
		assertNotNull("no background", background);
		// The image arrives asynchronously; waitFor's result is not checked, so the assertion
		// below reports a load that did not finish in ten seconds.
		TestApp.waitFor(() -> background.getDrawable() != null, 10000);
		assertNotNull("background not loaded", background.getDrawable());
	}
}
