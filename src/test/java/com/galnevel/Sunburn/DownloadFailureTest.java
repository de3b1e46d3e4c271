package com.galnevel.Sunburn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.galnevel.utilities.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.server.ReplacementServer;

/** A first run whose app-data download fails shows the code's dialog, and OK leaves the splash without opening the app. */
@RunWith(AppTestRunner.class)
public class DownloadFailureTest {

	@Test
	public void unknownAppShowsSomethingWentWrong() {
		ReplacementServer.start();
		// a preview user picked an app the server doesn't know
		AppConstants.isPreviewApp = true;
		AppConstants.APP_ID = "999";
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();

		String wrong = splash.getString(R.string.menus_someting_went_wrong_please_try_after_some_time);
		// the first-download notice comes first, then the failure
		TestApp.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& wrong.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())), 30000);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(wrong, shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestApp.waitFor(() -> false, 300);
		assertTrue(splash.isFinishing());
		assertNull(shadowOf(splash).getNextStartedActivity());
	}
}
