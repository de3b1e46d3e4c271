/*
 * Signs a merchant in, or lets a guest go on without an account. The user name field starts with
 * the last name that signed in successfully. The guest path sets the AppConstants flags and opens
 * the app list with no apps. A login posts the user name, password and device id. On status "1",
 * SetPostData sets the merchant flags and USER_ID, saves the name, and opens the app list with the
 * merchant's apps.
 */
package com.galnevel.preview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.galnevel.Sunburn.ExtraRequestData;
import com.galnevel.Sunburn.MyGalneVelApplication;
import com.galnevel.Sunburn.R;
import com.galnevel.utilities.APIs;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.StorageManager;
import com.galnevel.utilities.Utility;
import com.galnevel.utilities.sfCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Merchant sign-in of the preview app. The reply carries the merchant's id and apps, which the
 * app list shows; a guest goes to the list without signing in and finds apps by name.
 */
public class PreviewLoginActivity extends Activity implements View.OnClickListener {

	private EditText useridTextField;
	private EditText passwordTextField;
	/**
	 * This is the name taken when the request was sent. SetPostData saves this value, not whatever
	 * the field holds when the reply comes.
	 */
	private String mUserName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preview_login_screen);

		useridTextField = (EditText) findViewById(R.id.useridTextField);
		passwordTextField = (EditText) findViewById(R.id.passwordTextField);
		// The value is "" when nobody has signed in yet or after a logout removes it.
		useridTextField.setText(StorageManager.getInstance().getSharedPrefs(this).getString("PreviewLoginUserName", ""));

		findViewById(R.id.loginButton).setOnClickListener(this);
		findViewById(R.id.continueasGuestRL).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.continueasGuestRL) {
			// For a guest, isPreviewApp false hides the merchant buttons on the next screens.
			// USER_ID "" makes later requests send an empty user_id.
			AppConstants.isPreviewApp = false;
			AppConstants.isPasswordlessPreviewApp = true;
			AppConstants.USER_ID = "";
			startActivity(new Intent(this, PreviewAppListSelectionActvity.class));
			return;
		}

		mUserName = useridTextField.getText().toString().trim();
		// The password is not trimmed, unlike the user name.
		String password = passwordTextField.getText().toString();
		if (mUserName.length() == 0 || password.length() == 0) {
			Toast.makeText(this, R.string.please_fill_fields, Toast.LENGTH_SHORT).show();
		} else if (Utility.isOnline(this)) {
			ExtraRequestData extraRequestData = new ExtraRequestData().addParam("username", mUserName)
					.addParam("password", password)
					.addParam("deviceId", Utility.getUniqueIdentifierOfDevice(this));
			sfCallback callback = new sfCallback() {
				@Override
				public void onSuccess(Object data) {
					SetPostData(data.toString());
				}

				@Override
				public void onFailure(Object data) {
					Toast.makeText(PreviewLoginActivity.this, R.string.menus_someting_went_wrong_please_try_after_some_time, Toast.LENGTH_SHORT).show();
				}
			};
			MyGalneVelApplication.doPOST(this, APIs.PREVIEW_GET_APP_DATA, callback, extraRequestData);
		} else {
			Toast.makeText(this, R.string.internet_not_available, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Success is result.status "1" with result.user_id and result.data (the merchant's apps).
	 */
	private void SetPostData(String data) {
		try {
			JSONObject result = new JSONObject(data).getJSONObject("result");
			// On failure the server's message is shown and no state changes.
			if (!result.getString("status").equals("1")) {
				Toast.makeText(this, result.getString("message"), Toast.LENGTH_SHORT).show();
				return;
			}
			// The flags change only after the status check, so a failed login keeps the earlier
			// mode.
			AppConstants.isPreviewApp = true;
			AppConstants.isPasswordlessPreviewApp = false;
			AppConstants.USER_ID = result.getString("user_id");
			StorageManager.getInstance().getSharedPrefs(this).edit().putString("PreviewLoginUserName", mUserName).commit();
			// Cleared so the password is not left on screen when the user comes back to this
			// screen.
			passwordTextField.setText("");

			Intent intent = new Intent(this, PreviewAppListSelectionActvity.class);
			// A reply without data throws here, after the flags, the user id and the saved name
			// are already updated.
			intent.putExtra("APP_LIST", result.getJSONArray("data").toString());
			startActivity(intent);
		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(this, R.string.menus_someting_went_wrong_please_try_after_some_time, Toast.LENGTH_SHORT).show();
		}
	}
}
