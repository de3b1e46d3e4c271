/*
 * Switches one activity between the accounts screen, the profile screen and a form that changes
 * the fan's e-mail address or phone number, rebuilding the content view on each setView call. The
 * stored index drives back navigation. The form validates its input, posts it, stores the accepted
 * value in the app prefs and returns to the profile.
 */
package com.galnevel.storelogin;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.galnevel.Sunburn.ExtraRequestData;
import com.galnevel.Sunburn.MyGalneVelApplication;
import com.galnevel.Sunburn.R;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.utilities.APIs;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.StorageManager;
import com.galnevel.utilities.Utility;
import com.galnevel.utilities.facebook.FacebookUtilities;
import com.galnevel.utilities.sfCallback;

import org.json.JSONObject;

/**
 * Hosts the accounts screen (view 0), the profile (1, or 0 when started with IS_EDIT_PROFILE)
 * and the change of the fan's e-mail address or phone number (2).
 */
public class LoginScreenManager extends Activity implements ISetView {

	/** Set by SocialManager for a Facebook check-in: LoginScreen then starts the Facebook login at once. */
	public static boolean IS_FB_CHECKIN = false;

	private boolean mIsEditProfile;
	/**
	 * The index last passed to setView; onBackPressed reads it to pick the previous screen.
	 */
	private int mIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mIsEditProfile = getIntent().getBooleanExtra("IS_EDIT_PROFILE", false);
		setView(0);
	}

	@Override
	public void setView(int index) {
		mIndex = index;
		if (index == 2) {
			setContentView(R.layout.edit_profile_screen);
			// With the settings' phone flag set, the form edits the phone number, otherwise the
			// e-mail address; the title, hint, keyboard, pattern and request key all follow it.
			final boolean isPhone = JSONParsingData.getInstance().getMobappAppSettingDataModel(this).isPhone();
			((TextView) findViewById(R.id.editProfileTitle)).setText(isPhone ? R.string.phone : R.string.email);
			final EditText editText = (EditText) findViewById(R.id.editText);
			editText.setHint(isPhone ? R.string.enter_phone : R.string.enter_emailid);
			editText.setInputType(isPhone ? InputType.TYPE_CLASS_PHONE
					: InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
			findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String loginID = editText.getText().toString().trim();
					if (!(isPhone ? Patterns.PHONE : Patterns.EMAIL_ADDRESS).matcher(loginID).matches())
						toast(getString(isPhone ? R.string.enter_valid_phone : R.string.enter_valid_email));
					else if (!Utility.isOnline(LoginScreenManager.this))
						toast(getString(R.string.internet_not_available));
					else
						updateLoginID(isPhone ? "login_id" : "email", loginID);
				}
			});
		} else if (index == 1 || mIsEditProfile) {
			// Index 1, or any index other than 2 when started with IS_EDIT_PROFILE, shows the
			// profile.
			ProfileScreen profileScreen = new ProfileScreen(this, null);
			profileScreen.setViewListenor(this);
			setContentView(profileScreen);
		} else {
			LoginScreen loginScreen = new LoginScreen(this, null);
			loginScreen.setViewListenor(this);
			loginScreen.findViewById(R.id.editProfileRelative).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					setView(1);
				}
			});
			setContentView(loginScreen);
		}
	}

	private void updateLoginID(final String key, final String loginID) {
		final SharedPreferences prefs = StorageManager.getInstance().getSharedPrefs(this);
		// The JSON result type makes onSuccess receive a JSONObject, which the cast below relies
		// on.
		ExtraRequestData extraRequestData = new ExtraRequestData().addParam("fan_id", prefs.getString("PREFS_FAN_ID", ""))
				.addParam("mobapp_id", AppConstants.APP_ID).addParam(key, loginID)
				.setResultType(ExtraRequestData.ResultType.JSON);
		MyGalneVelApplication.doPOST(this, APIs.SNP_LOGIN_KEY_UPDATE_ACCOUNT, new sfCallback() {

			@Override
			public void onSuccess(Object data) {
				JSONObject result = ((JSONObject) data).optJSONObject("result");
				// Only a status string of 1 counts as success. Otherwise the server's error text,
				// or null when it is absent, goes to onFailure, which uses the generic message for
				// anything that is not a String.
				if (result == null || !result.optString("status").equals("1")) {
					onFailure(result == null ? null : result.optString("error", null));
					return;
				}
				// email is saved to PREFS_FAN_EMAIL and login_id to PREFS_FAN_PHONE; the back step
				// then shows the profile.
				prefs.edit().putString(key.equals("email") ? "PREFS_FAN_EMAIL" : "PREFS_FAN_PHONE", loginID).commit();
				toast(result.optString("message"));
				onBackPressed();
			}

			@Override
			public void onFailure(Object data) {
				toast(data instanceof String ? (String) data
						: getString(R.string.menus_someting_went_wrong_please_try_after_some_time));
			}
		}, extraRequestData);
	}

	private void toast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onBackPressed() {
		// From index 1, an edit-profile start shows the profile again at index 0, and a further
		// back closes the activity; otherwise the accounts screen returns.
		if (mIndex == 2)
			setView(mIsEditProfile ? 0 : 1);
		else if (mIndex == 1)
			setView(0);
		else
			super.onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes every result on, so a Facebook login started from the accounts screen can
		// complete.
		FacebookUtilities.getInstance(this).onActivityResult(requestCode, resultCode, data);
	}
}
