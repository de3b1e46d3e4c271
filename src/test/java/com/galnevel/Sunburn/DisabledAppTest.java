package com.galnevel.Sunburn;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;

/** An app the server holds as disabled (status "9", app 1011) warns with its disable message and closes. */
@RunWith(AppTestRunner.class)
public class DisabledAppTest {

	@Test
	public void aDisabledAppWarnsAndCloses() {
		HolderActivity holder = TestApp.startPreview("1011");
		AlertDialog dialog = AppStateTest.dialogSaying("Sunburn Cafe is closed for a while.");
		assertFalse(shadowOf(dialog).isCancelable());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(TestApp.waitFor(holder::isFinishing, 5000));
	}
}
