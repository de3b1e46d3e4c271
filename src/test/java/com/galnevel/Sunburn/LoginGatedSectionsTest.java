/*
 * Opens tabs "27" and then "26" as a guest; each starts StoreLogin, and the test answers it with
 * RESULT_CANCELED. It then opens tab "22", clicks the first location and signs in.
 * LoyaltyListFragment must then appear in rootFrameLayout within five seconds, so the cancelled
 * sign-ins must not decide which section opens.
 */
package com.galnevel.Sunburn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.galnevel.sections.loyalty.LoyaltyListFragment;
import com.galnevel.storelogin.StoreLogin;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Sections that ask a guest to sign in: after the sign-in the section asked last opens, not one whose sign-in was left. */
@RunWith(AppTestRunner.class)
public class LoginGatedSectionsTest {

	@Test
	public void theSectionAskedLastOpensAfterTheSignIn() {
		HolderActivity holder = TestApp.start();
		// Each pass takes the next started activity, so every tab here must start exactly one
		// StoreLogin before the next tab is opened.
		for (String feature : new String[] {"27", "26"}) {
			TestApp.openTab(holder, feature);
			Intent login = shadowOf(holder).getNextStartedActivity();
			assertEquals(StoreLogin.class.getName(), login.getComponent().getClassName());
			shadowOf(holder).receiveResult(login, Activity.RESULT_CANCELED, null);
		}
		TestApp.openTab(holder, "22");
		((ListView) shown(holder).getView().findViewById(R.id.locationsListView)).performItemClick(null, 0, 0);
		TestApp.signIn(holder, "5550123", "sunny123");
		assertTrue(TestApp.waitFor(() -> shown(holder) instanceof LoyaltyListFragment, 5000));
	}

	/**
	 * The fragment currently placed in the holder's main container, or null when none is there.
	 */
	private static Fragment shown(HolderActivity holder) {
		return holder.getSupportFragmentManager().findFragmentById(R.id.rootFrameLayout);
	}
}
