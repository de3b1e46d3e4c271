/*
 * Drives the punch-card screen end to end: a cafe row opens the cards, the sign-in loads the fan's
 * count, and each code typed into the card's dialog goes to the server before the row's text
 * changes. The helpers look up the fragment that fills the root frame on every call rather than
 * keeping a reference, since the shown fragment changes between steps.
 */
package com.galnevel.sections.loyalty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galnevel.Sunburn.AppTestRunner;
import com.galnevel.Sunburn.HolderActivity;
import com.galnevel.Sunburn.R;
import com.galnevel.Sunburn.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Punch cards: the server counts each fan's punches per card; staff punch with the secret code and redeem a full card. */
@RunWith(AppTestRunner.class)
public class LoyaltyTest {

	@Test
	public void staffPunchTheCardWithTheSecretCodeAndRedeemItWhenFull() {
		HolderActivity holder = TestApp.start();
		openCards(holder, 0);
		TestApp.signIn(holder, "5550123", "sunny123");
		// Polled rather than asserted, because the count arrives after the sign-in; until the
		// cards list is shown, punches returns null and the wait keeps going.
		assertTrue(TestApp.waitFor(() -> "9 / 10".equals(punches(holder)), 10000));

		sendCode(holder, "1111");
		assertTrue(TestApp.waitFor(() -> "Wrong secret code".equals(ShadowToast.getTextOfLatestToast()), 10000));
		// A rejected code must leave the count as it was; this is read only after the toast, so
		// the server has already answered.
		assertEquals("9 / 10", punches(holder));
		sendCode(holder, "2468");
		assertTrue(TestApp.waitFor(() -> "10 / 10".equals(punches(holder)), 10000));
		sendCode(holder, "1357");
		// On a full card the next accepted code resets the count to 0 and opens the reward dialog
		// checked on the next line.
		assertTrue(TestApp.waitFor(() -> "0 / 10".equals(punches(holder)), 10000));
		assertEquals("Enjoy a free coffee!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	private static void openCards(HolderActivity holder, int location) {
		TestApp.openTab(holder, "22");
		((ListView) shown(holder).getView().findViewById(R.id.locationsListView)).performItemClick(null, location, location);
		// The condition never holds, so the call only uses up its 200 ms, and its result is
		// ignored.
		TestApp.waitFor(() -> false, 200);
	}

	// taps the card and types the code into its dialog, as the staff do
	private static void sendCode(HolderActivity holder, String code) {
		ListView cards = (ListView) shown(holder).getView().findViewById(R.id.loyaltyListView);
		cards.performItemClick(null, 0, 0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(code);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	// the first card's row as the list shows it
	private static String punches(HolderActivity holder) {
		// Returning null while any other fragment is on screen keeps waitFor callers polling
		// instead of failing on the cast below.
		if (!(shown(holder) instanceof LoyaltyListFragment)) {
			return null;
		}
		ListView cards = (ListView) shown(holder).getView().findViewById(R.id.loyaltyListView);
		// The row view is built fresh from the adapter for position 0, so the text follows the
		// adapter's current data even if the visible row has not been redrawn.
		return ((TextView) cards.getAdapter().getView(0, null, cards).findViewById(R.id.pointsTV)).getText().toString();
	}

	private static Fragment shown(HolderActivity holder) {
		return holder.getSupportFragmentManager().findFragmentById(R.id.rootFrameLayout);
	}
}
