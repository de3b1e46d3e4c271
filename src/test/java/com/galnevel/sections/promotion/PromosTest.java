/*
 * Checks the offers list against the sample data, then follows the second promotion into its
 * details screen and its share button. The share button starts a chooser, and the send intent is
 * carried inside it as EXTRA_INTENT.
 */
package com.galnevel.sections.promotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galnevel.Sunburn.AppTestRunner;
import com.galnevel.Sunburn.HolderActivity;
import com.galnevel.Sunburn.R;
import com.galnevel.Sunburn.TestApp;
import com.galnevel.datamodel.entities.PromotionDataModel;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Offers tab: the promotions, and one's details with its share. */
@RunWith(AppTestRunner.class)
public class PromosTest {

	@Test
	public void promotionOpensItsDetails() {
		HolderActivity holder = TestApp.start();
		TestApp.openTab(holder, "16");
		ListView list = (ListView) holder.findViewById(R.id.promos_list);
		// The sample has exactly two promotions, and index 1 is the one without a link, which the
		// web page button check below depends on.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Free pastry with the app", ((PromotionDataModel) list.getAdapter().getItem(1)).getTitle());
		// Clicking by position runs the list's item listener; the 200 ms wait that follows gives
		// the fragment switch time to land before the root frame is read.
		list.performItemClick(list.getChildAt(1), 1, 1);
		TestApp.waitFor(() -> false, 200);
		assertTrue(holder.getSupportFragmentManager().findFragmentById(R.id.rootFrameLayout) instanceof PromoDetailsFragment);
		assertEquals("Free pastry with the app", ((TextView) holder.findViewById(R.id.TextView_promoTitle)).getText().toString());
		assertEquals("Show this offer with any coffee for a free pastry.", ((TextView) holder.findViewById(R.id.TextView_promoDetails)).getText().toString());
		assertEquals("no link, no web page button", View.GONE, holder.findViewById(R.id.promo_buy_tkt_layout).getVisibility());

		holder.findViewById(R.id.promo_share_layout).performClick();
		// The started activity is a chooser, so the send intent is taken from its EXTRA_INTENT
		// extra; if the app started the send directly, this would be null and the next line would
		// fail.
		Intent share = (Intent) shadowOf(holder).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		// Only the start is compared, so any text added after the title does not break the test.
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Free pastry with the app"));
	}
}
