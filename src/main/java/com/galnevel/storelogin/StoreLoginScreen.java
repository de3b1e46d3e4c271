/*
 * A compound login view for the store that inflates the store login layout, colours its buttons
 * from saved style JSON and offers a PIN login by phone or email, Facebook and Twitter sign-in,
 * and a verification-code step for a pending sign-up. Taps go through onClick, which posts to the
 * account endpoints and sends each response to SetPostData; that method picks its branch from
 * verificationCodeStatus. Social logins go from the Facebook callback or the Twitter handler
 * through callRegisterOnCMS to registerOnCMS. Both paths save the fan profile into shared
 * preferences and may copy a shipping address into the local database. They then either finish the
 * host Activity or reload store data through callBigAPI, which finishes it later in setData; the
 * view must therefore be built with an Activity context.
 */
package com.galnevel.storelogin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.auth.TwitterHandle;
import com.androidquery.callback.AjaxStatus;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;
import com.facebook.widget.LoginButton;
import com.galnevel.Sunburn.ExtraRequestData;
import com.galnevel.Sunburn.MyGalneVelApplication;
import com.galnevel.Sunburn.R;
import com.galnevel.Sunburn.SnapRequestWrapper;
import com.galnevel.analytics.segmentIO.SegmentAnalytics;
import com.galnevel.datamodel.DataStoreModel;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.ButtonCustomStyle;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.datamodel.entities.ISetData;
import com.galnevel.datamodel.entities.LoginSettingDataModel;
import com.galnevel.datamodel.entities.MobAppSettingDataModel;
import com.galnevel.db.DBProvider;
import com.galnevel.entities.menu.Cart;
import com.galnevel.entities.menu.DeliveryAddress;
import com.galnevel.entities.menu.DeliveryAddressList;
import com.galnevel.social.InvitationManager;
import com.galnevel.social.LoginType;
import com.galnevel.social.SocialManager;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.StorageManager;
import com.galnevel.utilities.Utility;
import com.galnevel.utilities.facebook.FacebookUtilities;
import com.galnevel.utilities.facebook.IFacebookCallback;
import com.galnevel.utilities.sfCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener, as the ISetData listener that DataStoreModel reports back to,
 * and as the Facebook session callback.
 */
public class StoreLoginScreen extends LinearLayout implements
		View.OnClickListener, ISetData, IFacebookCallback {

	Context _context;
	View btn_login, btn_registration;
	TextView txtforpass;
	public LoginButton Button_fbLogin;
	public TextView Button_twLogin;
	EditText txtname, txtpass;
	ISetView isetview;
	AQuery aq;
	/**
	 * Static, so the value is shared by every instance. initUi sets it from the phone/email mode,
	 * and isValidEmail and isValidPhone set it again after a successful check; the login request
	 * then sends the typed identifier as "email" when it is true and as "login_id" when it is
	 * false.
	 */
	public static boolean sIsEmailEntered = false;

	private FacebookUtilities facebookUtilities;
	/**
	 * Non-null only while a social sign-in GET is in flight; both Facebook OPENED cases skip a new
	 * /me lookup while it is set, and both sign-in callbacks reset it to null.
	 */
	private SnapRequestWrapper signInRequest = null;
	private MobAppSettingDataModel mobAppSettingDataModel = null;
	private EditText txtcode;
	private LinearLayout btn_resend;
	private View btn_VerificationLogin;
	/**
	 * -1 means a plain login response is expected, 2 a resend of the verification code and 1 a
	 * code check; onClick sets it before posting, and SetPostData reads it and puts it back to -1.
	 */
	private int verificationCodeStatus = -1;
	private Activity mActivity;

	public StoreLoginScreen(Context context, AttributeSet attrs) {
		super(context, attrs);
		initUi(context);
		// Assigned only after initUi has run, so initUi works through casts of _context and never
		// touches mActivity, which is still null at that point.
		mActivity = (Activity) context;
	}

	public StoreLoginScreen(Context context) {
		super(context);
		initUi(context);
		mActivity = (Activity) context;
	}

	/**
	 * onClick calls setView on this listener without a null check for the forgot-PIN and
	 * registration taps, so it has to be set before either can be tapped.
	 */
	public void setViewListenor(ISetView isetview) {
		this.isetview = isetview;
	}

	private void initUi(Context context) {
		_context = context;
		aq = new AQuery(_context);

		// The button style is parsed from the JSON stored under "all". When that key is missing or
		// the JSON is bad, the exception is caught, buttonCustomStyle stays null, and every
		// styling branch below falls back to the built-in colours.
		SharedPreferences prefs = _context.getApplicationContext()
				.getSharedPreferences(AppConstants.APP_PREFS, Context.MODE_PRIVATE);

		ButtonCustomStyle buttonCustomStyle = null;
		try {
			buttonCustomStyle = JSONParsingData.getInstance().setButtonStyle(
					new JSONObject(prefs.getString("all", null)));
		} catch (Exception e) {
			e.printStackTrace();
		}

		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = mInflater.inflate(R.layout.store_login, this);

		btn_login = view.findViewById(R.id.btn_login);
		btn_registration = view.findViewById(R.id.btn_registration);
		Button_fbLogin = (LoginButton) findViewById(R.id.Button_fblogin);

		// Email and birthday are read later from the Graph user in facebookLoginCallback; the
		// public profile supplies the name and id.
		ArrayList<String> permisssions = new ArrayList<String>();
		permisssions.add("email");
		permisssions.add("user_birthday");
		permisssions.add("public_profile");
		Button_fbLogin.setReadPermissions(permisssions);

		txtcode = (EditText) view.findViewById(R.id.txtcode);

		btn_resend = (LinearLayout) view.findViewById(R.id.btn_resend);
		btn_VerificationLogin = view.findViewById(R.id.btn_VerificationLogin);

		final ImageView imageView = (ImageView) view.findViewById(R.id.imageView);
		TextView titleCode = (TextView) btn_VerificationLogin
				.findViewById(R.id.textTitle);
		titleCode.setPadding(10, 10, 10, 10);
		titleCode.setText(_context.getString(R.string.store_submit));
		// Style colours are stored without the leading "#", so each one is prefixed before
		// Color.parseColor. This block, unlike the two below, also requires the main colour to
		// have at least six characters before it is applied.
		if (buttonCustomStyle != null && buttonCustomStyle.getColor() != null
				&& buttonCustomStyle.getColor().length() >= 6) {
			TextView verificationTV = (TextView) view.findViewById(R.id.txtCodeTV);
			verificationTV.setTextColor(Color.parseColor("#"
					+ buttonCustomStyle.getHeading_text_color()));
			imageView.setColorFilter(Color.parseColor("#"
					+ buttonCustomStyle.getHeading_text_color()),
					PorterDuff.Mode.SRC_ATOP);

			ImageView arrow = (ImageView) btn_VerificationLogin
					.findViewById(R.id.arrow);
			arrow.setColorFilter(Color.parseColor("#"
					+ buttonCustomStyle.getText_color()), PorterDuff.Mode.SRC_ATOP);
			titleCode.setTextColor(Color.parseColor("#"
					+ buttonCustomStyle.getText_color()));

			btn_VerificationLogin.setBackground(Utility
					.getGradientDrawableWithSpecificCornerRound(5, 5, 5, 5,
							Color.parseColor("#" + buttonCustomStyle.getColor())));
		} else {
			imageView.setColorFilter(getResources()
					.getColor(R.color.sky_blue), PorterDuff.Mode.SRC_ATOP);
			btn_VerificationLogin.setBackground(Utility
					.getGradientDrawableWithSpecificCornerRound(5, 5, 5, 5,
							_context.getResources().getColor(R.color.sky_blue)));
		}
		btn_resend.setOnClickListener(this);
		btn_VerificationLogin.setOnClickListener(this);

		txtforpass = (TextView) view.findViewById(R.id.txtforpass);
		txtname = (EditText) view.findViewById(R.id.txtname);
		txtpass = (EditText) view.findViewById(R.id.txtpass);

		ImageView imageView2 = (ImageView) view.findViewById(R.id.imageView2);
		TextView title2 = (TextView) btn_login.findViewById(R.id.textTitle);

		btn_login.setOnClickListener(this);
		btn_registration.setOnClickListener(this);

		txtforpass.setOnClickListener(this);
		title2.setText(_context.getString(R.string.store_login_btn));
		if (buttonCustomStyle != null && buttonCustomStyle.getColor() != null) {

			TextView txtlogin = (TextView) view.findViewById(R.id.txtlogin);
			txtlogin.setTextColor(Color.parseColor("#"
					+ buttonCustomStyle.getHeading_text_color()));
			imageView2.setColorFilter(Color.parseColor("#"
					+ buttonCustomStyle.getHeading_text_color()),
					PorterDuff.Mode.SRC_ATOP);

			ImageView arrow = (ImageView) btn_login.findViewById(R.id.arrow);
			arrow.setColorFilter(Color.parseColor("#"
					+ buttonCustomStyle.getText_color()), PorterDuff.Mode.SRC_ATOP);
			title2.setTextColor(Color.parseColor("#"
					+ buttonCustomStyle.getText_color()));

			btn_login.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(
					5, 5, 5, 5,Color.parseColor("#" + buttonCustomStyle.getColor())));
		} else {
			imageView2.setColorFilter(getResources()
					.getColor(R.color.sky_blue), PorterDuff.Mode.SRC_ATOP);

			btn_login
					.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(
							5, 5, 5, 5,Color.parseColor("#3b5998")));
		}

		TextView title = (TextView) btn_registration.findViewById(R.id.textTitle);
		title.setPadding(10, 10, 10, 10);

		title.setText(_context.getString(R.string.store_new_btn));

		if (buttonCustomStyle != null && buttonCustomStyle.getColor() != null) {

			ImageView arrow = (ImageView) btn_registration
					.findViewById(R.id.arrow);
			arrow.setColorFilter(Color.parseColor("#"
					+ buttonCustomStyle.getText_color()), PorterDuff.Mode.SRC_ATOP);
			title.setTextColor(Color.parseColor("#"
					+ buttonCustomStyle.getText_color()));

			btn_registration.setBackground(Utility
					.getGradientDrawableWithSpecificCornerRound(5, 5, 5, 5,Color.parseColor("#" + buttonCustomStyle.getColor())));
		} else {

			btn_registration.setBackground(Utility
					.getGradientDrawableWithSpecificCornerRound(5, 5, 5, 5,_context.getResources().getColor(R.color.dark_gray_bg)));

		}
		// The code-entry panel is shown only while a verification pin is stored; SetPostData
		// writes the pin after a resend and clears it after a successful verification.
		SharedPreferences myPref = StorageManager.getInstance().getSharedPrefs(_context);
		final RelativeLayout codeVerificationRL = (RelativeLayout) view.findViewById(R.id.codeVerificationRL);
		if (!myPref.getString("PREF_KEY_VERIFICATION_PIN", "").equalsIgnoreCase("")) {
			codeVerificationRL.setVisibility(VISIBLE);
		} else {
			codeVerificationRL.setVisibility(GONE);
		}

		// The callback is left empty; the user data is fetched instead through the /me request in
		// facebookLoginCallback.
		Button_fbLogin.setUserInfoChangedCallback(new LoginButton.UserInfoChangedCallback() {

					@Override
					public void onUserInfoFetched(GraphUser user) {
					}
				});

		Button_twLogin = (TextView) findViewById(R.id.textTWLogin);
		ImageView twImage = (ImageView) findViewById(R.id.TWImage);
		twImage.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(5, 0, 5, 0,Color.parseColor("#2a7fa0")));
		Button_twLogin.setBackground(Utility.getGradientDrawableWithSpecificCornerRound(0, 5, 0, 5,Color.parseColor("#3ca8d0")));

		// A new handle is stored on the shared SocialManager each time this view is built, so
		// unauthorizeTwitter and isTwitterAuthorized act on the handle of the latest view. The
		// login result arrives through authorizeTwitter's ajax callback, not through
		// authenticated().
		SocialManager.getInstance().TwitterHandle = new TwitterHandle((Activity) _context,
				_context.getResources().getString(R.string.consumerKey),
				_context.getResources().getString(R.string.consumerSecret)) {
			@Override
			protected void authenticated(String secret, String token) {
			}
		};
		Button_twLogin.setOnClickListener(this);

		TextView txtSendFbInvitation = (TextView) findViewById(R.id.sendFriendInvites);
		txtSendFbInvitation.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				InvitationManager.getInstance().webFBInvite(aq, _context);
			}
		});

		// With isGalnevelLogin off, the credentials form and the registration button are hidden.
		// With isSocialLogin off, both social buttons are hidden.
		mobAppSettingDataModel = JSONParsingData.getInstance().getMobappAppSettingDataModel(context);
		if (!mobAppSettingDataModel.isGalnevelLogin()) {
			LinearLayout layout = (LinearLayout) view.findViewById(R.id.Linear_layout);
			layout.setVisibility(GONE);
			btn_registration.setVisibility(GONE);
		}
		if (!mobAppSettingDataModel.isSocialLogin()) {
			LinearLayout Button_twlogin = (LinearLayout) findViewById(R.id.Button_twlogin);
			Button_fbLogin.setVisibility(GONE);
			Button_twlogin.setVisibility(GONE);
		}

		TextView TextView_nameLabel = (TextView) findViewById(R.id.TextView_nameLabel);
		TextView phoneText = (TextView) findViewById(R.id.phoneText);
		LoginSettingDataModel loginSettingDataModel = null;
		HomeTabData homeTabData = null;

		// Labels and hints come from tab data stored in the local database. If the tab lookup or
		// the JSON parse fails, the exception is caught, loginSettingDataModel stays null, and the
		// string-resource defaults below are used. The finally block always closes the database.
		DBProvider bdPro = DBProvider.getDatabaseHandle();
		bdPro.open();
		try {
			homeTabData = ((MyGalneVelApplication) _context.getApplicationContext())
					.get_holderActivity().getHomeTabData(29);
			loginSettingDataModel = JSONParsingData.getInstance()
					.setLoginSettingData(
							new JSONObject(bdPro.getSectionsTableManager()
									.getTabData(homeTabData.get_id())));

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			bdPro.close();
		}
		// homeTabData is non-null here, because loginSettingDataModel is only set after the tab
		// lookup has succeeded.
		if (loginSettingDataModel != null) {

			ImageView sectionBG = (ImageView) view
					.findViewById(R.id.sectionBG);
			Utility.setSectionBackgroundImage(context,
					homeTabData.get_id(), sectionBG,
					R.color.catalog_light_bg);

			phoneText.setText(loginSettingDataModel.getPassword());
			txtpass.setHint(loginSettingDataModel.getPassword_hint());
			txtforpass.setText(loginSettingDataModel.getLost_pin_text());
			txtforpass.setPaintFlags(txtforpass.getPaintFlags()
					| Paint.UNDERLINE_TEXT_FLAG);
			// Phone mode uses a phone keypad; email mode switches the keyboard to email input and
			// marks the identifier as an email for the login request.
			if (mobAppSettingDataModel.isPhone()) {
				TextView_nameLabel.setText(loginSettingDataModel.getUsername());
				txtname.setHint(loginSettingDataModel.getUsername_hint());
				txtname.setInputType(InputType.TYPE_CLASS_PHONE);
			} else {
				sIsEmailEntered = true;

				TextView_nameLabel.setText(loginSettingDataModel.getUsername());
				txtname.setHint(loginSettingDataModel.getUsername_hint());
				txtname.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS);

			}

		} else {
			phoneText.setText(_context.getString(R.string.pin));
			txtpass.setHint(_context.getString(R.string.enter_pin));
			if (mobAppSettingDataModel.isPhone()) {
				TextView_nameLabel.setText(_context.getString(R.string.phone));
				txtname.setHint(_context.getString(R.string.enter_phone));
				txtname.setInputType(InputType.TYPE_CLASS_PHONE);
			} else {
				sIsEmailEntered = true;
				TextView_nameLabel.setText(_context.getString(R.string.email));
				txtname.setHint(_context.getString(R.string.enter_emailid));
				txtname.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
			}
		}
		// GROUP_LOGIN is seeded as false only when it has never been written; setData later sets
		// it to true, and the group "1" exits set it back to false.
		SharedPreferences pref1 = _context.getSharedPreferences(
				"GROUP_LOGIN", 0);

		if (!pref1.contains("GROUP_LOGIN")) {
			SharedPreferences.Editor prefEditor1 = pref1.edit();

			prefEditor1.putBoolean("GROUP_LOGIN", false);
			prefEditor1.commit();

		}
		// This shared helper is used to close an open Facebook session before a Twitter or PIN
		// login starts.
		facebookUtilities = FacebookUtilities.getInstance((Activity) _context);

	}

	@Override
	public void onClick(View v) {
		// The pending sign-up values are reread on every tap; only the resend and verify cases use
		// them.
		Session session = Session.getActiveSession();
		SharedPreferences myPref = StorageManager.getInstance().getSharedPrefs(_context);
		String name = myPref.getString("PREF_KEY_NAME", "");
		String email = myPref.getString("PREF_KEY_EMAIL", "");
		String password = myPref.getString("PREF_KEY_PASSWORD", "");
		String phone = myPref.getString("PREF_KEY_PHONE", "");
		String code = myPref.getString("PREF_KEY_VERIFICATION_PIN", "");
		switch (v.getId()) {
			// This button acts as a toggle: a signed-in Twitter user is logged out. Otherwise any
			// open Facebook session is closed first, so only one social login stays active, and
			// Twitter authorization starts.
			case R.id.textTWLogin:
				System.gc();
				if (Utility.isOnline(_context)) {
					if (SocialManager.getInstance().TwitterHandle.authenticated()) {
						unauthorizeTwitter();
					} else {
						if (session.isOpened()) {
							facebookUtilities.onClickLogout();
						}
						authorizeTwitter();
					}
				} else {
					Toast.makeText(_context,
							_context.getString(R.string.internet_not_available),
							Toast.LENGTH_SHORT).show();
				}
				break;
			// Both social sessions are cleared before a PIN login so the stored login type matches
			// the credentials used.
			case R.id.btn_login:
				boolean canEnable = false;
				unauthorizeTwitter();
				hideKeyBoard();

				if (session.isOpened()) {
					facebookUtilities.onClickLogout();
				}

				// The isPhone test comes first in each branch, so only the validator for the
				// current mode runs and shows its own toast. For example, in phone mode "5551234"
				// with PIN "1234" passes. With an empty PIN nothing is sent and no message
				// appears.
				if (mobAppSettingDataModel.isPhone()
						&& isValidPhone((txtname.getText().toString().trim()))
						&& txtpass.getText().toString().trim().length() > 0) {
					canEnable = true;
				} else if (!mobAppSettingDataModel.isPhone()
						&& isValidEmail(txtname.getText().toString().trim())
						&& txtpass.getText().toString().trim().length() > 0) {
					canEnable = true;
				}
				if (canEnable) {
					if (Utility.isOnline(_context)) {

						ExtraRequestData extraRequestData = new ExtraRequestData()
								.addParam("mobapp_id", AppConstants.APP_ID)
								.addParam("deviceId",Utility.getUniqueIdentifierOfDevice(_context))
								.addParam("password",txtpass.getText().toString().trim());

						// The flag was just refreshed by the validator that passed, so the key
						// matches the mode.
						if (sIsEmailEntered) {
							extraRequestData.addParam("email", txtname.getText().toString().trim());
						} else {
							extraRequestData.addParam("login_id", txtname.getText().toString().trim());
						}

						// This case leaves verificationCodeStatus unchanged, so SetPostData
						// chooses its branch from whatever value that field holds.
						sfCallback callback = new sfCallback() {
							@Override
							public void onSuccess(Object result) {
								SetPostData(result.toString());
							}

							@Override
							public void onFailure(Object result) {

							}
						};
						String url = "https://api.fanstore.example/fans/account_check.json";
						MyGalneVelApplication.doPOST(mActivity, url, callback, extraRequestData );

					} else {
						Toast.makeText(_context,_context.getString(R.string.internet_not_available),Toast.LENGTH_SHORT).show();
					}
				}
				break;
			// Setting status 2 before posting makes SetPostData treat the reply as a resend and
			// store the new pin. The stored sign-up values are posted again unchanged. When
			// offline, nothing happens.
			case R.id.btn_resend:
				if (Utility.isOnline(_context)) {
					verificationCodeStatus = 2;

					ExtraRequestData extraRequestData = new ExtraRequestData()
							.addParam("mobapp_id", AppConstants.APP_ID)
							.addParam("login_id", phone)
							.addParam("password", password)
							.addParam("firstName", name)
							.addParam("email", email);

					sfCallback callback = new sfCallback() {
						@Override
						public void onSuccess(Object result) {
							SetPostData(result.toString());
						}

						@Override
						public void onFailure(Object result) {

						}
					};
					String url = "https://api.fanstore.example/fans/account_create.json";
					MyGalneVelApplication.doPOST(mActivity, url, callback, extraRequestData );
				}
				break;
			case R.id.btn_VerificationLogin:
				// The typed code is trimmed and compared against the stored pin without regard to
				// case; a mismatch only shows a toast and sends nothing.
				if (txtcode.getText().toString().trim().equalsIgnoreCase(code)) {
					// Set before posting so that SetPostData finishes the sign-up from the reply.
					verificationCodeStatus = 1;
					if (Utility.isOnline(_context)) {
						String url = "https://api.fanstore.example/fans/account_create.json";
						sfCallback callback = new sfCallback() {
							@Override
							public void onSuccess(Object result) {
								// SetPostData reparses the reply from its string form. The
								// analytics step here needs the JSON result type requested below
								// to cast the result to JSONObject.
								SetPostData(result.toString());
								Map<String, String> extraData = new HashMap<>();
								extraData.put("result", "" + ((JSONObject) result).optJSONObject("result").toString());
								SegmentAnalytics.getInstance(mActivity).sendTrackEventData("Signup Verfication", extraData);
							}

							@Override
							public void onFailure(Object result) {

							}
						};
						ExtraRequestData extraRequestData = new ExtraRequestData()
								.addParam("mobapp_id", AppConstants.APP_ID)
								.addParam("email", email)
								.addParam("login_id", phone)
								.addParam("verify", "1")
								.addParam("password", password)
								.addParam("firstName", name)
								.setResultType(ExtraRequestData.ResultType.JSON);
						MyGalneVelApplication.doPOST(mActivity, url, callback, extraRequestData );
					}

				} else {
					Toast.makeText(_context, "Please Enter Valid code", Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.txtforpass:
				// Value 1 asks the listener to show the forgot-PIN view; value 2, below, asks for
				// the registration view.
				isetview.setView(1);
				break;
			case R.id.btn_registration:
				isetview.setView(2);
				break;
		}

	}

	/**
	 * Sends a social sign-in as a GET with JSON result type. For Twitter, the email argument
	 * carries the Twitter id, as twitterLoginResultHandler passes it. The original arguments are
	 * handed on to registerOnCMS with the reply, because registerOnCMS stores the name and photo
	 * from the social provider, not from the server.
	 */
	public void callRegisterOnCMS(final String email, final String name,
			final String photo, final String birthday, final LoginType loginType) {

		String DeviceID = Utility.getUniqueIdentifierOfDevice(_context);

		ExtraRequestData extraRequestData = new ExtraRequestData()
				.addParam("deviceId", DeviceID)
				.addParam("deviceType", "2")
				.addParam("firstName", name)
				.addParam("email", email)
				.addParam("userPhoto", photo)
				.addParam("loginVia", "2")
				.addParam("mobapp_id", AppConstants.APP_ID)
				.setResultType(ExtraRequestData.ResultType.JSON	);

		// Birthday is added only when the provider supplied one; the Twitter path always passes
		// null.
		if(birthday != null){
			extraRequestData.addParam("birthYear",birthday);
		}

		// The country is sent only when the cart holds a location with a country.
		if (Cart.getInstance().getLocationDataModel() != null
				&& Cart.getInstance().getLocationDataModel().getCountryDataModel() != null) {
			extraRequestData.addParam("country_id",""+ Cart.getInstance().getLocationDataModel().getCountryDataModel().getId());
		}
		String url = "https://api.fanstore.example/fans/signin.json";
		sfCallback callback = new sfCallback() {
			@Override
			public void onSuccess(Object result) {
				signInRequest = null;
				registerOnCMS((JSONObject) result, loginType, email, name, photo, birthday);
			}

			@Override
			public void onFailure(Object result) {
				signInRequest = null;
			}
		};
		// Keeping the request marks a sign-in as in flight for facebookLoginCallback until one of
		// the callbacks above resets it.
		signInRequest = MyGalneVelApplication.doGET(mActivity, url, callback, extraRequestData);
	}
	
	public boolean isValidEmail(CharSequence target) {
		boolean result = false;
		if (mobAppSettingDataModel.isPhone()) {
			sIsEmailEntered = false;
			result= false;
			Toast.makeText(_context, R.string.enter_phone_number,Toast.LENGTH_SHORT).show();
		} else {
			if (target == null) {
				result = false;
			} else {
				result = Patterns.EMAIL_ADDRESS.matcher(target).matches();
			}
			if (result) {
				sIsEmailEntered = true;
			} else {
				Toast.makeText(_context, R.string.enter_valid_email,Toast.LENGTH_SHORT).show();
			}
		}
		return result;
	}

	/**
	 * Mirror of isValidEmail for phone mode, using Patterns.PHONE. A match clears sIsEmailEntered
	 * so the login request sends "login_id".
	 */
	public boolean isValidPhone(CharSequence target) {
		boolean result = false;
		if (!mobAppSettingDataModel.isPhone()) {
			result = false;
			Toast.makeText(_context, R.string.enter_email,Toast.LENGTH_SHORT).show();
		} else {
			if (target == null) {
				result = false;
			} else {
				result = Patterns.PHONE.matcher(target).matches();
			}
			if (result) {
				sIsEmailEntered = false;
			} else {
				Toast.makeText(_context, R.string.enter_valid_phone,Toast.LENGTH_SHORT).show();
			}
		}
		return result;
	}

	/**
	 * Handles every account reply. A result status of 0 only shows the server's error text. Any
	 * other status goes to the resend branch (2), the verify branch (1) or the plain login branch.
	 * A JSONException from a missing key is caught at the end; when it comes before the commit, no
	 * preferences are written.
	 */
	public void SetPostData(String data) {

		try {
			JSONObject _jobj = new JSONObject(data);
			Log.e("UserData", "**VarificationCode "
					+ verificationCodeStatus);
			if (_jobj.getJSONObject("result").getInt("status") == 0) {
				Toast.makeText(_context, _jobj.getJSONObject("result")
						.getString("error"), Toast.LENGTH_SHORT).show();
			} else {
				// The resend branch resets the status first, then stores the returned code as the
				// new pending pin. It rewrites the pending name, email, password and phone with
				// their current values in the same commit. The return keeps the reply out of the
				// login branch.
				if (verificationCodeStatus == 2) {
					verificationCodeStatus = -1;
					try {
						if (!_jobj.getJSONObject("result").isNull("verification_code")) {
							String code = _jobj.getJSONObject("result").getString("verification_code");
							Toast.makeText(_context, _jobj.getJSONObject("result")
									.getString("message"), Toast.LENGTH_SHORT).show();

							// Keep the pending sign-up data and store the new verification pin
							SharedPreferences myPref = StorageManager.getInstance()
									.getSharedPrefs(_context);
							String name = myPref.getString("PREF_KEY_NAME", "");
							String email = myPref.getString("PREF_KEY_EMAIL", "");
							String password = myPref.getString("PREF_KEY_PASSWORD", "");
							String phone = myPref.getString("PREF_KEY_PHONE", "");
							SharedPreferences.Editor editor = myPref.edit();
							editor.putString("PREF_KEY_VERIFICATION_PIN", code);
							editor.putString("PREF_KEY_NAME", name);
							editor.putString("PREF_KEY_EMAIL", email);
							editor.putString("PREF_KEY_PASSWORD", password);
							editor.putString("PREF_KEY_PHONE", phone);
							editor.commit();
						} else {
							Toast.makeText(_context, _jobj.getJSONObject("result")
									.getString("message"), Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					return;
				} else if (verificationCodeStatus == 1) {
					verificationCodeStatus = -1;
					try {

						SharedPreferences myPref = StorageManager.getInstance()
								.getSharedPrefs(_context);
						SharedPreferences.Editor prefEditor = myPref.edit();
						prefEditor.putString("PREFS_FAN_ID", _jobj
								.getJSONObject("result").getString("fan_id"));
						prefEditor.putString("PREFS_FAN_NAME", _jobj
								.getJSONObject("result").getString("name"));
						prefEditor.putString("PREFS_FAN_EMAIL", _jobj
								.getJSONObject("result").getString("email"));
						prefEditor.putString("PREFS_FAN_PHOTO", _jobj
								.getJSONObject("result").getString("photo"));
						prefEditor.putString("PREFS_FAN_PHONE", _jobj
								.getJSONObject("result").getString("login_id"));
						prefEditor.putString("PREFS_LOGIN_TYPE",
								LoginType.PREVIEW.toString());

						// An optional field that is JSON null comes back from getString as the
						// text "null", which is stored as an empty string; a missing key leaves
						// the preference as it was.
						if (_jobj.getJSONObject("result").has("extra_info")) {
							prefEditor
									.putString(
											"PREFS_FAN_EXTRA_INFO",
											_jobj.getJSONObject("result")
													.getString("extra_info")
													.equalsIgnoreCase("null") ? ""
													: _jobj.getJSONObject(
															"result").getString(
															"extra_info"));
						}

						if (_jobj.getJSONObject("result").has("locations")) {
							prefEditor
									.putString(
											"PREFS_FAN_SELECTED_LOCATIONS",
											_jobj.getJSONObject("result")
													.getString("locations")
													.equalsIgnoreCase("null") ? ""
													: _jobj.getJSONObject(
															"result")
															.getString(
																	"locations"));
						}

						if (_jobj.getJSONObject("result").has("interests")) {
							prefEditor
									.putString(
											"PREFS_FAN_SELECTED_INTERESTS",
											_jobj.getJSONObject("result")
													.getString("interests")
													.equalsIgnoreCase("null") ? ""
													: _jobj.getJSONObject(
															"result")
															.getString(
																	"interests"));
						}

						if (_jobj.getJSONObject("result").has("bar_code")) {
							prefEditor
									.putString(
											"PREFS_FAN_BAR_CODE",
											_jobj.getJSONObject("result")
													.getString("bar_code")
													.equalsIgnoreCase("null") ? ""
													: _jobj.getJSONObject(
															"result")
															.getString(
																	"bar_code"));
						}
						// The pending pin and sign-up values are cleared in the same commit as the
						// fan data, so the code panel stays hidden the next time this view is
						// built.
						prefEditor.putString("PREF_KEY_VERIFICATION_PIN", "");
						prefEditor.putString("PREF_KEY_NAME", "");
						prefEditor.putString("PREF_KEY_EMAIL", "");
						prefEditor.putString("PREF_KEY_PASSWORD", "");
						prefEditor.putString("PREF_KEY_PHONE", "");
						prefEditor.commit();

						// Group "1" finishes the Activity at once; any other group first reloads
						// store data. The server's message toast is shown in either case.
						if (_jobj.getJSONObject("result").getString("group")
								.equals("1")) {
							((Activity) _context).setResult(Activity.RESULT_OK);
							((Activity) _context).finish();
						} else {
							callBigAPI();
						}
						if (_jobj.getJSONObject("result").has("message")) {
							Toast.makeText(
									_context,
									_jobj.getJSONObject("result").getString(
											"message"), Toast.LENGTH_SHORT)
									.show();
						}
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					return;
				}
				// The plain login branch is reached when the status is neither 1 nor 2.
				SharedPreferences myPref = StorageManager.getInstance().getSharedPrefs(_context);
				SharedPreferences.Editor prefEditor = myPref.edit();
				prefEditor.putString("PREFS_FAN_ID", _jobj.getJSONObject("result").getString("fan_id"));
				// A photo of "null" or "" is stored as null, so readers of PREFS_FAN_PHOTO see no
				// photo rather than the text "null".
				if (!_jobj.getJSONObject("result").getString("photo").equalsIgnoreCase("null") && !_jobj.getJSONObject("result").getString("photo").equalsIgnoreCase("")) {
					prefEditor.putString("PREFS_FAN_PHOTO", _jobj.getJSONObject("result").getString("photo"));
				} else {
					prefEditor.putString("PREFS_FAN_PHOTO", null);
				}

				// A name of "null" is replaced by a fixed default display name.
				prefEditor.putString("PREFS_FAN_NAME", _jobj.getJSONObject("result").getString("name").equalsIgnoreCase("null") ? "Fanstore User" : _jobj.getJSONObject("result").getString("name"));
				prefEditor.putString("PREFS_FAN_PHONE", _jobj.getJSONObject("result").getString("login_id"));
				prefEditor.putString("PREFS_FAN_EMAIL", _jobj	.getJSONObject("result").getString("email"));
				String groupID = "";
				// A null group counts as group "1". The same value is stored as the group type for
				// callBigAPI and is tested below.
				groupID = _jobj.getJSONObject("result").getString("group").equalsIgnoreCase("null") ? "1" : _jobj	.getJSONObject("result").getString("group");

				prefEditor.putString("PREFS_FAN_GROUP_TYPE", _jobj.getJSONObject("result").getString("group").equalsIgnoreCase("null") ? "1" : _jobj.getJSONObject("result").getString("group"));
				prefEditor.putString("PREFS_LOGIN_TYPE", LoginType.PREVIEW.toString());

				if (_jobj.getJSONObject("result").has("extra_info")) {
					prefEditor.putString("PREFS_FAN_EXTRA_INFO", _jobj.getJSONObject("result").getString("extra_info").equalsIgnoreCase("null") ? "" : _jobj.getJSONObject("result").getString("extra_info"));
				}
				if (_jobj.getJSONObject("result").has("locations")) {
					prefEditor.putString("PREFS_FAN_SELECTED_LOCATIONS", _jobj.getJSONObject("result").getString("locations").equalsIgnoreCase("null") ? "" : _jobj.getJSONObject("result").getString("locations"));
				}

				if (_jobj.getJSONObject("result").has("interests")) {
					prefEditor.putString("PREFS_FAN_SELECTED_INTERESTS", _jobj.getJSONObject("result").getString("interests").equalsIgnoreCase("null") ? "" : _jobj.getJSONObject("result").getString("interests"));
				}
				if (_jobj.getJSONObject("result").has("bar_code")) {
					prefEditor.putString("PREFS_FAN_BAR_CODE", _jobj.getJSONObject("result").getString("bar_code").equalsIgnoreCase("null") ? "" : _jobj.getJSONObject("result").getString("bar_code"));
				}
				prefEditor.commit();

				// The whole result object is sent both as the user identity and with a "Login"
				// track event.
				Map<String, String> extraData = new HashMap<>();
				extraData.put("result", "" + _jobj.getJSONObject("result").toString());
				SegmentAnalytics.getInstance(mActivity).sendIdentity(extraData);
				SegmentAnalytics.getInstance(mActivity).sendTrackEventData("Login", extraData);
				// A null first_order counts as false; otherwise getBoolean accepts true or the
				// text "true" and throws on any other value.
				AppConstants.isFirstOrderDiscountFromLogin = _jobj.getJSONObject("result").getString("first_order").equalsIgnoreCase("null") ? false : _jobj.getJSONObject("result").getBoolean("first_order");
				JSONObject jobj = _jobj.getJSONObject("result");
				// A server address is imported only while the local delivery-address table is
				// empty. Any row sharing its first address line is deleted before saving, and this
				// path stores the zipcode as the second address line. Database errors are caught,
				// and the finally block always closes the database.
				if (jobj.has("shipping_address")) {
					DBProvider dbPro = DBProvider.getDatabaseHandle();
					dbPro.open();
					try {

						if (dbPro.getMenuTableManager().isTableEmpty(
								"MENUS_DELIVERY_ADDRESSES")) {
							jobj = jobj.getJSONObject("shipping_address");
							DeliveryAddress deliveryAddress = new DeliveryAddress();

							deliveryAddress.setName(jobj.getString("name"));
							String titleData = jobj.getString("address_line_1");
							deliveryAddress.setTitle(jobj
									.getString("address_line_1"));
							deliveryAddress.setCountryCode("");
							deliveryAddress.setPhone(jobj.getString("phone"));
							deliveryAddress.setEmail(jobj.getString("email"));
							deliveryAddress.setAddressLine1(jobj
									.getString("address_line_1"));
							deliveryAddress.setAddressLine2(jobj
									.getString("zipcode"));
							deliveryAddress.setCity(jobj.getString("city"));
							DeliveryAddressList addressList = DeliveryAddressList
									.getInstance();
							addressList.addAddressInList(deliveryAddress);
							if (!titleData.equals("")) {
								dbPro.getMenuTableManager().deleteAddress(
										titleData);
							}

							dbPro.getMenuTableManager()
									.saveDeliveryAddressDataIntoSQLite(
											(Activity) _context,
											deliveryAddress);
						}

					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						dbPro.close();
					}
				}

				// Group "1" clears GROUP_LOGIN and returns RESULT_OK straight away; any other
				// group reloads store data, and setData then finishes the Activity.
				if (groupID.equals("1")) {
					SharedPreferences pref1 = _context
							.getSharedPreferences("GROUP_LOGIN",
									0);
					prefEditor = pref1.edit();
					prefEditor.putBoolean("GROUP_LOGIN", false);
					prefEditor.commit();
					Intent resultIntent = new Intent();
					((Activity) _context).setResult(Activity.RESULT_OK,
							resultIntent);
					((Activity) _context).finish();
				} else {
					callBigAPI();
				}

			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the handle that the most recent initUi stored on SocialManager.
	 */
	public boolean isTwitterAuthorized() {

		return SocialManager.getInstance().TwitterHandle.authenticated();

	}

	/**
	 * Does nothing unless Twitter is signed in. Otherwise it drops the handle's session, writes
	 * null over the token and secret entries in the default preferences, and then logs out through
	 * SocialManager.
	 */
	public void unauthorizeTwitter() {

		if (SocialManager.getInstance().TwitterHandle.authenticated()) {

			SocialManager.getInstance().TwitterHandle.unauth();

			String TW_TOKEN = "aq.tw." + "token";
			String TW_SECRET = "aq.tw." + "secret";
			SharedPreferences.Editor editor = PreferenceManager
					.getDefaultSharedPreferences(_context).edit();
			editor.putString(TW_TOKEN, null);
			editor.putString(TW_SECRET, null);
			editor.commit();

			SocialManager.getInstance().logout(_context);
		}
	}

	/**
	 * AQuery runs the Twitter authorization through the handle when needed, shows the progress
	 * bar, then fetches the account. The result is delivered by reflection to the method named in
	 * the string, so that public method's name and signature must stay as they are.
	 */
	public void authorizeTwitter() {

		String url = "https://api.twitter.com/1.1/account/verify_credentials.json";
		aq.auth(SocialManager.getInstance().TwitterHandle).progress(
				R.id.loginProgressBar).ajax(url, JSONObject.class, this,
				"twitterLoginResultHandler");
	}

	/**
	 * The status is logged whatever the outcome. With no JSON, a retry dialog is shown. When a key
	 * is missing, the JSONException is caught and no sign-in is sent.
	 */
	public void twitterLoginResultHandler(String url, JSONObject userJsonObject,
			AjaxStatus status) {

		if (userJsonObject != null) {
			try {
				String profile_image_url = userJsonObject
						.getString("profile_image_url");
				String name = userJsonObject.getString("name");
				String id = userJsonObject.getString("id");

				// The Twitter id goes in the email slot and the birthday is null, matching what
				// callRegisterOnCMS expects for Twitter.
				callRegisterOnCMS(id, name, profile_image_url, null,
						LoginType.TWITTER);

			} catch (JSONException e) {

				e.printStackTrace();
			}

		} else {
			Utility.showDialog(mActivity, mActivity.getString(R.string.app_name), "Something went wrong.Please try again later.");
		}
		Log.d("MTK", "status code:" + status.getCode() +  "\n error:" + status.getError());

	}

	/**
	 * Completes a social sign-in. The reply must carry result status "1". The name and photo saved
	 * are the provider's, not the server's, and only Facebook logins store the returned social id.
	 */
	private void registerOnCMS(JSONObject data, LoginType loginType, String email, String name, String photo, String birthday) {

		Map<String, String> extraData = new HashMap<>();
		extraData.put("result", "" + data.optJSONObject("result").toString());
		SegmentAnalytics.getInstance(mActivity).sendTrackEventData("Login", extraData);

		JSONObject jobj = data;
		boolean isRegisterSuccess = true;

		Log.e("Result", "Result " + jobj.toString());
		String groupID = "";
		try {
			jobj = jobj.getJSONObject("result");
			String succes = jobj.getString("status");

			// Any missing required key throws into the outer catch, which marks the sign-in as
			// failed.
			if (jobj != null && succes.equalsIgnoreCase("1")) {
				isRegisterSuccess = true;
				SharedPreferences myPref = StorageManager.getInstance().getSharedPrefs(_context);
				SharedPreferences.Editor prefEditor = myPref.edit();
				if (loginType.toString().equalsIgnoreCase(LoginType.FACEBOOK.toString())) {
					prefEditor.putString("PREFS_FACEBOOK_ID",jobj.getString("social_id"));
				}
				prefEditor.putString("PREFS_FAN_ID", jobj.getString("fan_id"));
				prefEditor.putString("PREFS_FAN_NAME", name);
				prefEditor.putString("PREFS_FAN_PHOTO", photo);
				prefEditor.putString("PREFS_FAN_EMAIL", jobj.getString("email"));
				prefEditor.putString("PREFS_FAN_PHONE", jobj.getString("login_id"));
				// optString gives "" for a missing group, so the cases differ. A JSON null group
				// becomes "1" and finishes at once. A missing group stays "" and, not being "1",
				// leads to callBigAPI.
				if(jobj.optString("group").equalsIgnoreCase("null")){
					groupID = "1";
				} else {
					groupID = jobj.optString("group");
				}
				prefEditor.putString("PREFS_FAN_GROUP_TYPE", groupID);
				prefEditor.putString("PREFS_LOGIN_TYPE", loginType.toString());
				if (jobj.has("extra_info")) {
					prefEditor
							.putString(
									"PREFS_FAN_EXTRA_INFO",
									jobj.getString("extra_info")
											.equalsIgnoreCase("null") ? "" : jobj
											.getString("extra_info"));
				}
				// This reply is read with capitalized location and interest keys, unlike the
				// account replies.
				if (jobj.has("Locations")) {
					prefEditor
							.putString(
									"PREFS_FAN_SELECTED_LOCATIONS",
									jobj.getString("Locations").equalsIgnoreCase(
											"null") ? "" : jobj
											.getString("Locations"));
				}

				if (jobj.has("Interests")) {
					prefEditor
							.putString(
									"PREFS_FAN_SELECTED_INTERESTS",
									jobj.getString("Interests").equalsIgnoreCase(
											"null") ? "" : jobj.getString("Interests"));
				}
				if (jobj.has("bar_code")) {
					prefEditor
							.putString(
									"PREFS_FAN_BAR_CODE",
									jobj.getString("bar_code")
											.equalsIgnoreCase("null") ? "" : jobj
											.getString("bar_code"));
				}
				prefEditor.commit();
				// A missing or non-boolean first_order gives false.
				AppConstants.isFirstOrderDiscountFromLogin = jobj.optBoolean("first_order");
				// Same import rule as the login branch: only into an empty table, deleting any row
				// with the same first line. Here the second address line comes from the
				// address_line_2 field.
				if (jobj.has("shipping_address")) {
					DBProvider dbPro = DBProvider.getDatabaseHandle();
					dbPro.open();
					try {

						if (dbPro.getMenuTableManager().isTableEmpty(
								"MENUS_DELIVERY_ADDRESSES")) {
							jobj = jobj.getJSONObject("shipping_address");
							DeliveryAddress deliveryAddress = new DeliveryAddress();

							deliveryAddress.setName(jobj.getString("name"));
							String titleData = jobj.getString("address_line_1");
							deliveryAddress.setTitle(jobj.getString("address_line_1"));
							deliveryAddress.setCountryCode("");
							deliveryAddress.setPhone(jobj.getString("phone"));
							deliveryAddress.setEmail(jobj.getString("email"));
							deliveryAddress.setAddressLine1(jobj.getString("address_line_1"));
							deliveryAddress.setAddressLine2(jobj.getString("address_line_2"));
							deliveryAddress.setCity(jobj.getString("city"));
							DeliveryAddressList addressList = DeliveryAddressList.getInstance();
							addressList.addAddressInList(deliveryAddress);

							if (!titleData.equals("")) {
								dbPro.getMenuTableManager().deleteAddress(titleData);
							}
							dbPro.getMenuTableManager().saveDeliveryAddressDataIntoSQLite((Activity) _context, deliveryAddress);
						}

					} catch (Exception ex) {
						ex.printStackTrace();
					} finally {
						dbPro.close();
					}
				}
			}else{
				isRegisterSuccess = false;
			}

		}catch(Exception ex){
			isRegisterSuccess = false;
			ex.printStackTrace();
		}

		// Success and failure toasts exist only for Facebook and Twitter; other login types get no
		// message.
		if(isRegisterSuccess){
			if (loginType == LoginType.FACEBOOK) {
				Toast.makeText(_context,
						getResources().getString(R.string.fb_login_success),
						Toast.LENGTH_SHORT).show();
			} else if (loginType == LoginType.TWITTER) {
				Toast.makeText(_context,
						getResources().getString(R.string.tw_login_success),
						Toast.LENGTH_SHORT).show();
			}
		}else {
			if (loginType == LoginType.FACEBOOK) {
				Toast.makeText(_context,
						getResources().getString(R.string.fb_login_failed),
						Toast.LENGTH_SHORT).show();
			} else if (loginType == LoginType.TWITTER) {
				Toast.makeText(_context,
						getResources().getString(R.string.tw_login_failed),
						Toast.LENGTH_SHORT).show();
			}
		}


		// On failure the Activity stays open so the user can try again.
		if (!isRegisterSuccess) {
			return;
		}

		if (groupID.equals("1")) {
			SharedPreferences pref1 = _context.getSharedPreferences("GROUP_LOGIN", 0);
			SharedPreferences.Editor prefEditor = pref1.edit();

			prefEditor.putBoolean("GROUP_LOGIN", false);
			prefEditor.commit();

			Intent resultIntent = new Intent();
			((Activity) _context).setResult(Activity.RESULT_OK, resultIntent);
			((Activity) _context).finish();


		} else {

			callBigAPI();
		}

	}

	/**
	 * Prepares a full reload of store data. Any non-empty group other than "1" has its stored
	 * "version" reset to "0", while an empty group or group "1" leaves it untouched.
	 * DataStoreModel is given this view as its ISetData listener, and that listener's SetData runs
	 * setData.
	 */
	private void callBigAPI() {
		SharedPreferences prefs = _context.getSharedPreferences(
				AppConstants.APP_PREFS, Activity.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = prefs.edit();

		String groupID = prefs.getString("PREFS_FAN_GROUP_TYPE", "");

		if (groupID != null && !groupID.equals("")) {
			if (!groupID.equals("1")) {
				editor.putString("version", "0");
			}
		}
		editor.commit();

		DataStoreModel dataModal = new DataStoreModel(_context,
				AppConstants.APP_ID, true);
		dataModal.setData(this);
	}

	@Override
	public void SetData() {
		setData();
	}

	/**
	 * Marks GROUP_LOGIN as true and refreshes the app category from the stored "Mobapp" JSON. It
	 * then finishes the host Activity with RESULT_OK, which is where the non-group-1 login paths
	 * end.
	 */
	private void setData() {

		SharedPreferences prefs = _context.getSharedPreferences(
				AppConstants.APP_PREFS, Activity.MODE_MULTI_PROCESS);	
		
		
		SharedPreferences pref1 = _context.getSharedPreferences(
				"GROUP_LOGIN", 0);
		SharedPreferences.Editor prefEditor = pref1.edit();

		prefEditor.putBoolean("GROUP_LOGIN", true);
		prefEditor.commit();

		

		try {
			AppConstants.APP_CATEGORY = JSONParsingData
					.getInstance().setMobappDataModel(
							new JSONObject(prefs
									.getString("Mobapp", null)))
					.getCategory_id();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// isexpress is turned on only when the category equals 20 and is cleared for every other
		// value.
		if (AppConstants.APP_CATEGORY == 20) {
			AppConstants.isexpress = true;

		} else {
			AppConstants.isexpress = false;
		}

		Intent resultIntent = new Intent();
		((Activity) _context).setResult(Activity.RESULT_OK, resultIntent);
		((Activity) _context).finish();
	
	}

	/**
	 * Most Facebook session states are only logged. OPENED and OPENED_TOKEN_UPDATED both fetch the
	 * Graph user and send it to callRegisterOnCMS, unless a sign-in request is already in flight.
	 * CLOSED shows the logout toast.
	 */
	@Override
	public void facebookLoginCallback(Session session, SessionState state,
			Exception exception) {

		switch (session.getState()) {
			case CREATED:
				Log.i("Facebook", "" + session);
				break;
			case CREATED_TOKEN_LOADED:
				Log.i("Facebook", "" + session);
				break;
			case OPENING:
				Log.i("Facebook", "" + session);
				break;
			case OPENED:
				Log.i("Facebook", "" + session);
				// make request to the /me API
				if (signInRequest == null) {
					// The request runs asynchronously. A user without an email stops here without
					// a message, because the email is the sign-in key sent to the server.
					Request request = Request.newMeRequest(session, new Request.GraphUserCallback() {
								// callback after Graph API response with user
								// object
								@Override
								public void onCompleted(GraphUser user, Response response) {
									if (user != null) {
										System.out.println("User=" + user);

										String name = user.getName();
										String id = user.getId();
										String email = (String) user.asMap()
												.get("email");
										String birthday = user.getBirthday();
										// The photo is a URL built from the user id that asks for
										// a 200 by 200 square picture.
										String photo = "http://graph.facebook.com/"
												+ id
												+ "/picture?type=square&width=200&height=200";
										if (email == null || email
												.equalsIgnoreCase("null")) {
											return;
										}
										callRegisterOnCMS(email, name, photo,
												birthday, LoginType.FACEBOOK);

									}
									if (response != null) {
										System.out.println("Response=" + response);
									}
								}
							});
					request.executeAsync();
				}
				break;
			case OPENED_TOKEN_UPDATED:
				Log.i("Facebook", "" + session);
				// make request to the /me API

				if (signInRequest == null) {
					Request request = Request.newMeRequest(session, new Request.GraphUserCallback() {
								// callback after Graph API response with user
								// object
								@Override
								public void onCompleted(GraphUser user, Response response) {
									if (user != null) {
										System.out.println("User=" + user);

										String name = user.getName();
										String id = user.getId();
										String email = (String) user
												.asMap().get("email");
										String birthday = user.getBirthday();
										String photo = "http://graph.facebook.com/"
												+ id
												+ "/picture?type=square&width=200&height=200";
										if (email == null || email
												.equalsIgnoreCase("null")) {
											return;
										}
										callRegisterOnCMS(email, name, photo,
												birthday, LoginType.FACEBOOK);
									}
									if (response != null) {
										System.out.println("Response=" + response);
									}
								}
							});
					request.executeAsync();
				}
				break;
			case CLOSED_LOGIN_FAILED:
				Log.i("Facebook", "" + session);

				break;
			case CLOSED:
				Toast.makeText(_context, R.string.logout_successful, Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
		}
		Log.i("Facebook", "" + session);
	}


	/**
	 * The password field's window token is used only to reach the window holding the keyboard; any
	 * attached view in the same window would do.
	 */
	private void hideKeyBoard(){
		InputMethodManager inputManager = (InputMethodManager) mActivity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(txtpass.getWindowToken(), 0);
	}
}
