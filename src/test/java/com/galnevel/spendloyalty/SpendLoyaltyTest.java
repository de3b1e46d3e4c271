/*
 * Follows one signed-in fan through the points flow. A scanned receipt is credited and the total
 * refreshes, the leaderboard ranks the fan for today and for all time, and a reward is bought when
 * the balance covers it. Every reading goes through the fragment in the root frame, and each
 * server-backed change is polled with a timeout. The leaderboard is a separate activity, so it is
 * reached with TestApp.follow and finished before the rewards tab is used.
 */
package com.galnevel.spendloyalty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galnevel.Sunburn.AppTestRunner;
import com.galnevel.Sunburn.HolderActivity;
import com.galnevel.Sunburn.R;
import com.galnevel.Sunburn.TestApp;
import com.galnevel.quick_response_code.TestCamera;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Rewards: a scanned receipt earns points, the leaderboard counts them, and points buy a reward at a cafe. */
@RunWith(AppTestRunner.class)
public class SpendLoyaltyTest {

	@Test
	public void aReceiptEarnsPointsThatCountOnTheLeaderboardAndBuyAReward() throws Exception {
		HolderActivity holder = TestApp.start();
		TestApp.openTab(holder, "26");
		TestApp.signIn(holder, "5550123", "sunny123");
		assertTrue(TestApp.waitFor(() -> "180".equals(text(holder, R.id.totalPointsTV)), 10000));

		shown(holder).getView().findViewById(R.id.clickTOScanLL).performClick();
		TestCamera.scan(holder, "SB-RECEIPT-0042");
		// The scan first shows what the receipt is worth; the balance changes only after the
		// points button, from 180 plus 50 to 230.
		assertTrue(TestApp.waitFor(() -> "50".equals(text(holder, R.id.earnedValueTV)), 10000));
		shown(holder).getView().findViewById(R.id.pointsButton).performClick();
		assertTrue(TestApp.waitFor(() -> "230".equals(text(holder, R.id.totalPointsTV)), 10000));

		// today Dana's 50 points pass Sam's 20; over all time Sam leads
		shown(holder).getView().findViewById(R.id.rl_leader_board).performClick();
		LeaderBoardActivity board = (LeaderBoardActivity) TestApp.follow(holder, LeaderBoardActivity.class);
		assertTrue(TestApp.waitFor(() -> rows(board).equals("[Dana Reyes 50, Sam Lee 20]"), 10000));
		board.getActionBar().selectTab(board.getActionBar().getTabAt(3));
		// Tab index 3 gives totals of 320 and 230 instead of today's 50 and 20, so the rows follow
		// the chosen tab. The fan's 230 is the same as the balance above.
		assertTrue(TestApp.waitFor(() -> rows(board).equals("[Sam Lee 320, Dana Reyes 230]"), 10000));
		// With 230 against the leader's 320, the fan is second.
		assertEquals("Your Rank\n2", ((TextView) board.findViewById(R.id.tv_points)).getText().toString());
		board.finish();

		shown(holder).getView().findViewById(R.id.tab2).performClick();
		redeem(holder, 1);
		// Reward 1 needs 250 points against a balance of 230, so it is refused with this toast.
		assertTrue(TestApp.waitFor(() -> "You need 250 points for this reward".equals(ShadowToast.getTextOfLatestToast()), 10000));
		// Reward 0 fits within the balance, so buying it puts the congratulations screen in the
		// root frame.
		redeem(holder, 0);
		assertTrue(TestApp.waitFor(() -> shown(holder) instanceof SpendLoyaltyCongratsActivity, 10000));
		assertEquals("Free coffee", text(holder, R.id.youHaveRedeemedValueTV));
		assertEquals("At Sunburn Cafe - Harbour", text(holder, R.id.locationNameTV));
	}

	// the reward's row, then the first cafe
	private static void redeem(HolderActivity holder, int reward) {
		((ListView) shown(holder).getView().findViewById(R.id.listView)).performItemClick(null, reward, reward);
		// The reward row opens a cafe chooser, and item 0 picks the first cafe, the one the
		// location text below must name.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
	}

	private static String rows(LeaderBoardActivity board) {
		ListView list = (ListView) board.findViewById(R.id.lv_score);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Rows are built straight from the adapter, so every row can be read without the list
			// being laid out or scrolled.
			View row = list.getAdapter().getView(i, null, list);
			rows.add(((TextView) row.findViewById(R.id.tv_name)).getText() + " " + ((TextView) row.findViewById(R.id.tv_points)).getText());
		}
		return rows.toString();
	}

	private static String text(HolderActivity holder, int id) {
		// Null when no fragment is shown or the current one lacks the view, so polling across
		// screen switches does not throw on a missing view.
		View view = shown(holder) == null ? null : shown(holder).getView().findViewById(id);
		return view == null ? null : ((TextView) view).getText().toString();
	}

	private static Fragment shown(HolderActivity holder) {
		return holder.getSupportFragmentManager().findFragmentById(R.id.rootFrameLayout);
	}
}
