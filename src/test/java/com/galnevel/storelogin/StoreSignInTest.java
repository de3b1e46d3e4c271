/*
 * Drives the StoreLogin screen under Robolectric. Each test opens a fresh screen with
 * openStoreLogin, fills fields with type and clicks buttons. Answers that need the server are
 * awaited for up to 20 seconds with TestApp.waitFor. Checks that are made before any request are
 * asserted at once. Results are read from the latest toast, the activity's result and the
 * preferences that prefs returns.
 */
package com.galnevel.storelogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.galnevel.Sunburn.AppTestRunner;
import com.galnevel.Sunburn.HolderActivity;
import com.galnevel.Sunburn.R;
import com.galnevel.Sunburn.TestApp;
import com.galnevel.utilities.StorageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** The store's own accounts on the StoreLogin screen: a refused sign-in, sign up with a verification code, forgotten PIN (a PIN sign-in: CardDetailsTest). */
@RunWith(AppTestRunner.class)
public class StoreSignInTest {

	@Test
	public void aBadPhoneNumberOrAWrongPinIsRefused() {
		StoreLogin login = openStoreLogin();
		type(login, R.id.txtname, "12");
		type(login, R.id.txtpass, "sunny123");
		login.findViewById(R.id.btn_login).performClick();
		// A two-digit number is refused before anything is sent, so the toast is checked without
		// waiting.
		assertEquals(login.getString(R.string.enter_valid_phone), ShadowToast.getTextOfLatestToast());
		type(login, R.id.txtname, "5550123");
		type(login, R.id.txtpass, "sunny999");
		login.findViewById(R.id.btn_login).performClick();
		// A well-formed number with a wrong PIN needs the server's answer, so its toast is polled
		// for.
		assertTrue(TestApp.waitFor(() -> "Wrong phone number or PIN".equals(ShadowToast.getTextOfLatestToast()), 20000));
		assertFalse(login.isFinishing());
		// A refused sign-in leaves PREFS_FAN_ID unset, so the default passed to getString comes
		// back.
		assertEquals("", prefs(login).getString("PREFS_FAN_ID", ""));
	}

	@Test
	public void signUpNeedsTheCodeTheServerSent() {
		StoreLogin login = openStoreLogin();
		login.findViewById(R.id.btn_registration).performClick();
		type(login, R.id.txtname, "Kim Park");
		type(login, R.id.txtemail, "kim@fans.example");
		type(login, R.id.txtphone, "5550777");
		type(login, R.id.txtpass, "4321");
		type(login, R.id.txtReEnterPass, "4321");
		login.findViewById(R.id.btn_submit).performClick();
		// Submitting the form shows the code panel only after the server answers, and txtcode must
		// exist before a code can be typed into it.
		assertTrue(TestApp.waitFor(() -> login.findViewById(R.id.txtcode) != null && login.findViewById(R.id.codeVerificationRL).isShown(), 20000));
		// Counting toasts first lets the wait below tell a new toast apart from one already shown
		// with the same text.
		int toasts = ShadowToast.shownToastCount();
		login.findViewById(R.id.btn_resend).performClick();
		assertTrue(TestApp.waitFor(() -> ShadowToast.shownToastCount() > toasts, 20000));
		assertEquals("We sent a verification code to 5550777", ShadowToast.getTextOfLatestToast());
		// A wrong code is rejected on the device, so the toast is there at once.
		type(login, R.id.txtcode, "0");
		login.findViewById(R.id.btn_VerificationLogin).performClick();
		assertEquals("Please Enter Valid code", ShadowToast.getTextOfLatestToast());
		// The code the app stored in PREF_KEY_VERIFICATION_PIN is the one it accepts, so typing it
		// back completes sign-up.
		type(login, R.id.txtcode, prefs(login).getString("PREF_KEY_VERIFICATION_PIN", ""));
		login.findViewById(R.id.btn_VerificationLogin).performClick();
		assertTrue(TestApp.waitFor(login::isFinishing, 20000));
		// A finished sign-up returns RESULT_OK, keeps the fan's name and clears the stored code.
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertEquals("Kim Park", prefs(login).getString("PREFS_FAN_NAME", ""));
		assertEquals("", prefs(login).getString("PREF_KEY_VERIFICATION_PIN", ""));
	}

	@Test
	public void forgottenPinIsSentToAKnownNumberOnly() {
		StoreLogin login = openStoreLogin();
		login.findViewById(R.id.txtforpass).performClick();
		type(login, R.id.txtname, "5550000");
		login.findViewById(R.id.btn_submit).performClick();
		// 5550000 has no account on the test server, while 5550456 has one.
		assertTrue(TestApp.waitFor(() -> "No account with this phone number".equals(ShadowToast.getTextOfLatestToast()), 20000));
		type(login, R.id.txtname, "5550456");
		login.findViewById(R.id.btn_submit).performClick();
		assertTrue(TestApp.waitFor(() -> "Your PIN was sent to 5550456".equals(ShadowToast.getTextOfLatestToast()), 20000));
	}

	// the login tab of a guest opens the sign-in screen
	private static StoreLogin openStoreLogin() {
		HolderActivity holder = TestApp.start();
		TestApp.openTab(holder, "29");
		return (StoreLogin) TestApp.follow(holder, StoreLogin.class);
	}

	/**
	 * Sets the text directly, with no key events; the view with that id must be an EditText.
	 */
	static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/**
	 * Reads the same preferences the app writes through StorageManager, so tests see the fan and
	 * code values it saved.
	 */
	static SharedPreferences prefs(Activity activity) {
		return StorageManager.getInstance().getSharedPrefs(activity);
	}
}
