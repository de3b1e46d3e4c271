/*
 * Shows a list of apps and lets the user search them by name or log out. The login passes the
 * merchant's apps as a JSON array string in "APP_LIST". setApps parses that string into mApps,
 * which AppsAdapter draws, and mUserApps keeps the same list so that an empty search can bring it
 * back. The search and logout buttons share onClick, which records the request it sends in
 * mRequestCode so that SetPostData knows how to read the reply. Tapping a row hands that row's
 * JSON to PreviewAppSelectionActvity.
 */
package com.galnevel.preview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.galnevel.Sunburn.ExtraRequestData;
import com.galnevel.Sunburn.MyGalneVelApplication;
import com.galnevel.Sunburn.R;
import com.galnevel.utilities.APIs;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.StorageManager;
import com.galnevel.utilities.Utility;
import com.galnevel.utilities.sfCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The merchant's apps (handed over by the login) and a search by app name. Each entry is
 * {Mobapp{id, user_id}, Ingredient{id, name, title, appIcon114by114, created}}; choosing one
 * opens its feature screen.
 */
public class PreviewAppListSelectionActvity extends Activity implements View.OnClickListener {

	/**
	 * Tells SetPostData which request the reply belongs to, since both requests share one reply
	 * handler.
	 */
	private static final short REQUEST_SEARCH = 1;
	private static final short REQUEST_LOGOUT = 2;

	/**
	 * The apps from the login. It stays empty for a guest, who arrives without APP_LIST.
	 */
	private ArrayList<JSONObject> mUserApps = new ArrayList<JSONObject>();
	/**
	 * The rows on screen. setApps replaces this list rather than changing it in place, so
	 * mUserApps keeps the list it was given even after a search.
	 */
	private ArrayList<JSONObject> mApps = new ArrayList<JSONObject>();
	private AppsAdapter mAdapter = new AppsAdapter();
	private EditText mSearchField;
	private short mRequestCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.preview_applist_selection_actvity);
		((MyGalneVelApplication) getApplication()).set_previewAppListSelectionActvity(this);

		mSearchField = (EditText) findViewById(R.id.EditText_search);
		findViewById(R.id.goButton).setOnClickListener(this);
		View logoutButton = findViewById(R.id.logoutButton);
		logoutButton.setOnClickListener(this);
		// Only a signed-in merchant (isPreviewApp) can log out, so a guest never sees the button.
		logoutButton.setVisibility(AppConstants.isPreviewApp ? View.VISIBLE : View.GONE);

		ListView listView = (ListView) findViewById(R.id.ListView_appList);
		// Shown whenever the adapter's count is 0, for example before a guest searches or after a
		// search finds nothing.
		listView.setEmptyView(findViewById(R.id.tv_empty));
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(PreviewAppListSelectionActvity.this, PreviewAppSelectionActvity.class);
				// The row travels as JSON text, and the next screen parses it again into Mobapp
				// and Ingredient.
				intent.putExtra("APP_DATA", mApps.get(position).toString());
				startActivity(intent);
			}
		});

		if (getIntent().hasExtra("APP_LIST")) {
			// After this line mUserApps and mApps are the same list object. The first search then
			// points mApps at a new list.
			mUserApps = setApps(getIntent().getStringExtra("APP_LIST"));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		((MyGalneVelApplication) getApplication()).set_previewAppListSelectionActvity(null);
	}

	/**
	 * Builds a fresh list from the text and redraws. If the JSON is malformed part way through,
	 * the objects parsed before the error stay and the rest are dropped. "[]" gives an empty list
	 * and shows the empty view.
	 */
	private ArrayList<JSONObject> setApps(String jsonArray) {
		mApps = new ArrayList<JSONObject>();
		try {
			JSONArray array = new JSONArray(jsonArray);
			for (int i = 0; i < array.length(); i++) {
				mApps.add(array.getJSONObject(i));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		mAdapter.notifyDataSetChanged();
		return mApps;
	}

	@Override
	public void onClick(View v) {
		// The text is trimmed, so a field of spaces counts as an empty search.
		String name = mSearchField.getText().toString().trim();
		// user_id goes with both requests. For a guest it is "", as set by the login screen.
		ExtraRequestData extraRequestData = new ExtraRequestData().addParam("user_id", AppConstants.USER_ID);
		String url;
		// Logout is checked first, so it works whatever the search field holds.
		if (v.getId() == R.id.logoutButton) {
			mRequestCode = REQUEST_LOGOUT;
			extraRequestData.addParam("deviceId", Utility.getUniqueIdentifierOfDevice(this));
			url = APIs.PREVIEW_LOGOUT_API;
		} else if (name.length() == 0) {
			// an empty search shows the merchant's own apps again
			mApps = mUserApps;
			mAdapter.notifyDataSetChanged();
			return;
		} else {
			mRequestCode = REQUEST_SEARCH;
			extraRequestData.addParam("app_name", name);
			url = APIs.PREVIEW_GET_APPS_BY_NAME;
		}

		if (Utility.isOnline(this)) {
			sfCallback callback = new sfCallback() {
				@Override
				public void onSuccess(Object data) {
					SetPostData(data.toString());
				}

				@Override
				public void onFailure(Object data) {
					Toast.makeText(PreviewAppListSelectionActvity.this, R.string.menus_someting_went_wrong_please_try_after_some_time, Toast.LENGTH_SHORT).show();
				}
			};
			MyGalneVelApplication.doPOST(this, url, callback, extraRequestData);
		} else {
			Toast.makeText(this, R.string.internet_not_available, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * The reply must hold result.status, and result.message when the status is not "1". A failed
	 * search empties the list. A failed logout changes nothing. A successful search shows
	 * result.data. Any other success is the logout, which clears the merchant flag, the user id
	 * and the saved user name, then closes the screen. A missing key raises JSONException and
	 * shows the generic toast.
	 */
	private void SetPostData(String data) {
		try {
			JSONObject result = new JSONObject(data).getJSONObject("result");
			if (!result.getString("status").equals("1")) {
				Toast.makeText(this, result.getString("message"), Toast.LENGTH_SHORT).show();
				if (mRequestCode == REQUEST_SEARCH)
					setApps("[]");
			} else if (mRequestCode == REQUEST_SEARCH) {
				setApps(result.getJSONArray("data").toString());
			} else {
				AppConstants.isPreviewApp = false;
				AppConstants.USER_ID = "";
				StorageManager.getInstance().getSharedPrefs(this).edit().remove("PreviewLoginUserName").commit();
				finish();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(this, R.string.menus_someting_went_wrong_please_try_after_some_time, Toast.LENGTH_SHORT).show();
		}
	}

	private class AppsAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mApps.size();
		}

		@Override
		public JSONObject getItem(int position) {
			return mApps.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(PreviewAppListSelectionActvity.this).inflate(R.layout.preview_app_list_item, parent, false);
			}
			// optJSONObject gives null when Ingredient is missing or is not an object, and then
			// the row's views are not filled.
			JSONObject ingredient = mApps.get(position).optJSONObject("Ingredient");
			if (ingredient != null) {
				((TextView) convertView.findViewById(R.id.TextView_appName)).setText(ingredient.optString("name"));
				((TextView) convertView.findViewById(R.id.TextView_appDescription)).setText(ingredient.optString("title"));
				// The icon is cached in memory and on file, and no_image_logo is the fallback.
				new AQuery(convertView).id(R.id.ImageView_appImage).image(ingredient.optString("appIcon114by114"), true, true, 0, R.drawable.no_image_logo);
			}
			return convertView;
		}
	}
}
