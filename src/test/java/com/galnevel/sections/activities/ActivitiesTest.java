/*
 * Tests for the earn-points tab, run as a signed-in fan. After sign-in the test waits for the
 * activities list, checks its rows, and taps the share activity. It then feeds back a successful
 * result for the share request, as if the share had finished. Finally it polls the replacement
 * server's static FANS map until it holds the fan's new points.
 */
package com.galnevel.sections.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.galnevel.Sunburn.AppTestRunner;
import com.galnevel.Sunburn.HolderActivity;
import com.galnevel.Sunburn.R;
import com.galnevel.Sunburn.TestApp;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import standin.server.ReplacementServer;

/** Earn points tab: a guest signs in first; sharing the app earns the activity's points, which the server keeps for the fan. */
@RunWith(AppTestRunner.class)
public class ActivitiesTest {

	@Test
	public void signedInFanSharesTheAppAndEarnsItsPoints() {
		HolderActivity holder = TestApp.start();
		TestApp.openTab(holder, "31");
		TestApp.signIn(holder, "5550123", "sunny123");
		// The list only appears once sign-in completes, so this waits up to 5 s for it.
		assertTrue(TestApp.waitFor(() -> holder.findViewById(R.id.lv_activities) != null, 5000));
		ListView list = (ListView) holder.findViewById(R.id.lv_activities);
		assertEquals(4, list.getAdapter().getCount());
		TestApp.waitFor(() -> false, 200);
		// Row 0 is the static header text, and the share activity sits at row 2 with 5 points.
		assertEquals(holder.getString(R.string.txt_abp_static), text(list, 0, R.id.tv_static));
		assertEquals("Share the app", text(list, 2, R.id.tv_name));
		assertEquals("5", text(list, 2, R.id.tv_points));

		list.performItemClick(list.getChildAt(2), 2, 2);
		ShadowActivity.IntentForResult share = shadowOf(holder).getNextStartedActivityForResult();
		// The share is started for a result with request code 20. Its chooser wraps an ACTION_SEND
		// intent.
		assertEquals(20, share.requestCode);
		assertEquals(Intent.ACTION_SEND, ((Intent) share.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
		// Returns RESULT_OK for that same intent, which stands in for the user finishing the
		// share.
		shadowOf(holder).receiveResult(share.intent, Activity.RESULT_OK, null);
		assertTrue("the server keeps the fan's points",
				TestApp.waitFor(() -> fan("501").contains("\"points\":5"), 10000));
	}

	private static String text(ListView list, int row, int id) {
		return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
	}

	/**
	 * Reads the server's FANS map by reflection. String.valueOf turns a missing fan into "null"
	 * instead of throwing, so the polling assertion simply fails later.
	 */
	private static String fan(String id) {
		Map<?, ?> fans = ReflectionHelpers.getStaticField(ReplacementServer.class, "FANS");
		return String.valueOf(fans.get(id));
	}
}
