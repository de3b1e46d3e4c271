/*
 * Shows one chosen app and opens its features. onCreate parses the APP_DATA JSON into mAppData and
 * the header views. onResume publishes the app's id to AppConstants so that the push, reservations
 * and statistics screens opened from here work on this app. Only a signed-in merchant
 * (isPreviewApp) sees those three buttons; a guest sees only back and preview.
 */
package com.galnevel.preview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.galnevel.Sunburn.MyGalneVelApplication;
import com.galnevel.Sunburn.R;
import com.galnevel.Sunburn.SplashScreen;
import com.galnevel.preview.entities.AppData;
import com.galnevel.processorderflow.POFSelectLocationActivity;
import com.galnevel.utilities.AppConstants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Features of the chosen app: preview it, send a push, process its reservations and see its
 * statistics. A guest can only preview.
 */
public class PreviewAppSelectionActvity extends Activity implements View.OnClickListener {

	/**
	 * Filled in onCreate. If parsing stops early, the fields not reached stay null.
	 */
	private AppData mAppData = new AppData();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preview_app_layout);
		((MyGalneVelApplication) getApplication()).set_previewAppSelectionActivity(this);

		try {
			// getJSONObject and getString throw when a key is missing. The rest of the header is
			// then left as the layout has it, and the error is only printed.
			JSONObject app = new JSONObject(getIntent().getStringExtra("APP_DATA"));
			JSONObject mobapp = app.getJSONObject("Mobapp");
			JSONObject ingredient = app.getJSONObject("Ingredient");
			mAppData.setMobapp_id(mobapp.getString("id"));
			mAppData.setMobapp_userId(mobapp.getString("user_id"));
			mAppData.setIngredientID(ingredient.getString("id"));
			mAppData.setIngredientCreatedDate(ingredient.getString("created"));
			((TextView) findViewById(R.id.TextView_appName)).setText(ingredient.getString("name"));
			((TextView) findViewById(R.id.TextView_appDescription)).setText(ingredient.optString("title"));
			new AQuery(this).id(R.id.ImageView_appImage).image(ingredient.optString("appIcon114by114"), true, true, 0, R.drawable.no_image_logo);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		findViewById(R.id.backButton).setOnClickListener(this);
		findViewById(R.id.previewAppButton).setOnClickListener(this);
		int merchantOnly = AppConstants.isPreviewApp ? View.VISIBLE : View.GONE;
		// These three features are for a signed-in merchant only.
		for (int id : new int[] { R.id.pushAppButton, R.id.reservationAppButton, R.id.topRightButton }) {
			findViewById(id).setOnClickListener(this);
			findViewById(id).setVisibility(merchantOnly);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// the push, statistics and order screens all work on AppConstants.APP_ID
		AppConstants.APP_ID = mAppData.getMobapp_id();
		// This runs in onResume, so the values follow this app again whenever the user comes back
		// here. For example, a Mobapp id of "42" gives the prefs name "AppData_42".
		AppConstants.APP_PREFS = "AppData_" + AppConstants.APP_ID;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		((MyGalneVelApplication) getApplication()).set_previewAppSelectionActivity(null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backButton:
			finish();
			break;
		case R.id.previewAppButton:
			startActivity(new Intent(this, SplashScreen.class));
			break;
		case R.id.pushAppButton:
			// AppData is Parcelable, so it is sent whole in the intent.
			startActivity(new Intent(this, PreviewPushActivity.class).putExtra("APP_TAB_DATA", mAppData));
			break;
		case R.id.reservationAppButton:
			startActivity(new Intent(this, POFSelectLocationActivity.class));
			break;
		case R.id.topRightButton:
			startActivity(new Intent(this, PreviewStatisticsActivity.class));
			break;
		}
	}
}
