package com.galnevel.Sunburn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Share app and rate app from More; a section's background image from the server behind the section. */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareRateTest {

	private static final String PLAY_LINK = "https://play.google.com/store/apps/details?id=com.galnevel.Sunburn";

	@Test
	public void sharesAndRatesTheApp() {
		HolderActivity holder = TestApp.start();
		TestApp.openTab(holder, "1003");
		Intent chooser = shadowOf(holder).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Check out this app: " + PLAY_LINK, share.getStringExtra(Intent.EXTRA_TEXT));

		TestApp.openTab(holder, "1004");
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
		assertNull(shadowOf(holder).getNextStartedActivity());
	}

	@Test
	public void aSectionShowsItsBackgroundImage() {
		HolderActivity holder = TestApp.start();
		TestApp.openTab(holder, "8");
		ImageView background = (ImageView) holder.findViewById(R.id.rootFrameLayout).findViewById(R.id.backimage);
		assertNotNull("no background", background);
		TestApp.waitFor(() -> background.getDrawable() != null, 10000);
		assertNotNull("background not loaded", background.getDrawable());
	}
}
