package com.galnevel.wedding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.galnevel.Sunburn.AppTestRunner;
import com.galnevel.Sunburn.HolderActivity;
import com.galnevel.Sunburn.R;
import com.galnevel.Sunburn.TestApp;
import com.galnevel.utilities.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Code-entered (wedding) apps: the code finds its app, which opens; exit returns to the code screen. */
@RunWith(AppTestRunner.class)
public class WeddingAppTest {

	// this build's wedding_app is "false": the flag stands for a wedding build's
	private static WeddingSplashActivity codeScreen() {
		TestApp.serverAndSignedPackage();
		WeddingSplashActivity screen = Robolectric.buildActivity(WeddingSplashActivity.class).setup().get();
		AppConstants.isWedding = true;
		return screen;
	}

	private static void enter(WeddingSplashActivity screen, String code) {
		((EditText) screen.findViewById(R.id.enterCodeEdit)).setText(code);
		screen.findViewById(R.id.btn_submit).performClick();
	}

	private static String savedAppId(Context context) {
		return context.getSharedPreferences("SLPref", Context.MODE_PRIVATE).getString("APP_ID", null);
	}

	@Test
	public void aCodeOpensItsAppAndExitReturnsToTheCodeScreen() {
		WeddingSplashActivity screen = codeScreen();
		enter(screen, "sunburn cafe");
		HolderActivity holder = (HolderActivity) TestApp.follow(screen, HolderActivity.class);
		assertEquals("1001", savedAppId(holder));
		assertEquals(holder.getString(R.string.app_name), holder.topbarLayout.getTitle());

		AppConstants.isWedding = true;
		holder.topbarLayout.rightRelativeLayout.getChildAt(0).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(TestApp.waitFor(() -> shadowOf(holder).peekNextStartedActivity() != null, 5000));
		assertEquals(WeddingSplashActivity.class.getName(), shadowOf(holder).getNextStartedActivity().getComponent().getClassName());
		assertNull(savedAppId(holder));
	}

	@Test
	public void aBlankOrUnknownCodeIsRefused() {
		WeddingSplashActivity screen = codeScreen();
		enter(screen, " ");
		assertEquals(screen.getString(R.string.please_enter_invitation_code), ShadowToast.getTextOfLatestToast());
		enter(screen, "no such party");
		String invalid = screen.getString(R.string.invalid_code);
		assertTrue(TestApp.waitFor(() -> invalid.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())), 10000));
		assertNull(shadowOf(screen).getNextStartedActivity());
		assertNull(savedAppId(screen));
		assertFalse(screen.isFinishing());
	}
}
