package com.galnevel.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import com.androidquery.auth.TwitterHandle;
import com.galnevel.Sunburn.HolderActivity;
import com.galnevel.Sunburn.R;
import com.galnevel.storelogin.LoginScreenManager;
import com.galnevel.storelogin.StoreLogin;
import com.galnevel.utilities.StorageManager;
import com.galnevel.utilities.Utility;
import com.galnevel.utilities.facebook.FacebookUtilities;

/**
 * The fan's login state (kept in the app prefs) and the ways into the login screens.
 */
public class SocialManager {

	private static final String[] FAN_KEYS = { "PREFS_FAN_ID", "PREFS_FAN_NAME", "PREFS_FAN_EMAIL", "PREFS_FAN_PHOTO",
			"PREFS_FAN_PHONE", "PREFS_LOGIN_TYPE", "PREFS_FACEBOOK_ID", "PREFS_FAN_GROUP_TYPE", "PREFS_FAN_EXTRA_INFO",
			"PREFS_FAN_SELECTED_LOCATIONS", "PREFS_FAN_SELECTED_INTERESTS", "PREFS_FAN_BAR_CODE" };

	private static SocialManager sSocialManager;

	public TwitterHandle TwitterHandle;

	private SocialManager() {
	}

	public static SocialManager getInstance() {
		if (sSocialManager == null)
			sSocialManager = new SocialManager();
		return sSocialManager;
	}

	public boolean isUserLoggedIn(Context context) {
		return Utility.isUserAlreadyLoggedIn(context);
	}

	public boolean checkIfFanIDAvailable(Context context) {
		return Utility.isUserAlreadyLoggedIn(context);
	}

	public boolean isUserAlreadyLoggedInFacebook(Context context) {
		return isUserLoggedIn(context) && LoginType.FACEBOOK.toString()
				.equals(StorageManager.getInstance().getSharedPrefs(context).getString("PREFS_LOGIN_TYPE", ""));
	}

	/**
	 * Forgets the fan. A fan of a group other than "1" got that group's app data, so the stored
	 * version is reset and the next data download brings the guest data again.
	 */
	public void logout(Context context) {
		SharedPreferences prefs = StorageManager.getInstance().getSharedPrefs(context);
		String groupID = prefs.getString("PREFS_FAN_GROUP_TYPE", "");
		SharedPreferences.Editor editor = prefs.edit();
		for (String key : FAN_KEYS)
			editor.remove(key);
		if (!groupID.equals("") && !groupID.equals("1"))
			editor.putString("version", "0");
		editor.commit();
		// the settings menu closes itself on its next resume
		HolderActivity.isLoggedIn = true;
	}

	public void openLoginFragment(Activity activity, Bundle extras) {
		Intent intent = new Intent(activity, StoreLogin.class);
		if (extras != null)
			intent.putExtras(extras);
		activity.startActivity(intent);
	}

	/**
	 * Opens the accounts screen; with fbCheckin it starts the Facebook login at once.
	 */
	public void openLoginFragment(Activity activity, Bundle extras, boolean fbCheckin) {
		LoginScreenManager.IS_FB_CHECKIN = fbCheckin;
		Intent intent = new Intent(activity, LoginScreenManager.class);
		if (extras != null)
			intent.putExtras(extras);
		activity.startActivity(intent);
	}

	public void initFBHandle(Activity activity) {
		FacebookUtilities.getInstance(activity).initialize();
	}

	public void initTWHandle(Activity activity) {
		TwitterHandle = new TwitterHandle(activity, activity.getString(R.string.consumerKey),
				activity.getString(R.string.consumerSecret));
	}

	/**
	 * Shares a text (and the link after it) through the apps that can send it.
	 */
	public void shareContent(Activity activity, Uri image, String subject, String text, boolean isHtml, String link,
			int requestCode) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType(image != null ? "image/*" : isHtml ? "text/html" : "text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, link == null ? text : text + "\n" + link);
		if (image != null)
			intent.putExtra(Intent.EXTRA_STREAM, image);
		activity.startActivityForResult(Intent.createChooser(intent, activity.getString(R.string.share_via)), requestCode);
	}
}
