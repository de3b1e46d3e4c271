/*
 * Switches one activity among the login screen, the forgotten-PIN form and the sign-up form by
 * rebuilding its content in setView for an index. The two forms check their fields and then POST
 * through send. On a non-zero status, send shows the server's message and returns to the login
 * view. Sign-up's details are written to the prefs, together with the server's verification code,
 * only at that point. FacebookUtilities gets the login screen as its callback and receives every
 * activity result.
 */
package com.galnevel.storelogin;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.Session;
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
 * Hosts the store login (view 0), the forgotten PIN form (1) and the sign-up form (2). Started for
 * result by the login-gated sections; StoreLoginScreen sets RESULT_OK once the fan is logged in.
 */
public class StoreLogin extends Activity implements ISetView {

	/**
	 * Set on each setView call; onBackPressed uses it to return to the login view before leaving.
	 */
	private int mIndex;
	/**
	 * True when the app's login id is a phone number rather than an e-mail address. It is read
	 * once in onCreate and drives the hint, the validation and the forgotten-PIN parameter name.
	 */
	private boolean mIsPhone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mIsPhone = JSONParsingData.getInstance().getMobappAppSettingDataModel(this).isPhone();
		setView(0);
	}

	@Override
	public void setView(int index) {
		mIndex = index;
		// Setting the content view again discards the previous form, so switching views never
		// stacks children in storeLoginLayout.
		setContentView(R.layout.store_main_login);
		String fromScreen = getIntent().getStringExtra("FROM_SCREEN");
		((TextView) findViewById(R.id.heading)).setText(fromScreen != null ? fromScreen : getString(R.string.store_login));
		FrameLayout layout = (FrameLayout) findViewById(R.id.storeLoginLayout);
		if (index == 0) {
			StoreLoginScreen storeLoginScreen = new StoreLoginScreen(this);
			storeLoginScreen.setViewListenor(this);
			layout.addView(storeLoginScreen);
			// a closed session can't be opened again, the login button would open a new one
			Session session = Session.getActiveSession();
			if (session != null && session.isClosed())
				Session.setActiveSession(null);
			FacebookUtilities facebookUtilities = FacebookUtilities.getInstance(this);
			facebookUtilities.setFacebookCallback(storeLoginScreen);
			facebookUtilities.initialize();
			facebookUtilities.addCallback();
		} else if (index == 1) {
			getLayoutInflater().inflate(R.layout.store_forgot_pass, layout);
			final EditText txtname = (EditText) findViewById(R.id.txtname);
			// The hint follows the login id kind, and so does the parameter sent below: login_id
			// for a phone, email otherwise.
			txtname.setHint(mIsPhone ? R.string.enter_phone : R.string.enter_emailid);
			findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String loginID = txtname.getText().toString().trim();
					if (isValidLoginID(loginID, mIsPhone))
						send(APIs.SNP_LOGIN_FORGOT_PASSWORD, new ExtraRequestData().addParam("mobapp_id", AppConstants.APP_ID)
								.addParam(mIsPhone ? "login_id" : "email", loginID), null);
				}
			});
		} else {
			getLayoutInflater().inflate(R.layout.store_registration, layout);
			findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String name = text(R.id.txtname);
					String email = text(R.id.txtemail);
					String phone = text(R.id.txtphone);
					String pin = text(R.id.txtpass);
					// The checks run in order and stop at the first failure, each failure showing
					// a single toast: name, e-mail, phone, PIN, then the repeated PIN.
					if (name.equals("")) {
						toast(getString(R.string.please_enter_your_name));
					} else if (isValidLoginID(email, false) && isValidLoginID(phone, true)) {
						if (pin.equals("")) {
							toast(getString(R.string.please_enter_valid_pin));
						} else if (!pin.equals(text(R.id.txtReEnterPass))) {
							toast(getString(R.string.number_not_matching));
						} else {
							// kept until the code that the server sends is entered on the login view
							SharedPreferences.Editor pending = StorageManager.getInstance().getSharedPrefs(StoreLogin.this).edit()
									.putString("PREF_KEY_NAME", name).putString("PREF_KEY_EMAIL", email)
									.putString("PREF_KEY_PHONE", phone).putString("PREF_KEY_PASSWORD", pin);
							// The editor is not committed here. send commits it only after a
							// successful reply, so a failed sign-up stores nothing.
							send(APIs.SNP_LOGIN_CREATE_ACCOUNT, new ExtraRequestData().addParam("mobapp_id", AppConstants.APP_ID)
									.addParam("email", email).addParam("login_id", phone).addParam("password", pin)
									.addParam("firstName", name), pending);
						}
					}
				}
			});
		}
	}

	/**
	 * A phone number or an e-mail address; the one that is not the app's login id may be empty.
	 */
	private boolean isValidLoginID(String value, boolean isPhone) {
		// Because && binds tighter than ||, an empty value passes only for the kind that is not
		// the login id; anything else must match the Android pattern. In a phone app, an empty
		// e-mail passes, while an empty phone fails Patterns.PHONE and shows the phone toast.
		if (isPhone != mIsPhone && value.equals("") || (isPhone ? Patterns.PHONE : Patterns.EMAIL_ADDRESS).matcher(value).matches())
			return true;
		toast(getString(isPhone ? R.string.enter_valid_phone : R.string.enter_valid_email));
		return false;
	}

	private String text(int id) {
		return ((EditText) findViewById(id)).getText().toString().trim();
	}

	private void toast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	private void send(String url, ExtraRequestData extraRequestData, final SharedPreferences.Editor pending) {
		if (!Utility.isOnline(this)) {
			toast(getString(R.string.internet_not_available));
			return;
		}
		MyGalneVelApplication.doPOST(this, url, new sfCallback() {

			@Override
			public void onSuccess(Object data) {
				JSONObject result = ((JSONObject) data).optJSONObject("result");
				// A reply with no result object, or with status 0, goes to onFailure. A missing
				// status also counts, since optInt reads it as 0. The server's error text is
				// passed on when the reply has one.
				if (result == null || result.optInt("status") == 0) {
					onFailure(result == null ? null : result.optString("error", null));
					return;
				}
				if (pending != null)
					pending.putString("PREF_KEY_VERIFICATION_PIN", result.optString("verification_code")).commit();
				toast(result.optString("message"));
				setView(0);
			}

			@Override
			public void onFailure(Object data) {
				// Only a String is shown as it is; null or any other object falls back to the
				// generic message.
				toast(data instanceof String ? (String) data
						: getString(R.string.menus_someting_went_wrong_please_try_after_some_time));
			}
		}, extraRequestData.setResultType(ExtraRequestData.ResultType.JSON));
	}

	@Override
	public void onBackPressed() {
		// Back on either form returns to the login view; only the login view lets the activity
		// finish.
		if (mIndex != 0)
			setView(0);
		else
			super.onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		FacebookUtilities.getInstance(this).onActivityResult(requestCode, resultCode, data);
	}
}
