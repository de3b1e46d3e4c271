package com.galnevel.wedding;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.galnevel.Sunburn.R;
import com.galnevel.Sunburn.SplashScreen;
import com.galnevel.datamodel.DataStoreModel;
import com.galnevel.datamodel.entities.ISetData;
import com.galnevel.utilities.AppConstants;

/**
 * Code entry of wedding and event apps: the entered code is checked by downloading its app data,
 * then kept as "SLPref" APP_ID and the app starts through SplashScreen.
 */
public class WeddingSplashActivity extends Activity implements ISetData {

	private EditText enterCodeEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wedding_app_enter_code_layout);
		AppConstants.isWedding = getString(R.string.wedding_app).equalsIgnoreCase("true");
		((ImageView) findViewById(R.id.weddingBG)).setImageResource(AppConstants.isWedding ? R.drawable.wedding_splash : R.drawable.event_splash);
		enterCodeEdit = (EditText) findViewById(R.id.enterCodeEdit);

		findViewById(R.id.btn_submit).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String code = enterCodeEdit.getText().toString().trim();
				if (code.equals("")) {
					Toast.makeText(WeddingSplashActivity.this, R.string.please_enter_invitation_code, Toast.LENGTH_SHORT).show();
					return;
				}
				// An unknown code gets DataStoreModel's "invalid code" dialog and can be entered again
				AppConstants.APP_ID = code;
				AppConstants.APP_PREFS = "AppData_" + code;
				new DataStoreModel(WeddingSplashActivity.this, code).setData(WeddingSplashActivity.this);
			}
		});
	}

	@Override
	public void SetData() {
		// DataStoreModel has set APP_ID to the id of the app that the code found
		getSharedPreferences("SLPref", Context.MODE_PRIVATE).edit().putString("APP_ID", AppConstants.APP_ID).commit();
		startActivity(new Intent(this, SplashScreen.class));
		finish();
	}
}
