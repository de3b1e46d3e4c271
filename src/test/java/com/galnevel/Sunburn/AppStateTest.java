package com.galnevel.Sunburn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The app's state from the server: a newer release on the store's page prompts the update (see also NewContentTest, DisabledAppTest). */
@RunWith(AppTestRunner.class)
public class AppStateTest {

	@Test
	public void aNewerStoreReleasePromptsTheUpdate() {
		// an older install: the store's page shows the server's release 1.0
		HolderActivity holder = startInstalled("0.9");
		AlertDialog dialog = dialogSaying(holder.getString(R.string.update_message));
		assertEquals("LATER", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestApp.waitFor(() -> shadowOf(holder).peekNextStartedActivity() != null, 5000);
		assertEquals("market://details?id=com.galnevel.Sunburn", shadowOf(holder).getNextStartedActivity().getDataString());
	}

	@Test
	public void aPatchOfTheStoreReleaseIsNotPromptedToUpdate() {
		// installed 1.0.2, the store's page shows 1.0
		HolderActivity holder = startInstalled("1.0.2");
		// the check is done when it prompts, or when it goes on to ask the server for new content
		TestApp.waitFor(() -> shown(holder.getString(R.string.update_message)) != null || checkedForNewContent(), 30000);
		assertNull("update prompted", shown(holder.getString(R.string.update_message)));
		assertTrue(checkedForNewContent());
	}

	/** Starts the app installed at this version. */
	private static HolderActivity startInstalled(String versionName) {
		TestApp.serverAndSignedPackage();
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = versionName;
		return TestApp.start();
	}

	private static boolean checkedForNewContent() {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof ProgressDialog && "Please Wait checking for new content!".equals(String.valueOf(shadowOf((ProgressDialog) dialog).getMessage()))) {
				return true;
			}
		}
		return false;
	}

	/** Waits for a dialog with this message to show. */
	static AlertDialog dialogSaying(String message) {
		TestApp.waitFor(() -> shown(message) != null, 30000);
		AlertDialog dialog = shown(message);
		assertNotNull("no dialog saying " + message, dialog);
		return dialog;
	}

	private static AlertDialog shown(String message) {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof AlertDialog && dialog.isShowing() && message.equals(String.valueOf(shadowOf((AlertDialog) dialog).getMessage()))) {
				return (AlertDialog) dialog;
			}
		}
		return null;
	}
}
