/*
 * Opens the "27" tab through TestApp.openTab and signs in as a sample fan. It then checks that the
 * login finished with RESULT_OK and that the fan's name was stored in shared preferences. Next it
 * waits up to 5 seconds for CardDetailsFragment to fill the root frame and reads the name, email,
 * card number and the one card row's caption.
 */
package com.galnevel.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galnevel.Sunburn.AppTestRunner;
import com.galnevel.Sunburn.HolderActivity;
import com.galnevel.Sunburn.R;
import com.galnevel.Sunburn.TestApp;
import com.galnevel.utilities.StorageManager;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Member card: a guest signs in first; then the app's card shows with the fan's details from the sign-in. */
@RunWith(AppTestRunner.class)
public class CardDetailsTest {

	@Test
	public void theSignedInFansCardShows() {
		HolderActivity holder = TestApp.start();
		TestApp.openTab(holder, "27");
		// signIn also hands the login's result back to holder; this asserts the result code that
		// the StoreLogin itself set.
		assertEquals(Activity.RESULT_OK, shadowOf(TestApp.signIn(holder, "5550123", "sunny123")).getResultCode());
		assertEquals("Dana Reyes", StorageManager.getInstance().getSharedPrefs(holder).getString("PREFS_FAN_NAME", ""));
		// The card fragment replaces the login path only after the result arrives on the looper,
		// hence polling instead of a single check.
		assertTrue(TestApp.waitFor(() -> shown(holder) instanceof CardDetailsFragment, 5000));
		View card = shown(holder).getView();
		assertEquals("Dana Reyes", ((TextView) card.findViewById(R.id.fanNameTV)).getText().toString());
		assertEquals("dana@fans.example", ((TextView) card.findViewById(R.id.fanEmailTV)).getText().toString());
		// The label is the card_number string, then ": ", then the fan's number.
		assertEquals(holder.getString(R.string.card_number) + ": SB-501", ((TextView) card.findViewById(R.id.barcodeTV)).getText().toString());
		ListView cards = (ListView) card.findViewById(R.id.listView);
		assertEquals(1, cards.getAdapter().getCount());
		// getView with a null convertView inflates a fresh row, so the caption can be read even if
		// the ListView has laid out no children.
		TextView caption = (TextView) cards.getAdapter().getView(0, null, cards).findViewById(R.id.cardTypeTV);
		assertEquals("Show this card at the till", caption.getText().toString());
	}

	private static Fragment shown(HolderActivity holder) {
		return holder.getSupportFragmentManager().findFragmentById(R.id.rootFrameLayout);
	}
}
