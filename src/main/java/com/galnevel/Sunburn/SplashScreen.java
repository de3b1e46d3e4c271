/*
 * Starts the app: it picks the app id to run, fills the AppConstants values that later screens
 * read, registers the device for GCM push and has the app data stored before HolderActivity opens.
 * onCreate chooses APP_ID, derives the prefs file name from it, registers for push, then hands
 * itself to DataStoreModel as the ISetData callback. SetData copies the stored settings into
 * AppConstants, opens HolderActivity and closes the splash. A wedding or event app with no saved
 * app id goes to WeddingSplashActivity instead.
 */
package com.galnevel.Sunburn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.galnevel.datamodel.DataStoreModel;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.ISetData;
import com.galnevel.datamodel.entities.MobAppSettingDataModel;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.Utility;
import com.galnevel.wedding.WeddingSplashActivity;
import com.google.android.gcm.GCMRegistrar;

import org.json.JSONObject;

/**
 * Sets up the app's constants, stores the app data, registers for push and opens HolderActivity.
 */
public class SplashScreen extends Activity implements ISetData {

	// The same sender id as GCMIntentService
	public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_screen);

		// A notification starts this screen directly
		if (getIntent().hasExtra("IS_FROM_GCM"))
			AppConstants.sIsFromGCM = getIntent().getBooleanExtra("IS_FROM_GCM", false);

		// The resource is compared as text, so "true" in any letter case marks a wedding app and
		// any other value does not.
		AppConstants.isWedding = getString(R.string.wedding_app).equalsIgnoreCase("true");
		// Wedding and event apps run the app whose code the user entered, preview apps the one
		// chosen in the preview list.
		if (AppConstants.isWedding || getString(R.string.event_app).equalsIgnoreCase("true")) {
			// An empty string means no app id has been saved yet. Nothing else in onCreate runs in
			// that case, so APP_PREFS stays unset and no push registration happens.
			AppConstants.APP_ID = getSharedPreferences("SLPref", Context.MODE_PRIVATE).getString("APP_ID", "");
			if (AppConstants.APP_ID.equals("")) {
				startActivity(new Intent(this, WeddingSplashActivity.class));
				finish();
				return;
			}
		} else if (!AppConstants.isPreviewApp && !AppConstants.isPasswordlessPreviewApp) {
			// Preview apps leave APP_ID as it already is.
			AppConstants.APP_ID = getString(R.string.app_Id);
		}
		// This must follow the APP_ID choice above. For example, an APP_ID of "123" gives the
		// prefs file "AppData_123", so each app id keeps its own stored data.
		AppConstants.APP_PREFS = "AppData_" + AppConstants.APP_ID;
		AppConstants.APP_NAME = getString(R.string.app_name);

		registerForPush();

		// The flag is read before setData runs, so it shows whether data was stored on an earlier
		// launch.
		boolean isStored = getSharedPreferences(AppConstants.APP_PREFS, Context.MODE_PRIVATE).getBoolean("commit", false);
		new DataStoreModel(this, AppConstants.APP_ID).setData(this);
		// DataStoreModel calls SetData back only when it stores the data for the first time; data
		// stored before is refreshed in the background.
		if (isStored)
			SetData();
	}

	/**
	 * Asks GCMRegistrar for a registration only when none is saved. A saved id that the app server
	 * has not recorded yet is sent to the server on the shared thread pool, away from the main
	 * thread. The runnable holds the application context because it can outlive this activity.
	 */
	private void registerForPush() {
		GCMRegistrar.checkDevice(this);
		GCMRegistrar.checkManifest(this);
		final String regId = GCMRegistrar.getRegistrationId(this);
		if (regId.equals("")) {
			GCMRegistrar.register(this, SENDER_ID);
		} else if (!GCMRegistrar.isRegisteredOnServer(this)) {
			final Context context = getApplicationContext();
			Utility.threadPoolExecutor.execute(new Runnable() {
				@Override
				public void run() {
					GCMServerUtilities.register(context, regId);
				}
			});
		}
	}

	/**
	 * Applies the stored app settings, as HolderActivity.SetData does, then opens the app.
	 */
	@Override
	public void SetData() {
		// If the "Mobapp" entry is missing or does not parse, the exception is caught and printed,
		// and APP_CATEGORY keeps its previous value.
		SharedPreferences prefs = getSharedPreferences(AppConstants.APP_PREFS, Context.MODE_PRIVATE);
		try {
			AppConstants.APP_CATEGORY = JSONParsingData.getInstance().setMobappDataModel(new JSONObject(prefs.getString("Mobapp", null))).getCategory_id();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// isexpress is true only when the category id is exactly 20.
		AppConstants.isexpress = AppConstants.APP_CATEGORY == 20;

		MobAppSettingDataModel setting = JSONParsingData.getInstance().getMobappAppSettingDataModel(this);
		String whiteLabel = setting.getWhite_label();
		// A white_label of "1" hides the logo. Any other value except empty or the text "null"
		// copies the video-interstitial flag and the contact details. Empty and "null" skip both
		// branches.
		if (whiteLabel.equalsIgnoreCase("1")) {
			AppConstants.IS_DO_NOT_SHOW_GALNEVEL_LOGO = true;
			findViewById(R.id.powerByLogo).setVisibility(View.GONE);
		} else if (!whiteLabel.equalsIgnoreCase("") && !whiteLabel.equalsIgnoreCase("null")) {
			AppConstants.sIsVideoInterstitial = setting.isVideoInterstitial();
			// Both a null value and the text "null" become an empty string.
			AppConstants.GALNEVEL_MOBILE = setting.getGalnevel_mobile() == null || setting.getGalnevel_mobile().equalsIgnoreCase("null") ? "" : setting.getGalnevel_mobile();
			AppConstants.GALNEVEL_EMAIL = setting.getGalnevel_email() == null || setting.getGalnevel_email().equalsIgnoreCase("null") ? "" : setting.getGalnevel_email();
		}
		// Other values must be numeric and within the short range, because Short.parseShort throws
		// otherwise.
		if (!setting.getIsQRCodeLoyalty().equalsIgnoreCase("null") && !setting.getIsQRCodeLoyalty().equalsIgnoreCase(""))
			AppConstants.IsQrCodeEnble = Short.parseShort(setting.getIsQRCodeLoyalty());
		AppConstants.ANDROID_URL = setting.getAndroidUrl();
		AppConstants.ITUNES_URL = setting.getItunesUrl();
		AppConstants.WELCOME_MESSAGE = setting.getWelcome_msg();
		AppConstants.WELCOME_MESSAGE_TITLE = setting.getWelcome_msg_heading();

		// finish() takes the splash off the back stack, so Back from HolderActivity does not
		// return here.
		startActivity(new Intent(this, HolderActivity.class));
		finish();
	}
}
