/*
 * Entry activity that does start-up housekeeping and then hands off to a splash screen. It logs a
 * Base64 SHA hash of each signing certificate and deletes old stored data once, using a flag in
 * the "SLPref" preferences. It then picks SplashScreen or PreviewSplashActivity from string
 * resources, copies the GCM origin into AppConstants.sIsFromGCM, and finishes itself.
 */
package com.galnevel.Sunburn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;

import com.galnevel.preview.PreviewSplashActivity;
import com.galnevel.utilities.AppConstants;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class LauncherActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		PackageInfo info = null;
		try {
			info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Log the key hash of each signing certificate
		for (Signature signature : info.signatures) {
			MessageDigest md = null;
			try {
				// "SHA" is the standard algorithm alias for SHA-1.
				md = MessageDigest.getInstance("SHA");
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			}
			md.update(signature.toByteArray());
			Log.e("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
		}


		// Delete old shared pref after the update
		try{
			SharedPreferences myPref=getSharedPreferences("SLPref",Context.MODE_PRIVATE);

			if(!myPref.getBoolean("DELETED_OLD_DATA", false)){
				SharedPreferences.Editor editor = myPref.edit();
				// The flag is committed before deleting, so the cleanup runs at most once even if
				// a deletion fails; any exception is printed and start-up continues.
				editor.putBoolean("DELETED_OLD_DATA", true);
				editor.commit();

				File sharedPref = new File((getApplicationInfo().dataDir + "/" + "shared_prefs/" + "AppData" + "_" + getString(R.string.app_Id) + ".xml"));
				if(sharedPref.exists()){
					sharedPref.delete();
				}

				File databaseFolder = new File((getApplicationInfo().dataDir + "/" + "databases"));
				if(databaseFolder.exists()){
					File[] listAll = databaseFolder.listFiles();
					for (File file : listAll) {
						// Matches by substring, so every file in databases whose name contains
						// "AppData" is removed, e.g. "AppData.db" and "AppData.db-journal".
						if(file.getName().contains("AppData")){
							file.delete();
						}
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}

		// Routing order: a customized build always gets SplashScreen, a build with empty app_Id
		// that is neither a wedding nor an event app gets PreviewSplashActivity, and every other
		// build gets SplashScreen.
		if(getResources().getString(R.string.customized_app).equalsIgnoreCase("true")){
			AppConstants.isCustomized = true;
			Intent intent = new Intent(LauncherActivity.this,SplashScreen.class);
			// sIsFromGCM is copied from the extra only when GCMIntentService has also set the
			// static sIsFromGCMIntent flag.
			if(getIntent().hasExtra("IS_FROM_GCM") && AppConstants.sIsFromGCMIntent){
				AppConstants.sIsFromGCM = getIntent().getBooleanExtra("IS_FROM_GCM", false);
			}
			startActivity(intent);

		}else if(getResources().getString(R.string.app_Id).equalsIgnoreCase("") && getResources().getString(R.string.wedding_app).equalsIgnoreCase("false") && getResources().getString(R.string.event_app).equalsIgnoreCase("false")){
			Intent intent = new Intent(LauncherActivity.this,PreviewSplashActivity.class);
			if(getIntent().hasExtra("IS_FROM_GCM") && AppConstants.sIsFromGCMIntent){
				AppConstants.sIsFromGCM = getIntent().getBooleanExtra("IS_FROM_GCM", false);
			}
			startActivity(intent);
		}else{
			Intent intent = new Intent(LauncherActivity.this,SplashScreen.class);
			if(getIntent().hasExtra("IS_FROM_GCM") && AppConstants.sIsFromGCMIntent){
				AppConstants.sIsFromGCM = getIntent().getBooleanExtra("IS_FROM_GCM", false);
			}
			startActivity(intent);
		}

		// Finishing removes this activity from the back stack, so Back from the splash screen does
		// not return here.
		finish();

	}
}
