/*
 * A LinearLayout login panel with three labelled buttons: store login, Facebook and Twitter. Each
 * button either starts a sign-in or asks the user to confirm a logout. initUi reads the stored
 * login type from shared preferences, styles the buttons so the active provider stands out, and
 * registers the view as the Facebook session callback. After a successful provider login, a
 * profile request feeds a GET to the fan sign-in endpoint. registerOnCMS then writes the reply
 * into preferences. For groups other than "1", callBigAPI reloads data through DataStoreModel,
 * which calls back SetData; isLogout decides whether that callback finishes a login or a logout.
 */
package com.galnevel.storelogin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.auth.TwitterHandle;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.util.AQUtility;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;
import com.galnevel.Sunburn.ExtraRequestData;
import com.galnevel.Sunburn.MyGalneVelApplication;
import com.galnevel.Sunburn.R;
import com.galnevel.Sunburn.SnapRequestWrapper;
import com.galnevel.datamodel.DataStoreModel;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.ButtonCustomStyle;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.datamodel.entities.ISetData;
import com.galnevel.datamodel.entities.MobAppSettingDataModel;
import com.galnevel.db.DBProvider;
import com.galnevel.entities.menu.Cart;
import com.galnevel.entities.menu.DeliveryAddress;
import com.galnevel.entities.menu.DeliveryAddressList;
import com.galnevel.social.LoginType;
import com.galnevel.social.SocialManager;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.StorageManager;
import com.galnevel.utilities.Utility;
import com.galnevel.utilities.facebook.FacebookUtilities;
import com.galnevel.utilities.facebook.IFacebookCallback;
import com.galnevel.utilities.sfCallback;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has three roles: click listener for the three login labels, ISetData target whose SetData is
 * called once DataStoreModel finishes loading, and IFacebookCallback receiver for Facebook session
 * state changes.
 */
public class LoginScreen extends LinearLayout implements View.OnClickListener,
		ISetData, IFacebookCallback {

	/**
	 * Assigned only in initUi, which only the AttributeSet constructor calls; with the
	 * single-argument constructor this and every view field stay null.
	 */
	Context _context;
	/**
	 * Bound to the context in initUi; authorizeTwitter replaces it with an AQuery carrying the
	 * Twitter auth handle and progress view.
	 */
	AQuery aq;
	ISetView isetview;
	View rootLayout;
	TextView textStoreLogin, textFBLogin, textTWLogin;
	/**
	 * App preferences from StorageManager; read for "PREFS_LOGIN_TYPE" (which provider is logged
	 * in) and "all" (JSON used to build the button style).
	 */
	SharedPreferences myPref;
	/**
	 * True only when the stored login type is PREVIEW; set once in initUi.
	 */
	boolean isStoreLogin = false;
	/**
	 * Set to true by every confirmed logout before callBigAPI may run, so the later asynchronous
	 * SetData callback takes the logout branch of setData instead of the login branch.
	 */
	private boolean isLogout = false;
	private FacebookUtilities facebookUtilities;
	/**
	 * Parsed from the "all" preference; stays null when parsing fails, and then each styling
	 * method falls back to fixed hex colours.
	 */
	private ButtonCustomStyle buttonCustomStyle;
	/**
	 * Hosting Activity, handed to MyGalneVelApplication.doGET as the owner of the sign-in
	 * requests.
	 */
	private Activity mActivity;
	/**
	 * The cast throws ClassCastException when the context is not an Activity; this constructor
	 * does not call initUi, so no layout is inflated.
	 */
	public LoginScreen(Context context) {
		super(context);
		mActivity = (Activity)context;
	}

	/**
	 * Used when inflated from XML; initUi runs before mActivity is assigned, but it casts _context
	 * itself wherever it needs the Activity.
	 */
	public LoginScreen(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initUi(context);
		mActivity = (Activity)context;

	}

	/**
	 * Builds the whole screen in order: inflate and wire the labels, install a Twitter handle,
	 * load the style, style the buttons by login type, hide buttons per app settings, register the
	 * Facebook callback, then auto-start Facebook login if a check-in is pending.
	 */
	private void initUi(Context context) {
		_context = context;
		aq = new AQuery(_context);
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this as root attaches the layout's children to this LinearLayout and
		// returns this, so rootLayout is the view itself.
		rootLayout = mInflater.inflate(R.layout.login_screen, this);

		textStoreLogin = (TextView) rootLayout.findViewById(R.id.textStoreLogin);
		textStoreLogin.setOnClickListener(this);

		textFBLogin = (TextView) rootLayout.findViewById(R.id.textFBLogin);
		textFBLogin.setOnClickListener(this);

		textTWLogin = (TextView) rootLayout.findViewById(R.id.textTWLogin);
		textTWLogin.setOnClickListener(this);

		// Replaces the TwitterHandle on the SocialManager singleton every time a LoginScreen is
		// built, using consumer key and secret from string resources; the authenticated override
		// only writes debug logs.
		SocialManager.getInstance().TwitterHandle = new TwitterHandle(
				(Activity) _context, getResources().getString(R.string.consumerKey),
				getResources().getString(R.string.consumerSecret)) {
			protected void authenticated(String secret, String token) {
				AQUtility.debug("secret", secret);
				AQUtility.debug("token", token);
			};
		};

		myPref = StorageManager.getInstance().getSharedPrefs(this._context);

		HomeTabData homeTabData = null;
		// Both lookups share one try block: if getHomeTabData throws, the style is never parsed
		// and buttonCustomStyle stays null, as it also does for an unparsable "all" value.
		try {
			homeTabData = ((MyGalneVelApplication) _context
					.getApplicationContext()).get_holderActivity()
					.getHomeTabData(29);
			buttonCustomStyle =JSONParsingData.getInstance().setButtonStyle(
					new JSONObject(myPref.getString("all", null)));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The section background image is applied only when home tab data was found.
		if (homeTabData != null) {
			ImageView sectionBG = (ImageView) rootLayout
					.findViewById(R.id.sectionBG);
			Utility.setSectionBackgroundImage(context, homeTabData.get_id(),
					sectionBG, R.color.catalog_light_bg);
		}
		// The stored value is a LoginType.toString(); the empty default means nothing is stored
		// and selects the final else branch.
		String loginType = myPref
				.getString("PREFS_LOGIN_TYPE", "");
		TextView loginText = (TextView) rootLayout
				.findViewById(R.id.loginText);
		// Each branch sets isStoreLogin and the "logged in with" label, then calls one styling
		// method; e.g. a stored value equal to LoginType.TWITTER.toString() takes the second
		// branch and runs setTwitterButton.
		if (loginType.equals(LoginType.FACEBOOK.toString())) {

			isStoreLogin = false;
			loginText
					.setText(this._context
							.getString(R.string.you_are_currently_logged_in_with)
							+ " " + LoginType.FACEBOOK.toString());

			setFacebookButton();

		} else if (loginType.equals(LoginType.TWITTER.toString())) {
			isStoreLogin = false;
			loginText
					.setText(this._context
							.getString(R.string.you_are_currently_logged_in_with)
							+ " " + LoginType.TWITTER.toString());
			setTwitterButton();
		} else if (loginType.equals(LoginType.PREVIEW.toString())) {
			isStoreLogin = true;
			loginText
					.setText(this._context
							.getString(R.string.you_are_currently_logged_in_with)
							+ " "
							+ LoginType.PREVIEW.toString().toUpperCase(Locale.getDefault()));
			setStoreButton();
		} else {
			// With no known login type there is no profile to edit, so the edit-profile row is
			// hidden and all buttons are styled as login buttons.
			isStoreLogin = false;
			RelativeLayout editProfileRelative = (RelativeLayout)this.rootLayout.findViewById(R.id.editProfileRelative);
			editProfileRelative.setVisibility(View.GONE);
			setAllButtons();
		}
		// Style colours are stored as hex without the leading "#", so one is prepended before
		// parsing; e.g. "333333" becomes "#333333".
		if(buttonCustomStyle != null)
			loginText.setTextColor(Color.parseColor("#"+buttonCustomStyle.getHeading_text_color()));
		MobAppSettingDataModel mobAppSettingDataModel = JSONParsingData
				.getInstance().getMobappAppSettingDataModel(context);

		LinearLayout storeLoginLL = (LinearLayout) rootLayout
				.findViewById(R.id.storeLoginLL);
		
		LinearLayout Button_storelogin = (LinearLayout) rootLayout
				.findViewById(R.id.Button_storelogin);
		// The store login row is removed entirely when the app settings disable store login.
		if (mobAppSettingDataModel.isGalnevelLogin() == false)
			Button_storelogin.setVisibility(View.GONE);

		LinearLayout Button_fblogin = (LinearLayout) rootLayout
				.findViewById(R.id.Button_fblogin);

		LinearLayout Button_twlogin = (LinearLayout) rootLayout
				.findViewById(R.id.Button_twlogin);

		// With social login disabled, both social rows are hidden and the store row gets 30 px top
		// and 45 px bottom padding instead.
		if (mobAppSettingDataModel.isSocialLogin() == false) {
			storeLoginLL.setPadding(0, 30, 0, 45);
			Button_fblogin.setVisibility(View.GONE);
			Button_twlogin.setVisibility(View.GONE);
		}

		// Initialize the Facebook utility
		facebookUtilities = FacebookUtilities
				.getInstance((Activity) this._context);

		// Set the current object as the callback listener
		facebookUtilities.setFacebookCallback(this);

		// Initialize the facebook utility
		facebookUtilities.initialize();

		// The Facebook callback is registered above before this point, so the simulated click's
		// result reaches facebookLoginCallback; afterwards all three labels are disabled, and only
		// the CLOSED state re-enables the Facebook one.
		if (LoginScreenManager.IS_FB_CHECKIN
				&& !Session.getActiveSession().isOpened()) {
			textFBLogin.performClick();
			textFBLogin.setEnabled(false);
			textStoreLogin.setEnabled(false);
			textTWLogin.setEnabled(false);
		}

	}

	/**
	 * This method will set facebook back ground
	 */
	private void setFacebookButton(){
		((ImageView) rootLayout
				.findViewById(R.id.FBImage))
				.setBackground(Utility
						.getGradientDrawableWithSpecificCornerRound(16, 0,16, 0, Color.parseColor("#314a7e")));
		// The text half takes corner radii (0,16,0,16), the mirror of the image half's
		// (16,0,16,0), so icon and label join into one rounded button in the solid Facebook
		// colour.
		textFBLogin
				.setBackground(Utility
						.getGradientDrawableWithSpecificCornerRound(0,  16, 0,16,this._context.getResources().getColor(R.color.facebook)));
				
		// With a custom style, the store icon is tinted with the text colour via SRC_ATOP; the
		// icon gets the style colour and the label gets the same colour through the variant that
		// also takes the value 200.
		if(buttonCustomStyle != null){

			((ImageView) rootLayout
					.findViewById(R.id.storeImage))
					.setColorFilter(Color.parseColor("#"+buttonCustomStyle.getText_color()),  PorterDuff.Mode.SRC_ATOP);
			textStoreLogin.setTextColor(Color.parseColor("#"+buttonCustomStyle.getText_color()));
			((ImageView) rootLayout
					.findViewById(R.id.storeImage))
					.setBackground(Utility
							.getGradientDrawableWithSpecificCornerRound(16,
									0, 16,
									0, Color.parseColor("#"+buttonCustomStyle.getColor())));
			textStoreLogin.setBackground(Utility
					.getGradientDrawableWithSpecificCornerRoundAndTransparency(
							0, 16, 0, 16, Color.parseColor("#"+buttonCustomStyle.getColor()), 200));
		}else{
			
				
				((ImageView) rootLayout
						.findViewById(R.id.storeImage))
						.setBackground(Utility
								.getGradientDrawableWithSpecificCornerRound(16,
										0, 16,
										0, Color.parseColor("#95A64C39")));
				// Fallback store colours carry an 0x95 alpha prefix in #AARRGGBB form: 0x95 is 149
				// of 255, about 58% opaque, so the inactive store button looks dimmed.
				textStoreLogin.setBackground(Utility
						.getGradientDrawableWithSpecificCornerRound(0, 16, 0,
								16, Color.parseColor("#95D05F2B")));
	}

			((ImageView) rootLayout
					.findViewById(R.id.TWImage))
					.setBackground(Utility
							.getGradientDrawableWithSpecificCornerRound(16,
									0, 16,
									0, Color.parseColor("#952a7fa0")));
			// Twitter is inactive here, so its halves also use 0x95-alpha colours.
			textTWLogin.setBackground(Utility
					.getGradientDrawableWithSpecificCornerRound(0, 16, 0,
							16,Color.parseColor("#953ca8d0")));
		
		// Only the Facebook label changes to a logout action; the store and Twitter labels keep
		// their login text.
		textStoreLogin.setText("LOGIN WITH " + AppConstants.APP_NAME.toUpperCase(Locale.getDefault()));
		textTWLogin
				.setText(this._context.getString(R.string.loginwith_twitter));
		textFBLogin.setText("LOGOUT FROM FACEBOOK");
	}
	
	/**
	 * This method will set twitter back ground
	 */
	private void setTwitterButton(){
		((ImageView) rootLayout
				.findViewById(R.id.TWImage))
				.setBackground(Utility
						.getGradientDrawableWithSpecificCornerRound(16, 0,
								16, 0, Color.parseColor("#2a7fa0")));
		// Mirrors setFacebookButton with Twitter as the highlighted provider: a solid Twitter
		// colour on the label and an opaque darker blue on the icon.
		textTWLogin
				.setBackground(Utility
						.getGradientDrawableWithSpecificCornerRound(0, 16, 0,
								16,this._context.getResources().getColor(R.color.twitter)));
		// Same store styling as in setFacebookButton; only the highlighted provider differs.
		if(buttonCustomStyle != null){

			((ImageView) rootLayout
					.findViewById(R.id.storeImage))
					.setColorFilter(Color.parseColor("#"+buttonCustomStyle.getText_color()),  PorterDuff.Mode.SRC_ATOP);
			textStoreLogin.setTextColor(Color.parseColor("#"+buttonCustomStyle.getText_color()));
			((ImageView) rootLayout
					.findViewById(R.id.storeImage))
					.setBackground(Utility
							.getGradientDrawableWithSpecificCornerRound(16,
									0, 16,
									0, Color.parseColor("#"+buttonCustomStyle.getColor())));
			textStoreLogin.setBackground(Utility
					.getGradientDrawableWithSpecificCornerRoundAndTransparency(
							0, 16, 0, 16, Color.parseColor("#"+buttonCustomStyle.getColor()), 200));
		}else{
			
				
				((ImageView) rootLayout
						.findViewById(R.id.storeImage))
						.setBackground(Utility
								.getGradientDrawableWithSpecificCornerRound(16,
										0, 16,
										0, Color.parseColor("#95A64C39")));
				// Inactive store fallback, dimmed with the 0x95 alpha prefix.
				textStoreLogin.setBackground(Utility
						.getGradientDrawableWithSpecificCornerRound(0, 16, 0,
								16, Color.parseColor("#95D05F2B")));
	}

			((ImageView) rootLayout
					.findViewById(R.id.FBImage))
					.setBackground(Utility
							.getGradientDrawableWithSpecificCornerRound(16,
									0, 16,
									0, Color.parseColor("#95314a7e")));
			// Facebook is inactive here, so both halves use 0x95-alpha colours.
			textFBLogin.setBackground(Utility
					.getGradientDrawableWithSpecificCornerRound(0, 16, 0,
							16,Color.parseColor("#953b5998")));
		
		textStoreLogin.setText("LOGIN WITH " + AppConstants.APP_NAME.toUpperCase(Locale.getDefault()));
		// Twitter is the active provider, so its label offers logout while the other two offer
		// login.
		textTWLogin.setText("LOGOUT FROM TWITTER");
		textFBLogin
				.setText(this._context.getString(R.string.loginwith_facebook));

	}
	
	/**
	 * This method will set store back ground
	 */
	private void setStoreButton(){
		// Store (preview) login is active, so only the store label offers logout.
		textStoreLogin.setText("LOGOUT FROM " + AppConstants.APP_NAME.toUpperCase(Locale.getDefault()));
		
		textTWLogin
		.setText(this._context.getString(R.string.loginwith_twitter));
		textFBLogin
		.setText(this._context.getString(R.string.loginwith_facebook));
		// Custom-style store colours match the other styling methods; active and inactive differ
		// only in the fallback branch.
		if(buttonCustomStyle != null){

			((ImageView) rootLayout
					.findViewById(R.id.storeImage))
					.setColorFilter(Color.parseColor("#"+buttonCustomStyle.getText_color()),  PorterDuff.Mode.SRC_ATOP);
			textStoreLogin.setTextColor(Color.parseColor("#"+buttonCustomStyle.getText_color()));
			((ImageView) rootLayout
					.findViewById(R.id.storeImage))
					.setBackground(Utility
							.getGradientDrawableWithSpecificCornerRound(16,
									0, 16,
									0, Color.parseColor("#"+buttonCustomStyle.getColor())));
			textStoreLogin.setBackground(Utility
					.getGradientDrawableWithSpecificCornerRoundAndTransparency(
							0, 16, 0, 16, Color.parseColor("#"+buttonCustomStyle.getColor()), 200));
		}else{
			
				
				((ImageView) rootLayout
						.findViewById(R.id.storeImage))
						.setBackground(Utility
								.getGradientDrawableWithSpecificCornerRound(16,
										0, 16,
										0, Color.parseColor("#A64C39")));
				// Fallback store colours have no alpha prefix here, so the active store button is
				// fully opaque, unlike the 0x95 variants used when another provider is active.
				textStoreLogin.setBackground(Utility
						.getGradientDrawableWithSpecificCornerRound(0, 16, 0,
								16, Color.parseColor("#D05F2B")));
	}

			((ImageView) rootLayout
					.findViewById(R.id.TWImage))
					.setBackground(Utility
							.getGradientDrawableWithSpecificCornerRound(16,
									0, 16,
									0, Color.parseColor("#2a7fa0")));
			// Twitter keeps its full-strength colours in this state.
			textTWLogin.setBackground(Utility
					.getGradientDrawableWithSpecificCornerRound(0, 16, 0,
							16,this._context.getResources().getColor(R.color.twitter)));
		
			((ImageView) rootLayout
					.findViewById(R.id.FBImage))
					.setBackground(Utility
							.getGradientDrawableWithSpecificCornerRound(16,
									0, 16,
									0, Color.parseColor("#95314a7e")));
			// Facebook is drawn with the 0x95 dimmed colours.
			textFBLogin.setBackground(Utility
					.getGradientDrawableWithSpecificCornerRound(0, 16, 0,
							16,Color.parseColor("#953b5998")));
	}
	
	/**
	 * This method will set all the buttons back ground
	 */
	private void setAllButtons(){
		// Neutral state for no stored login: every label offers login.
		textStoreLogin
		.setText("LOGIN WITH " + AppConstants.APP_NAME.toUpperCase(Locale.getDefault()));
		textTWLogin.setText("LOGIN WITH TWITTER");
		textFBLogin
				.setText("LOGIN WITH FACEBOOK");
		// With no stored login there is no active provider, but the store button is still styled
		// the same way as in the other methods.
		if(buttonCustomStyle != null){

			((ImageView) rootLayout
					.findViewById(R.id.storeImage))
					.setColorFilter(Color.parseColor("#"+buttonCustomStyle.getText_color()),  PorterDuff.Mode.SRC_ATOP);
			textStoreLogin.setTextColor(Color.parseColor("#"+buttonCustomStyle.getText_color()));
			((ImageView) rootLayout
					.findViewById(R.id.storeImage))
					.setBackground(Utility
							.getGradientDrawableWithSpecificCornerRound(16,
									0, 16,
									0, Color.parseColor("#"+buttonCustomStyle.getColor())));
			textStoreLogin.setBackground(Utility
					.getGradientDrawableWithSpecificCornerRoundAndTransparency(
							0, 16, 0, 16, Color.parseColor("#"+buttonCustomStyle.getColor()), 200));
		}else{
			
				
				((ImageView) rootLayout
						.findViewById(R.id.storeImage))
						.setBackground(Utility
								.getGradientDrawableWithSpecificCornerRound(16,
										0, 16,
										0, Color.parseColor("#A64C39")));
				// Fully opaque store fallback, as in setStoreButton.
				textStoreLogin.setBackground(Utility
						.getGradientDrawableWithSpecificCornerRound(0, 16, 0,
								16, Color.parseColor("#D05F2B")));
	
		}

			((ImageView) rootLayout
					.findViewById(R.id.TWImage))
					.setBackground(Utility
							.getGradientDrawableWithSpecificCornerRound(16,
									0, 16,
									0, Color.parseColor("#2a7fa0")));
			// Twitter at full colour.
			textTWLogin.setBackground(Utility
					.getGradientDrawableWithSpecificCornerRound(0, 16, 0,
							16,this._context.getResources().getColor(R.color.twitter)));
		
			((ImageView) rootLayout
					.findViewById(R.id.FBImage))
					.setBackground(Utility
							.getGradientDrawableWithSpecificCornerRound(16,
									0, 16,
									0, Color.parseColor("#314a7e")));
			// Facebook at full colour too, so nothing is dimmed in this state.
			textFBLogin.setBackground(Utility
					.getGradientDrawableWithSpecificCornerRound(0, 16, 0,
							16,Color.parseColor("#3b5998")));
	}
	public void setViewListenor(ISetView isetview) {
		this.isetview = isetview;

	}

	/**
	 * Each label either starts a login or shows a confirmation dialog. Confirming sets isLogout
	 * and calls SocialManager.logout. Then, if a fan group id is stored or the GROUP_LOGIN flag is
	 * set, callBigAPI runs and setData finishes the logout after the reload. Otherwise the
	 * provider is unauthorized here and the Activity finishes.
	 */
	@Override
	public void onClick(View v) {
		String warningMessage = "";

		switch (v.getId()) {
		case R.id.textStoreLogin:

			// Logged in by any provider → confirm logout; not logged in → open the login fragment.
			if (SocialManager.getInstance().isUserLoggedIn(this._context)) {

				String loginType1 = myPref
						.getString("PREFS_LOGIN_TYPE", "");
				// A PREVIEW login gets the plain warning plus "?"; any other type appends " from "
				// and the stored type string, then "?".
				if (LoginType.PREVIEW.toString().equalsIgnoreCase(loginType1)) {
					
						warningMessage = this._context
								.getString(R.string.logout_warning)
								+ "?";
					
				} else {
					warningMessage = this._context
							.getString(R.string.logout_warning)
							+ " from "
							+ myPref.getString(
									"PREFS_LOGIN_TYPE", "") + "?";
				}

				new AlertDialog.Builder(this._context)
						.setTitle(R.string.warning)
						.setMessage(warningMessage)
						.setPositiveButton(android.R.string.ok,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										// Must be set before callBigAPI, because the reload's
										// SetData callback arrives later and reads it to choose
										// the logout path.
										isLogout = true;
										SocialManager.getInstance().logout(
												_context);
										SharedPreferences prefs = _context
												.getSharedPreferences(
														AppConstants.APP_PREFS,
														Context.MODE_MULTI_PROCESS);
										
										// GROUP_LOGIN is its own private preferences file; setData
										// sets its flag to true after a group reload, and
										// registerOnCMS sets it to false for group "1".
										SharedPreferences pref = _context.getSharedPreferences("GROUP_LOGIN", Context.MODE_PRIVATE);

										
										String groupID = prefs.getString("PREFS_FAN_GROUP_TYPE",
												"");
										
										// A non-empty group id or a set group flag routes the
										// logout through callBigAPI; setData then shows the toast,
										// unauthorizes and finishes.
										if((groupID != null && !groupID.equals("")) ||pref.getBoolean("GROUP_LOGIN", false)){
											
											callBigAPI();
										}else{
										

										Toast.makeText(_context,
												R.string.logout_successful,
												Toast.LENGTH_SHORT).show();

										// Both providers are unauthorized whichever one was
										// active; each call does nothing when its provider has no
										// session.
										unauthorizeFacebook();
										unauthorizeTwitter();
										SocialManager.getInstance()
												.openLoginFragment(
														(Activity) _context,
														null);
										((Activity) _context).finish();
									}
										// Dismissal runs on both branches, after finish() has been
										// requested.
										dialog.dismiss();
									}
								})
						.setNegativeButton(android.R.string.cancel,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								}).show();
			} else {
				// Navigate to Login screen

				SocialManager.getInstance().openLoginFragment((Activity) _context,
						null);
			}

			break;

		case R.id.textFBLogin:

			// A pending check-in or no current login starts Facebook authorization. The label
			// stays disabled until a CLOSED session state enables it again. The return skips the
			// logout dialog.
			if (LoginScreenManager.IS_FB_CHECKIN
					|| !SocialManager.getInstance().isUserLoggedIn(_context)) {

				textFBLogin.setEnabled(false);
			 authorizeFacebook();

				return;

			}
			// Reached only when someone is logged in, by any provider.
			String loginType = myPref
					.getString("PREFS_LOGIN_TYPE", "");
			if (LoginType.PREVIEW.toString().equalsIgnoreCase(loginType)) {
				
					warningMessage = this._context
							.getString(R.string.logout_warning)
							+ "?";
				
			} else {
				warningMessage = this._context
						.getString(R.string.logout_warning)
						+ " from "
						+ myPref.getString("PREFS_LOGIN_TYPE",
								"") + "?";
			}

			new AlertDialog.Builder(this._context)
					.setTitle(R.string.warning)
					.setMessage(warningMessage)
					.setPositiveButton(android.R.string.ok,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									isLogout = true;
									SocialManager.getInstance().logout(
											_context);
									
									SharedPreferences prefs = _context
											.getSharedPreferences(
													AppConstants.APP_PREFS,
													Context.MODE_MULTI_PROCESS);
									
									SharedPreferences pref = _context.getSharedPreferences("GROUP_LOGIN", Context.MODE_PRIVATE);

									
									String groupID = prefs.getString("PREFS_FAN_GROUP_TYPE",
											"");
									
									// Same group routing as the store logout.
									if((groupID != null && !groupID.equals("")) ||pref.getBoolean("GROUP_LOGIN", false)){
										
										callBigAPI();
									}else{

									// An open Facebook session is logged out and the screen
									// closes. With no open session (e.g. a Twitter or store
									// login), Twitter is cleared and Facebook authorization
									// starts, so confirming switches provider.
									Session session = Session
											.getActiveSession();
									if (session != null
											&& session.isOpened()) {
										unauthorizeFacebook();
										SocialManager.getInstance()
												.openLoginFragment(
														(Activity) _context,
														null);
										Toast.makeText(
												_context,
												R.string.logout_successful,
												Toast.LENGTH_SHORT)
												.show();
										((Activity) _context).finish();
									} else {
										unauthorizeTwitter();
									
										authorizeFacebook();
									}
									}
									dialog.dismiss();
								}
							})
					.setNegativeButton(android.R.string.cancel,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							}).show();

			break;

		case R.id.textTWLogin:

			// Logged in by any provider → confirm logout; otherwise start or reset a Twitter login
			// below.
			if (SocialManager.getInstance().isUserLoggedIn(_context)) {
				String loginType2 = myPref
						.getString("PREFS_LOGIN_TYPE", "");
				if (LoginType.PREVIEW.toString().equalsIgnoreCase(
						loginType2)) {
					
						warningMessage = this._context
								.getString(R.string.logout_warning)
								+ "?";
					
				} else {
					warningMessage = this._context
							.getString(R.string.logout_warning)
							+ " from "
							+ myPref.getString(
									"PREFS_LOGIN_TYPE", "") + "?";
				}

				new AlertDialog.Builder(this._context)
						.setTitle(R.string.warning)
						.setMessage(warningMessage)
						.setPositiveButton(android.R.string.ok,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										isLogout = true;
										SocialManager.getInstance().logout(
												_context);
										SharedPreferences prefs = _context
												.getSharedPreferences(
														AppConstants.APP_PREFS,
														Context.MODE_MULTI_PROCESS);
										
										SharedPreferences pref = _context.getSharedPreferences("GROUP_LOGIN", Context.MODE_PRIVATE);

										
										String groupID = prefs.getString("PREFS_FAN_GROUP_TYPE",
												"");
										
										if((groupID != null && !groupID.equals("")) ||pref.getBoolean("GROUP_LOGIN", false)){
											
											callBigAPI();
										}else{
										// finish() does not stop this method, so
										// unauthorizeFacebook still runs after it and clears any
										// Facebook session as well.
										unauthorizeTwitter();
										SocialManager.getInstance()
												.openLoginFragment(
														(Activity) _context,
														null);
										Toast.makeText(_context,
												R.string.logout_successful,
												Toast.LENGTH_SHORT).show();
										((Activity) _context).finish();
										unauthorizeFacebook();
									}
										dialog.dismiss();
									}
								})
						.setNegativeButton(android.R.string.cancel,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								}).show();
			} else {

				// Not logged in to the app but the Twitter handle is still authenticated: clear it
				// and close. Otherwise drop any Facebook session and start Twitter authorization.
				if (SocialManager.getInstance().TwitterHandle
						.authenticated()) {
					SocialManager.getInstance().logout(_context);
					unauthorizeTwitter();
					SocialManager.getInstance().openLoginFragment(
							(Activity) _context, null);
					Toast.makeText(_context, R.string.logout_successful,
							Toast.LENGTH_SHORT).show();
					((Activity) _context).finish();
				} else {
					unauthorizeFacebook();
					authorizeTwitter();
				}
			}
			break;
		}
	}

	private void authorizeFacebook() {
		// Call facebook utility to initiate authorisation.
        // As we already set the call back listener the same object will be notified on success or failure.
        // As this is using the native facebook functionality
		FacebookUtilities facebookUtilities = FacebookUtilities.getInstance((Activity) _context);
		// The outcome arrives asynchronously in facebookLoginCallback, where an OPENED state
		// triggers the profile and sign-in requests.
		facebookUtilities.onClickLogin();
		

	}
	private void unauthorizeFacebook() {
		// Call facebook utility to log out.
        // As we already set the call back listener the same object will be notified of the closed session.
		FacebookUtilities facebookUtilities = FacebookUtilities.getInstance((Activity) _context);
		// The resulting CLOSED state is handled in facebookLoginCallback, which re-enables the
		// Facebook label and shows the logout toast.
		facebookUtilities.onClickLogout();
	

	}
	public boolean isTwitterAuthorized() {
		// Reads the shared handle installed on SocialManager by initUi.
		return SocialManager.getInstance().TwitterHandle.authenticated();
	}

	/**
	 * Used to unauthorize a particular twitter handle.
	 * This will remove all the information associated with the handle and need
	 * to re-authorize  to proceed
	 */
	
	public void unauthorizeTwitter() {
		// Acts only when the handle is authenticated, so a second call, or a call while logged in
		// through Facebook, does nothing. Passing null to putString removes the token and secret
		// keys from the default preferences.
		if (SocialManager.getInstance().TwitterHandle.authenticated()) {
			SocialManager.getInstance().TwitterHandle.unauth();
			String TW_TOKEN = "aq.tw.token";
			String TW_SECRET = "aq.tw.secret";
			SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(
					_context).edit();
			editor.putString(TW_TOKEN, null);
			editor.putString(TW_SECRET, null);
			editor.commit();
			SocialManager.getInstance().logout(_context);

		}
	}

	public void authorizeTwitter() {
		// AQuery sends the request through the TwitterHandle as its auth and shows the progress
		// bar. The result is delivered by name to the public method twitterLoginResultHandler, so
		// renaming that method or changing its parameters stops the callback.
		String url = "https://api.twitter.com/1.1/statuses/user_timeline.json";

		aq = aq.auth(SocialManager.getInstance().TwitterHandle)
				.progress(R.id.loginProgressBar);
		aq.ajax(url, JSONArray.class, this, "twitterLoginResultHandler");
	}

	/**
	 * An empty timeline or a failed request yields no first status; e.g. [] gives optJSONObject(0)
	 * == null, so the failure toast shows and no sign-in is sent.
	 */
	public void twitterLoginResultHandler(String url, JSONArray statuses, AjaxStatus status) {
		// The fan is the author of the timeline's statuses: the first status's user
		JSONObject first = statuses == null ? null : statuses.optJSONObject(0);
		JSONObject user = first == null ? null : first.optJSONObject("user");
		if (user == null) {
			Toast.makeText(_context, R.string.tw_login_failed, Toast.LENGTH_SHORT).show();
			return;
		}
		// optString returns "" for an absent key. The Twitter id is sent as the "email" parameter,
		// the name as "firstName" and the profile image as "userPhoto".
		final String id = user.optString("id");
		final String name = user.optString("name");
		final String photo = user.optString("profile_image_url");
		ExtraRequestData extraRequestData = new ExtraRequestData()
				.addParam("deviceId", Utility.getUniqueIdentifierOfDevice(_context))
				.addParam("deviceType", "2").addParam("firstName", name)
				.addParam("email", id).addParam("userPhoto", photo)
				.addParam("loginVia", "2").addParam("mobapp_id", AppConstants.APP_ID)
				.setResultType(ExtraRequestData.ResultType.JSON);
		// onFailure is empty, so a failed sign-in request leaves the screen unchanged with no
		// message.
		sfCallback callback = new sfCallback() {

			@Override
			public void onSuccess(Object data) {
				registerOnCMS((JSONObject) data, LoginType.TWITTER, id, name, photo, null);
			}

			@Override
			public void onFailure(Object data) {
			}
		};
		// The JSON reply goes to registerOnCMS as a TWITTER login with no birthday.
		MyGalneVelApplication.doGET(mActivity, "https://api.fanapp.example/fans/signin.json", callback, extraRequestData);
	}

	/**
	 * Set once the Facebook sign-in GET is sent; while it is non-null, later OPENED or
	 * token-updated callbacks skip the profile request, so this view sends at most one Facebook
	 * sign-in. Nothing in this class resets it.
	 */
	private SnapRequestWrapper signInRequest = null;
	/**
	 * Prepares and starts a full data reload; its completion arrives through SetData on this
	 * object.
	 */
	private void callBigAPI()
	{
		SharedPreferences prefs = _context.getSharedPreferences(
				AppConstants.APP_PREFS, Context.MODE_MULTI_PROCESS);
		SharedPreferences.Editor editor = prefs.edit();
		String groupID = prefs.getString("PREFS_FAN_GROUP_TYPE",
				"");
		// Example: stored group "3" writes version "0"; group "1" or an empty value leaves version
		// untouched.
		if((groupID != null && !groupID.equals("") )&& !groupID.equals("1")){//group id other than fan
			editor.putString("version", "0");
		}
		editor.commit();
		// The true argument and APP_ID are passed as given; setData(this) makes this view the
		// ISetData target whose SetData ends the flow.
		DataStoreModel dataModal = new DataStoreModel(_context,
				AppConstants.APP_ID, true);
		dataModal.setData(this);
		
	}
	private void setData() {

		// isLogout is false unless a logout was confirmed on this instance, so after a login this
		// branch completes the group login.
		if (!isLogout) {
			SharedPreferences prefs = _context.getSharedPreferences(
					AppConstants.APP_PREFS, Context.MODE_MULTI_PROCESS);
			SharedPreferences pref = _context.getSharedPreferences("GROUP_LOGIN", Context.MODE_PRIVATE);

			SharedPreferences.Editor prefEditor = pref.edit();
			// Records that a group login finished; the logout handlers check this flag to decide
			// whether to go through callBigAPI.
			prefEditor.putBoolean("GROUP_LOGIN", true);
			prefEditor.commit();

			
			try {
				// Re-reads the reloaded "Mobapp" JSON for its category id; on a JSONException,
				// APP_CATEGORY keeps its previous value.
				AppConstants.APP_CATEGORY = JSONParsingData
						.getInstance()
						.setMobappDataModel(
								new JSONObject(prefs.getString(
										"Mobapp", null)))
						.getCategory_id();
			} catch (JSONException e) {

				e.printStackTrace();
			}

			// isexpress is true exactly when the category id equals 20.
			if (AppConstants.APP_CATEGORY == 20)
				AppConstants.isexpress = true;
			else
				AppConstants.isexpress = false;
			
			((Activity) _context).finish();

		} else {
			// Completes a logout deferred by the click handlers: same steps as the non-group path,
			// run once the reload has finished.
			SocialManager.getInstance().logout(_context);
			Toast.makeText(_context, R.string.logout_successful,
					Toast.LENGTH_SHORT).show();
			unauthorizeFacebook();
			unauthorizeTwitter();
			SocialManager.getInstance().openLoginFragment((Activity) _context,
					null);
			((Activity) _context).finish();
		}
	}

	@Override
	public void SetData() {
		// ISetData entry point called by DataStoreModel; all logic lives in setData.
		setData();

	}

	/**
	 * Switches on session.getState() rather than the state argument. OPENED and
	 * OPENED_TOKEN_UPDATED share one flow. With no stored fan id, the /me profile is requested and
	 * sent to the sign-in endpoint, whose reply reaches registerOnCMS. With a fan id, success is
	 * reported and the Activity closes.
	 */
	@Override
	public void facebookLoginCallback(Session session, SessionState state,
			Exception exception) {
		switch (session.getState()) {
		// when session is successfully opened
		case OPENED:
			Log.i("Facebook", session + "");
			// Register the fan only if no fan id is stored yet; otherwise
			// just report success and close the screen
			if (!SocialManager.getInstance()
					.checkIfFanIDAvailable(this._context)) {
				// Guards against a second sign-in when several open callbacks arrive.
				if (signInRequest == null) {

					Request request = Request.newMeRequest(session,
							new Request.GraphUserCallback() {

								@Override
								public void onCompleted(GraphUser user,
										Response response) {
									// A null user means the profile request failed; the screen
									// closes only when a check-in is still flagged, otherwise it
									// stays open.
									if (user != null) {
										System.out.println("User=" + user);

										final String name = user.getName();

										String id = user.getId();
										// email is read as a raw Graph property and cast to
										// String.
										final String email = (String) user
												.getProperty("email");
										final String birthday = user
												.getBirthday();

										// Photo URL built from the Graph user id, asking for a
										// 200×200 square picture.
										final String photo = "http://graph.facebook.com/"
												+ id
												+ "/picture?type=square&width=200&height=200";

										String DeviceID = Utility
												.getUniqueIdentifierOfDevice(_context);

										ExtraRequestData extraRequestData = new ExtraRequestData()
												.addParam("deviceId", DeviceID)
												.addParam("deviceType",
														"2")
												.addParam("firstName", name)
												.addParam("email", email)
												.addParam("userPhoto", photo)
												.addParam("loginVia", "2")
												.addParam("mobapp_id",
														AppConstants.APP_ID)
												.setResultType(
														ExtraRequestData.ResultType.JSON);

										// birthYear is sent only when the profile has a birthday.
										if (birthday != null)
											extraRequestData.addParam(
													"birthYear", birthday);

										// country_id is added only when the Cart has both a
										// location and a country, as the country id turned into a
										// string.
										if (Cart.getInstance()
												.getLocationDataModel() != null
												&& Cart.getInstance()
														.getLocationDataModel()
														.getCountryDataModel() != null)
											extraRequestData
													.addParam(
															"country_id",
															""
																	+ Cart.getInstance()
																			.getLocationDataModel()
																			.getCountryDataModel()
																			.getId());

										String url = "https://api.fanapp.example/fans/signin.json";

										// Custom callback to hook the result
										sfCallback callback = new sfCallback() {

											@Override
											public void onSuccess(Object data) {
												registerOnCMS(
														(JSONObject) data,
														LoginType.FACEBOOK,
														email, name, photo,
														birthday);

											}

											@Override
											public void onFailure(Object data) {

											}

										};

										// Storing the wrapper here is what makes the guard above
										// skip later requests.
										signInRequest = MyGalneVelApplication
												.doGET(mActivity, url, callback, extraRequestData);

									} else if (LoginScreenManager.IS_FB_CHECKIN) {
										((Activity) _context).finish();
									}

									if (response != null) {
										System.out.println("Response="
												+ response);
									}
								}
							});
					request.executeAsync();
				}
			}
				else {
					Toast.makeText(_context, getResources().getString(R.string.fb_login_success),
							Toast.LENGTH_SHORT).show();
					((Activity)_context).finish();
				}

			// Cleared in both branches; in the registration branch this runs right after
			// executeAsync, before the asynchronous profile callback.
			LoginScreenManager.IS_FB_CHECKIN = false;

			break;
		// Same flow as OPENED; the shared signInRequest guard stops a second sign-in if OPENED
		// already sent one.
		case OPENED_TOKEN_UPDATED:
			if (!SocialManager.getInstance()
					.checkIfFanIDAvailable(this._context)) {
				if (signInRequest == null) {

					Request request = Request.newMeRequest(session,
							new Request.GraphUserCallback() {

								@Override
								public void onCompleted(GraphUser user,
										Response response) {
									if (user != null) {
										System.out.println("User=" + user);

										final String name = user.getName();

										String id = user.getId();
										final String email = (String) user
												.getProperty("email");
										final String birthday = user
												.getBirthday();
										final String photo = "http://graph.facebook.com/"
												+ id
												+ "/picture?type=square&width=200&height=200";

										String DeviceID = Utility
												.getUniqueIdentifierOfDevice(_context);

										ExtraRequestData extraRequestData = new ExtraRequestData()
												.addParam("deviceId", DeviceID)
												.addParam("deviceType",
														"2")
												.addParam("firstName", name)
												.addParam("email", email)
												.addParam("userPhoto", photo)
												.addParam("loginVia", "2")
												.addParam("mobapp_id",
														AppConstants.APP_ID)
												.setResultType(
														ExtraRequestData.ResultType.JSON);

										if (birthday != null)
											extraRequestData.addParam(
													"birthYear", birthday);

										if (Cart.getInstance()
												.getLocationDataModel() != null
												&& Cart.getInstance()
														.getLocationDataModel()
														.getCountryDataModel() != null)
											extraRequestData
													.addParam(
															"country_id",
															""
																	+ Cart.getInstance()
																			.getLocationDataModel()
																			.getCountryDataModel()
																			.getId());

										String url = "https://api.fanapp.example/fans/signin.json";

										// Custom callback to hook the result
										sfCallback callback = new sfCallback() {

											@Override
											public void onSuccess(Object data) {
												registerOnCMS(
														(JSONObject) data,
														LoginType.FACEBOOK,
														email, name, photo,
														birthday);

											}

											@Override
											public void onFailure(Object data) {

											}

										};

										signInRequest = MyGalneVelApplication
												.doGET(mActivity, url, callback, extraRequestData);

									} else if (LoginScreenManager.IS_FB_CHECKIN) {
										((Activity) _context).finish();
									}

									if (response != null) {
										System.out.println("Response="
												+ response);
									}
								}
							});
					request.executeAsync();
				}

			} else {

				Toast.makeText(_context,getResources().getString(R.string.fb_login_success),
						Toast.LENGTH_SHORT).show();
				((Activity)_context).finish();
			}
			LoginScreenManager.IS_FB_CHECKIN = false;
			break;
		case CLOSED:
			// Re-enables the label disabled by the Facebook click or by the auto check-in; the
			// store and Twitter labels stay disabled.
			textFBLogin.setEnabled(true);
			Toast.makeText(_context, R.string.logout_successful,
					Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
		Log.i("Facebook", session + "");

	}
	
	/**
	 * called when registering on the server after facebook login is successful
	 * @param data - json result
	 * @param loginType - facebook or twitter
	 * @param email - email id 
	 * @param name - name
	 * @param photo - photo url
	 * @param birthday - birth date
	 */
	private void registerOnCMS(JSONObject data, LoginType loginType,
			String email, String name, String photo, String birthday) {

		// success starts true and becomes false on a status other than "1" or on any exception
		// while reading the reply.
		boolean success = true;
		JSONObject jobj = data;
		String groupID = "";

		
		Log.e("Result", "Result " + jobj.toString());

		try {
			// Expected reply shape is {"result": {"status": "1", "fan_id": ..., ...}};
			// getJSONObject and getString throw when a key is missing, which lands in the outer
			// catch as a failure.
			jobj = jobj.getJSONObject("result");
			String succes = jobj.getString("status");

			if (jobj != null) {
				// status is compared as text, so "1" succeeds while anything else, such as "0",
				// fails.
				if (succes.equalsIgnoreCase("1")) {

					SharedPreferences myPref = StorageManager.getInstance()
							.getSharedPrefs(this._context);
					SharedPreferences.Editor prefEditor = myPref.edit();

					// Only Facebook logins store a social id.
					if (loginType.toString().equalsIgnoreCase(
							LoginType.FACEBOOK.toString())) {

						prefEditor.putString("PREFS_FACEBOOK_ID",
								jobj.getString("social_id"));
					}

					prefEditor.putString("PREFS_FAN_ID",
							jobj.getString("fan_id"));

					// Name and photo come from the provider profile, while email, fan id and login
					// id come from the server reply; login_id is stored under PREFS_FAN_PHONE.
					prefEditor.putString("PREFS_FAN_NAME",
							name);
					prefEditor.putString("PREFS_FAN_PHOTO",
							photo);

					prefEditor.putString("PREFS_FAN_EMAIL",
							jobj.getString("email"));

					String fanLoginID = jobj.getString("login_id");
					prefEditor.putString("PREFS_FAN_PHONE",
							fanLoginID);

					// A JSON null group reads as "null" and maps to "1"; e.g. "group": "4" stores
					// "4", and a missing key stores "", which is not "1" and so leads to
					// callBigAPI.
					if (jobj.optString("group").equalsIgnoreCase("null"))
						groupID = "1";
					else
						groupID = jobj.optString("group");

					prefEditor.putString("PREFS_FAN_GROUP_TYPE",
							groupID);

					// This value is what initUi reads next time to pick the button styling.
					prefEditor.putString("PREFS_LOGIN_TYPE",
							loginType.toString());

					// Optional fields turn a literal "null" into "" before storing; absent keys
					// leave the previous preference value in place.
					if (jobj.has("extra_info")) {
						prefEditor
								.putString("PREFS_FAN_EXTRA_INFO",
										jobj.getString("extra_info")
												.equalsIgnoreCase("null") ? ""
												: jobj.getString("extra_info"));
					}

					if (jobj.has("Locations")) {
						prefEditor
								.putString(
										"PREFS_FAN_SELECTED_LOCATIONS",
										jobj.getString("Locations")
												.equalsIgnoreCase("null") ? ""
												: jobj.getString("Locations"));
					}

					if (jobj.has("Interests")) {
						prefEditor
								.putString(
										"PREFS_FAN_SELECTED_INTERESTS",
										jobj.getString("Interests")
												.equalsIgnoreCase("null") ? ""
												: jobj.getString("Interests"));
					}

					if (jobj.has("bar_code")) {
						prefEditor
								.putString(
										"PREFS_FAN_BAR_CODE",
										jobj.getString("bar_code")
												.equalsIgnoreCase("null") ? ""
												: jobj.getString("bar_code"));
					}
					// Preferences are committed before the address import, so they persist even if
					// the database step fails.
					prefEditor.commit();
					// optBoolean yields false when "first_order" is absent.
					AppConstants.isFirstOrderDiscountFromLogin = jobj
							.optBoolean("first_order");

					// The shipping address is imported only when the local address table is empty;
					// exceptions here are caught locally and do not change success.
					if (jobj.has("shipping_address")) {
						DBProvider dbPro = DBProvider.getDatabaseHandle();
						dbPro.open();
						try {
							if (dbPro.getMenuTableManager().isTableEmpty(
									"MENUS_DELIVERY_ADDRESSES")) {
								// jobj is reassigned to the address object; all fields from the
								// result were already read and committed above.
								jobj = jobj.getJSONObject("shipping_address");

								DeliveryAddress deliveryAddress = new DeliveryAddress();

								deliveryAddress.setName(jobj.getString("name"));

								String title = jobj.getString("address_line_1");

								deliveryAddress.setTitle(jobj
										.getString("address_line_1"));

								deliveryAddress.setCountryCode("");
								deliveryAddress
										.setPhone(jobj.getString("phone"));
								deliveryAddress
										.setEmail(jobj.getString("email"));
								deliveryAddress.setAddressLine1(jobj
										.getString("address_line_1"));

								deliveryAddress.setAddressLine2(jobj
										.getString("address_line_2"));
								deliveryAddress.setCity(jobj.getString("city"));

								DeliveryAddressList addressList = DeliveryAddressList
										.getInstance();
								addressList.addAddressInList(deliveryAddress);

								// A saved address with the same first line is deleted first, so
								// the new one replaces it rather than duplicating it.
								if (!title.equals(""))
									dbPro.getMenuTableManager().deleteAddress(
											title);

								dbPro.getMenuTableManager()
										.saveDeliveryAddressDataIntoSQLite(
												(Activity) this._context,
												deliveryAddress);

							}
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							// The database handle is closed whether the import succeeds or throws.
							dbPro.close();
						}
					}
				} else {
					success = false;
				}
			} else
				success = false;
		} catch (Exception e) {
			success = false;
			e.printStackTrace();
		}

		// The toast names the provider; a login type that is neither Facebook nor Twitter shows no
		// toast.
		if (success) {
			if (loginType == LoginType.FACEBOOK)
				Toast.makeText(
						this._context,
						this._context.getResources().getString(R.string.fb_login_success),
						Toast.LENGTH_SHORT).show();
			else if (loginType == LoginType.TWITTER)
				Toast.makeText(
						this._context,
						this._context.getResources().getString(
								R.string.tw_login_success), Toast.LENGTH_SHORT)
						.show();
		} else {
			if (loginType == LoginType.FACEBOOK)
				Toast.makeText(
						this._context,
						this._context.getResources().getString(
								R.string.fb_login_failed), Toast.LENGTH_SHORT)
						.show();
			else if (loginType == LoginType.TWITTER)
				Toast.makeText(
						this._context,
						this._context.getResources().getString(
								R.string.tw_login_failed), Toast.LENGTH_SHORT)
						.show();
		}

		// Group "1" clears the group-login flag and closes the screen. Every other value runs
		// callBigAPI, whose reload ends in setData. A rejected or failed sign-in does neither,
		// so the screen stays open.
		if (groupID.equals("1")) // fan group
		{
			// Group "1" marks a plain fan login, so the group-login flag is reset to false before
			// the screen closes.
			SharedPreferences prefs = _context.getSharedPreferences("GROUP_LOGIN", Context.MODE_PRIVATE);

			SharedPreferences.Editor prefEditor = prefs.edit();
			prefEditor.putBoolean("GROUP_LOGIN", false);
			prefEditor.commit();
			((Activity) _context).finish();
		} else if (success) {
			// isLogout is still false on this path, so the reload's SetData callback takes the
			// login branch of setData.
			callBigAPI();
		}

	}

}
