/*
 * Checks social sign-in from two entry points: the sign-in screen that the login tab opens, and
 * the accounts screen that a signed-in fan reaches from the settings menu. On the accounts screen,
 * choosing a social login asks for confirmation and signs the current fan out first. Each path
 * waits for the screen to finish and then reads the resulting fan from shared preferences.
 * openSettingsRow and confirm are package-visible, so AccountSettingsTest reuses them.
 */
package com.galnevel.storelogin;

import static com.galnevel.storelogin.StoreSignInTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;

import com.facebook.Session;
import com.galnevel.Sunburn.AppTestRunner;
import com.galnevel.Sunburn.HolderActivity;
import com.galnevel.Sunburn.R;
import com.galnevel.Sunburn.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;

/** Facebook and Twitter sign-in through their stand-ins, then signin.json, from the sign-in screen and from the accounts screen. */
@RunWith(AppTestRunner.class)
public class SocialSignInTest {

	@Before
	public void freshFacebookSdk() {
		// Clears the SDK's static active session so one test's Facebook login cannot carry over
		// into the next.
		Session.setActiveSession(null);
	}

	@Test
	public void facebookOnTheSignInScreenFindsTheSameFanAgain() {
		HolderActivity holder = TestApp.start();
		StoreLogin login = facebook(holder);
		// Kept so the second Facebook sign-in below can be checked to come back as the same fan.
		String fanId = prefs(login).getString("PREFS_FAN_ID", "");
		assertEquals("100000000000001", prefs(login).getString("PREFS_FACEBOOK_ID", ""));
		assertEquals("Test User", prefs(login).getString("PREFS_FAN_NAME", ""));
		LoginScreenManager accounts = openSettingsRow(holder, 1);
		accounts.findViewById(R.id.textFBLogin).performClick();
		confirm();
		assertTrue(TestApp.waitFor(accounts::isFinishing, 20000));
		// The confirmed switch signs the fan out first, which empties the fan id.
		assertEquals("", prefs(login).getString("PREFS_FAN_ID", ""));
		// facebook(accounts) signs in again from the sign-in screen that the sign-out opened, and
		// the server must return the same fan id.
		assertEquals(fanId, prefs(facebook(accounts)).getString("PREFS_FAN_ID", ""));
	}

	@Test
	public void twitterOnTheSignInScreen() {
		HolderActivity holder = TestApp.start();
		TestApp.openTab(holder, "29");
		StoreLogin login = (StoreLogin) TestApp.follow(holder, StoreLogin.class);
		login.findViewById(R.id.textTWLogin).performClick();
		// The sign-in screen finishes itself once the login completes, so its finishing flag marks
		// success.
		assertTrue(TestApp.waitFor(login::isFinishing, 20000));
		assertEquals("TWITTER", prefs(login).getString("PREFS_LOGIN_TYPE", ""));
		assertEquals("Robin Tweed", prefs(login).getString("PREFS_FAN_NAME", ""));
		assertEquals("http://static.example/img/tw_robin.png", prefs(login).getString("PREFS_FAN_PHOTO", ""));
	}

	@Test
	public void facebookOnTheAccountsScreenReplacesTheStoreFan() {
		HolderActivity holder = TestApp.start();
		TestApp.openTab(holder, "29");
		TestApp.signIn(holder, "5550123", "sunny123");
		LoginScreenManager accounts = openSettingsRow(holder, 1);
		accounts.findViewById(R.id.textFBLogin).performClick();
		confirm();
		assertTrue(TestApp.waitFor(accounts::isFinishing, 20000));
		assertEquals("FACEBOOK", prefs(accounts).getString("PREFS_LOGIN_TYPE", ""));
		// The fan id must differ from "501", so the store account has been replaced.
		assertNotEquals("501", prefs(accounts).getString("PREFS_FAN_ID", ""));
	}

	@Test
	public void twitterOnTheAccountsScreenAfterLeavingTheStoreFan() {
		HolderActivity holder = TestApp.start();
		TestApp.openTab(holder, "29");
		TestApp.signIn(holder, "5550123", "sunny123");
		LoginScreenManager accounts = openSettingsRow(holder, 1);
		accounts.findViewById(R.id.textFBLogin).performClick();
		confirm();
		// the OK signs the store fan out and starts the Facebook login; the fan picks Twitter before it is done
		while (!prefs(accounts).getString("PREFS_FAN_ID", "").isEmpty()) {
			// Stepping one task at a time stops right after the fan id empties, so the Twitter tap
			// lands while the Facebook login is still pending.
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		accounts.findViewById(R.id.textTWLogin).performClick();
		assertTrue(TestApp.waitFor(accounts::isFinishing, 20000));
		assertEquals("TWITTER", prefs(accounts).getString("PREFS_LOGIN_TYPE", ""));
		assertEquals("Robin Tweed", prefs(accounts).getString("PREFS_FAN_NAME", ""));
		// The Twitter sign-in stores this value under the email key, and no Facebook id is left
		// from the login that was abandoned.
		assertEquals("4400001", prefs(accounts).getString("PREFS_FAN_EMAIL", ""));
		assertEquals("", prefs(accounts).getString("PREFS_FACEBOOK_ID", ""));
	}

	// the sign-in screen that the login tab (or a sign-out) opened, and its Facebook button
	private static StoreLogin facebook(android.app.Activity from) {
		// Only a holder needs the login tab tapped; an accounts screen has already started the
		// sign-in screen through its sign-out.
		if (from instanceof HolderActivity) {
			TestApp.openTab((HolderActivity) from, "29");
		}
		StoreLogin login = (StoreLogin) TestApp.follow(from, StoreLogin.class);
		login.findViewById(R.id.Button_fblogin).performClick();
		assertTrue(TestApp.waitFor(login::isFinishing, 20000));
		// Every caller relies on this check, so a login that ends as another type fails here.
		assertEquals("FACEBOOK", prefs(login).getString("PREFS_LOGIN_TYPE", ""));
		return login;
	}

	// the login tab of a signed-in fan shows the settings menu; a row opens its screen
	static LoginScreenManager openSettingsRow(HolderActivity holder, int row) {
		TestApp.openTab(holder, "29");
		ListView rows = (ListView) holder.findViewById(R.id.listView);
		// Clicking with the row's own view runs the list's item listener as a tap would.
		rows.performItemClick(rows.getChildAt(row), row, row);
		// The cast holds only for rows 0 and 1; row 2 starts the notification-groups activity
		// instead.
		return (LoginScreenManager) TestApp.follow(holder, LoginScreenManager.class);
	}

	static void confirm() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Presses OK on the most recent dialog, so callers must have just opened the confirmation;
		// any dialog shown after it would be pressed instead.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}
}
