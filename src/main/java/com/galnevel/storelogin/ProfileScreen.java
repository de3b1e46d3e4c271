/*
 * Shows the stored user profile (name, email and phone) in an inflated layout, lets the user edit
 * it and posts the changes to the account update endpoint. initUi builds and styles the view,
 * picks phone or email mode from the app settings and fills the fields from shared preferences.
 * onClick routes the change buttons to the listener and runs the three validators before posting.
 * SetPostData parses the server reply, stores the returned profile and hands control back through
 * the listener. setViewListenor must be called before any button is used, since isetview is only
 * assigned there.
 */
package com.galnevel.storelogin;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galnevel.Sunburn.ExtraRequestData;
import com.galnevel.Sunburn.MyGalneVelApplication;
import com.galnevel.Sunburn.R;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.ButtonCustomStyle;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.datamodel.entities.ISetData;
import com.galnevel.datamodel.entities.MobAppSettingDataModel;
import com.galnevel.db.DBProvider;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.StorageManager;
import com.galnevel.utilities.Utility;
import com.galnevel.utilities.sfCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class ProfileScreen extends LinearLayout implements View.OnClickListener, ISetData {
	View rootLayout;
	Context _context;
	EditText nameEditText;
	EditText emailEditText;
	EditText phoneEditText;
	View Button_saveChangesButton;
	Button changeEmailButton;
	Button changePhoneButton;
	/**
	 * Set by initUi from the app settings; it keeps its default of true when no settings model is
	 * available.
	 */
	boolean isPhoneAvailable = true;
	/**
	 * Receives view-switch requests: 2 from either change button and 0 after a successful save.
	 */
	ISetView isetview;
	private Activity mActivity;

	public void setViewListenor(ISetView isetview) {
		this.isetview = isetview;
	}

	public ProfileScreen(Context context, AttributeSet attrs) {
		super(context, attrs);
		initUi(context);
		// The context is cast to Activity after the UI is built, so this view must be created with
		// an Activity context.
		mActivity = (Activity) context;
	}

	public ProfileScreen(Context context) {
		super(context);
		initUi(context);
		mActivity = (Activity) context;
	}

	private void initUi(Context context) {
		_context = context;
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		rootLayout = mInflater.inflate(R.layout.profile_screen, this);

		nameEditText = (EditText) rootLayout.findViewById(R.id.nameEditText);
		emailEditText = (EditText) rootLayout.findViewById(R.id.emailEditText);
		phoneEditText = (EditText) rootLayout.findViewById(R.id.phoneEditText);
		Button_saveChangesButton = (View) rootLayout
				.findViewById(R.id.Button_saveChangesButton);
		changeEmailButton = (Button) rootLayout
				.findViewById(R.id.changeEmailButton);
		changePhoneButton = (Button) rootLayout
				.findViewById(R.id.changePhoneButton);

		// The save control is a container rather than a Button, so its label and arrow are looked
		// up inside it.
		TextView title = (TextView) Button_saveChangesButton
				.findViewById(R.id.textTitle);
		title.setText(_context.getString(R.string.save_changes));

		// The button style is read from the JSON stored under "all"; any exception from reading or
		// parsing leaves buttonCustomStyle null, so the default colors below are used.
		SharedPreferences prefs = _context.getSharedPreferences(
				AppConstants.APP_PREFS, Context.MODE_MULTI_PROCESS);
		ButtonCustomStyle buttonCustomStyle = null;
		try {
			buttonCustomStyle = JSONParsingData.getInstance().setButtonStyle(
					new JSONObject(prefs.getString("all", null)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The stored style is used only when the main, heading and text colors are all present. All
		// stored colors lack the leading '#', which is added here.
		if (buttonCustomStyle != null && buttonCustomStyle.getColor() != null
				&& buttonCustomStyle.getHeading_text_color() != null
				&& buttonCustomStyle.getText_color() != null) {
			// The heading text and icon take the heading color, while the save label and arrow
			// take the text color.
			TextView text = (TextView)rootLayout.findViewById(R.id.text);
			text.setTextColor(Color
					.parseColor("#"+buttonCustomStyle.getHeading_text_color()));
			ImageView icon = (ImageView)rootLayout.findViewById(R.id.icon);
			icon.setColorFilter(Color
					.parseColor("#"+buttonCustomStyle.getHeading_text_color()),
					PorterDuff.Mode.SRC_ATOP);
			ImageView arrow = (ImageView) Button_saveChangesButton
					.findViewById(R.id.arrow);
			arrow.setColorFilter(
					Color.parseColor("#"+buttonCustomStyle.getText_color()),
					PorterDuff.Mode.SRC_ATOP);
			title.setTextColor(Color.parseColor("#"+buttonCustomStyle.getText_color()));
			// All three buttons get the same rounded background filled with the style's main
			// color.
			Button_saveChangesButton.setBackgroundDrawable(Utility
					.getGradientDrawableWithSpecificCornerRound(5f, 5f, 5,
							5, Color.parseColor("#"+buttonCustomStyle.getColor())));
			changeEmailButton.setBackgroundDrawable(Utility
					.getGradientDrawableWithSpecificCornerRound(5f, 5f, 5,
							5, Color.parseColor("#"+buttonCustomStyle.getColor())));
			changePhoneButton.setBackgroundDrawable(Utility
					.getGradientDrawableWithSpecificCornerRound(5f, 5f, 5,
							5, Color.parseColor("#"+buttonCustomStyle.getColor())));
		} else {
			// The default save button is dark gray and both change buttons are the login blue.
			Button_saveChangesButton
					.setBackgroundDrawable(Utility
							.getGradientDrawableWithSpecificCornerRound(5f,
									5f, 5, 5, _context.getResources().getColor(
											R.color.dark_gray_bg)));
			changePhoneButton
					.setBackgroundDrawable(Utility
							.getGradientDrawableWithSpecificCornerRound(5f,
									5f, 5, 5, _context.getResources().getColor(
											R.color.login_text_blue)));
			changeEmailButton
					.setBackgroundDrawable(Utility
							.getGradientDrawableWithSpecificCornerRound(5f,
									5f, 5, 5, _context.getResources().getColor(
											R.color.login_text_blue)));
		}

		MobAppSettingDataModel mobAppSettingDataModel = JSONParsingData
				.getInstance().getMobappAppSettingDataModel(context);
		// With no settings model, both change buttons keep their layout visibility and neither
		// field is locked.
		if (mobAppSettingDataModel != null) {
			// Phone mode locks the phone field and offers a change-phone button. Email mode makes
			// the email field unfocusable and unclickable but leaves it enabled.
			if (mobAppSettingDataModel.isPhone()) {
				isPhoneAvailable = true;
				changePhoneButton.setVisibility(View.VISIBLE);
				changeEmailButton.setVisibility(View.GONE);
				phoneEditText.setEnabled(false);
				phoneEditText.setFocusable(false);
				phoneEditText.setClickable(false);
			} else {
				isPhoneAvailable = false;
				changePhoneButton.setVisibility(View.GONE);
				changeEmailButton.setVisibility(View.VISIBLE);
				emailEditText.setFocusable(false);
				emailEditText.setClickable(false);
			}
		}

		Button_saveChangesButton.setOnClickListener(this);
		changeEmailButton.setOnClickListener(this);
		changePhoneButton.setOnClickListener(this);

		// Each profile field falls back to an empty string when nothing has been stored yet.
		SharedPreferences myPref = StorageManager.getInstance()
				.getSharedPrefs(_context);
		String name = myPref.getString("PREFS_FAN_NAME", "");
		String phone = myPref.getString("PREFS_FAN_PHONE", "");
		String email = myPref.getString("PREFS_FAN_EMAIL", "");
		
		nameEditText.setText(name);
		phoneEditText.setText(phone);
		emailEditText.setText(email);
		
		// The database is opened around the home tab lookup and closed in finally, so it is
		// released even when the lookup throws.
		DBProvider bdPro = DBProvider.getDatabaseHandle();
		bdPro.open();
		HomeTabData homeTabData = null;
		try {
			MyGalneVelApplication application = (MyGalneVelApplication) _context.getApplicationContext();
			homeTabData = application.get_holderActivity().getHomeTabData(29);
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			bdPro.close();
		}
		
		// The section background image is set only when tab data was found.
		if (homeTabData != null) {
			ImageView sectionBG = (ImageView)rootLayout.findViewById(R.id.sectionBG); 
			Utility.setSectionBackgroundImage(context,homeTabData.get_id(),sectionBG,R.color.catalog_light_bg);	
		}
		}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.changeEmailButton:
		case R.id.changePhoneButton:
			isetview.setView(2);
			break;
		case R.id.Button_saveChangesButton:
			// The && chain short-circuits, so the email check runs first. For example, an empty
			// email shows the invalid email toast and then the fill-fields toast, and the name and
			// phone checks do not run.
			if (isValidEmail() && isValidName() && isValidPhone()) {
				String enteredName = nameEditText.getText().toString().trim();
				String enteredEmail = emailEditText.getText().toString().trim();
				// The phone number is sent as login_id, and the server later returns it under that
				// same key.
				String enteredPhone = phoneEditText.getText().toString().trim();
				if (Utility.isOnline(_context)) {
					// An empty fan id is sent when none has been stored.
					String fanID=StorageManager.getInstance().getSharedPrefs(_context).getString("PREFS_FAN_ID", "");
					ExtraRequestData extraRequestData = new ExtraRequestData().
							addParam("fan_id", fanID).
							addParam("login_id", enteredPhone).
							addParam("email", enteredEmail).
							addParam("firstName",enteredName).
							addParam("mobapp_id", AppConstants.APP_ID);
					String url =	"https://api.fanapp.example/fans/account_update.json";
					sfCallback callback = new sfCallback() {
						
						@Override
						public void onSuccess(Object data) {
							// The reply object is turned into a string and parsed as JSON in
							// SetPostData.
							SetPostData(data.toString());
							
						}
						
						@Override
						public void onFailure(Object data) {
							Toast.makeText(_context,
									_context.getString(R.string.menus_someting_went_wrong_please_try_after_some_time), Toast.LENGTH_SHORT).show();
						}
					};
					MyGalneVelApplication.doPOST(mActivity, url, callback, extraRequestData);
				} else {
					Toast.makeText(_context,
							_context.getString(R.string.internet_not_available),
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(_context,
						_context.getString(R.string.please_fill_fields),
						Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Only a blank name fails, and it fails without a toast of its own, so the caller's
	 * fill-fields toast is the only message.
	 */
	private boolean isValidName() {
		if (nameEditText.getText().toString().trim()
				.equalsIgnoreCase("")) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Blank and malformed emails both show the same toast; only text that fully matches
	 * Patterns.EMAIL_ADDRESS after trimming passes.
	 */
	private boolean isValidEmail() {
		boolean isValidEmail = false;
		if (emailEditText.getText().toString().trim()
				.equalsIgnoreCase("")) {
			Toast.makeText(_context,
					_context.getString(R.string.enter_valid_email),
					Toast.LENGTH_SHORT).show();
		} else if (!Patterns.EMAIL_ADDRESS.matcher(
				emailEditText.getText().toString().trim()).matches()) {
			Toast.makeText(_context,
					_context.getString(R.string.enter_valid_email),
					Toast.LENGTH_SHORT).show();
		} else {
			isValidEmail = true;
		}
		return isValidEmail;
	}

	/**
	 * As with email, an empty value and a value the whole of which does not match Patterns.PHONE
	 * give the same toast.
	 */
	private boolean isValidPhone() {
		boolean isValidPhone = false;
		if (phoneEditText.getText().toString().trim()
				.equalsIgnoreCase("")) {
			Toast.makeText(_context,
					_context.getString(R.string.enter_valid_phone),
					Toast.LENGTH_SHORT).show();
		} else if (!Patterns.PHONE.matcher(
				phoneEditText.getText().toString().trim()).matches()) {
			
			Toast.makeText(_context,
					_context.getString(R.string.enter_valid_phone),
					Toast.LENGTH_SHORT).show();
		}

		else {
			isValidPhone = true;
		}
		return isValidPhone;
	}
	@Override
	public void SetData() {
	
	}

	/**
	 * The reply is expected to hold a "result" object. A status of "1", compared ignoring case,
	 * shows the server message, stores the returned profile and returns to view 0. Any other
	 * status, or a missing one, shows the "error" text.
	 */
	public void SetPostData(String data) {
		try {
			JSONObject jObj = new JSONObject(data);
			JSONObject resObject = jObj.getJSONObject("result");
			if(resObject.has("status") && resObject.getString("status").equalsIgnoreCase("1")){
				Toast.makeText(_context, resObject.getString("message"), Toast.LENGTH_SHORT).show();
				SharedPreferences myPref = StorageManager.getInstance().getSharedPrefs(_context);
				SharedPreferences.Editor prefEditor = myPref.edit();
				// Any missing key here throws before commit, so none of the puts are saved; the
				// success message has already been shown and the generic error toast follows.
				prefEditor.putString("PREFS_FAN_ID", resObject.getString("fan_id"));
				prefEditor.putString("PREFS_FAN_NAME",resObject.getString("name"));
				prefEditor.putString("PREFS_FAN_EMAIL", resObject.getString("email"));
				prefEditor.putString("PREFS_FAN_GROUP_TYPE", resObject.getString("group"));
				prefEditor.putString("PREFS_FAN_PHONE", resObject.getString("login_id"));
				prefEditor.putString("PREFS_FAN_PHOTO", resObject.getString("photo"));
				// commit writes synchronously, so the stored profile is updated before the
				// listener switches views.
				prefEditor.commit();
				isetview.setView(0);
			}
			else{
				Toast.makeText(_context, resObject.getString("error"), Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(_context,
					_context.getString(R.string.menus_someting_went_wrong_please_try_after_some_time), Toast.LENGTH_SHORT).show();
		}
	};
}
