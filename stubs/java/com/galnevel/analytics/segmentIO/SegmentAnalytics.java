// Local stand-in for the Segment analytics service: there is no analytics server, so each call is only written to the log.
package com.galnevel.analytics.segmentIO;

import android.content.Context;
import android.util.Log;

import com.galnevel.utilities.StorageManager;

import java.util.Map;

public class SegmentAnalytics {

	private static final String TAG = "SegmentAnalytics";

	private static SegmentAnalytics sSegmentAnalytics;

	private Context mContext;

	private SegmentAnalytics(Context context) {
		mContext = context.getApplicationContext();
	}

	public static SegmentAnalytics getInstance(Context context) {
		if (sSegmentAnalytics == null)
			sSegmentAnalytics = new SegmentAnalytics(context);
		return sSegmentAnalytics;
	}

	/**
	 * Identifies the signed-in fan (PREFS_FAN_ID) with the given traits.
	 */
	public void sendIdentity(Map<String, String> traits) {
		String fanId = StorageManager.getInstance().getSharedPrefs(mContext).getString("PREFS_FAN_ID", "");
		Log.i(TAG, "identify " + fanId + " " + traits);
	}

	public void sendTrackEventData(String event, Map<String, String> properties) {
		Log.i(TAG, "track " + event + " " + properties);
	}

	public void sendCurrentScreen(String name, Map<String, String> properties) {
		Log.i(TAG, "screen " + name + " " + properties);
	}
}
