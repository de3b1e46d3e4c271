/*
 * Lists the locations of the app in AppConstants.APP_ID and turns this device's order and
 * reservation pushes on or off for each location, or for all of them. onCreate registers for GCM
 * if needed and then posts for the locations, and JSONParsingData turns the reply into mLocations.
 * Tapping the "all" row or a location row opens the reservations list. Each toggle posts is_enable
 * "1" or "0". Every request's callback from callbackFor copies its request code, location and
 * value back into the fields before SetPostData runs. After each reply, failure or offline
 * attempt, updateToggles redraws every toggle from the stored states, so a flip that did not
 * succeed goes back.
 */
package com.galnevel.processorderflow;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.galnevel.Sunburn.ExtraRequestData;
import com.galnevel.Sunburn.MyGalneVelApplication;
import com.galnevel.Sunburn.R;
import com.galnevel.Sunburn.SplashScreen;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.LocationDataModel;
import com.galnevel.utilities.APIs;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.Utility;
import com.galnevel.utilities.sfCallback;
import com.google.android.gcm.GCMRegistrar;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's locations for the merchant: all of them or one opens the reservations list, and each
 * toggle turns this device's order/reservation pushes for that location (or all) on or off.
 */
public class POFSelectLocationActivity extends Activity implements View.OnClickListener {

	/**
	 * Read by the orders list and details: true for reservations, false for catalog orders.
	 */
	public static boolean sIsProcessReservationFlow = true;

	/**
	 * Tell SetPostData whether a reply is the location list or an enable result.
	 */
	private static final short REQUEST_LOCATIONS = 1;
	private static final short REQUEST_ENABLE = 2;

	/**
	 * Empty until the locations reply arrives, then replaced whole by each new reply.
	 */
	private ArrayList<LocationDataModel> mLocations = new ArrayList<LocationDataModel>();
	private LocationsAdapter mAdapter = new LocationsAdapter();
	private ToggleButton allLocationsToggle;
	private short mRequestCode;
	/** The location whose toggle was sent last, null for all locations. */
	private LocationDataModel mToggledLocation;
	/**
	 * Either "1" or "0", the value sent as is_enable.
	 */
	private String mToggledValue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pof_select_location_layout);

		findViewById(R.id.icon).setOnClickListener(this);
		findViewById(R.id.allLocationsRelativeLayout).setOnClickListener(this);
		allLocationsToggle = (ToggleButton) findViewById(R.id.allLocationsToggle);
		allLocationsToggle.setOnClickListener(this);
		((ListView) findViewById(R.id.locationsListView)).setAdapter(mAdapter);
		// The toggles send this device's push token; a device not registered yet registers first
		if (GCMRegistrar.getRegistrationId(this).equals(""))
			GCMRegistrar.register(this, SplashScreen.SENDER_ID);

		// When offline, a toast is shown and the list stays empty.
		if (Utility.isOnline(this)) {
			mRequestCode = REQUEST_LOCATIONS;
			ExtraRequestData extraRequestData = new ExtraRequestData().addParam("mobapp_id", AppConstants.APP_ID)
					.addParam("deviceId", Utility.getUniqueIdentifierOfDevice(this));
			MyGalneVelApplication.doPOST(this, APIs.POF_GET_ALL_LOCATIONS_URL, callbackFor(REQUEST_LOCATIONS, null, null), extraRequestData);
		} else {
			Toast.makeText(this, R.string.internet_not_available, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Shared failure handling: a generic toast, then updateToggles, which puts any flipped toggle
	 * back to its stored state.
	 */
	private sfCallback callback = new sfCallback() {
		@Override
		public void onSuccess(Object data) {
			SetPostData(data.toString());
		}

		@Override
		public void onFailure(Object data) {
			Toast.makeText(POFSelectLocationActivity.this, R.string.menus_someting_went_wrong_please_try_after_some_time, Toast.LENGTH_SHORT).show();
			updateToggles();
		}
	};

	/** A callback that handles its reply as the request it was made for. */
	private sfCallback callbackFor(final short requestCode, final LocationDataModel location, final String value) {
		return new sfCallback() {
			@Override
			public void onSuccess(Object data) {
				// The values are restored from the request, so a reply that arrives after a later
				// request still applies to the location it was sent for.
				mRequestCode = requestCode;
				mToggledLocation = location;
				mToggledValue = value;
				SetPostData(data.toString());
			}

			@Override
			public void onFailure(Object data) {
				callback.onFailure(data);
			}
		};
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.icon:
			finish();
			break;
		case R.id.allLocationsRelativeLayout:
			// With a null id, no LOCATION_ID is sent, only the "all locations" name.
			openReservations(null, getString(R.string.all_locations));
			break;
		case R.id.allLocationsToggle:
			// isChecked already shows the flipped state here. The flip stands only if the server
			// confirms it.
			enablePush(null, allLocationsToggle.isChecked());
			break;
		}
	}

	private void openReservations(String locationID, String locationName) {
		Intent intent = new Intent(this, POFOrdersListWithStatusesActivity.class);
		if (locationID != null)
			intent.putExtra("LOCATION_ID", locationID);
		intent.putExtra("LOCATION_NAME", locationName);
		startActivity(intent);
	}

	/**
	 * Sends one location, or every location when location is null. When offline, updateToggles
	 * puts the toggle back at once.
	 */
	private void enablePush(LocationDataModel location, boolean enable) {
		if (!Utility.isOnline(this)) {
			Toast.makeText(this, R.string.internet_not_available, Toast.LENGTH_SHORT).show();
			updateToggles();
			return;
		}
		mRequestCode = REQUEST_ENABLE;
		mToggledLocation = location;
		mToggledValue = enable ? "1" : "0";
		ExtraRequestData extraRequestData = new ExtraRequestData().addParam("mobapp_id", AppConstants.APP_ID)
				.addParam("user_id", AppConstants.USER_ID)
				.addParam("deviceId", Utility.getUniqueIdentifierOfDevice(this))
				.addParam("tokenId", GCMRegistrar.getRegistrationId(this))
				.addParam("is_enable", mToggledValue);
		String url = APIs.POF_ALL_LOCATIONS_ENABLE_URL;
		if (location != null) {
			// The id is sent as text, and its presence switches the request to the one-location
			// URL.
			extraRequestData.addParam("location_id", location.getId() + "");
			url = APIs.POF_PARTICULAR_LOCATION_ENABLE_URL;
		}
		MyGalneVelApplication.doPOST(this, url, callbackFor(REQUEST_ENABLE, location, mToggledValue), extraRequestData);
	}

	/**
	 * Locations: result.data is the list of locations, each with DeviceLocation.is_enable for this
	 * device. Enable: result.status "1" keeps the new state.
	 */
	private void SetPostData(String data) {
		try {
			JSONObject result = new JSONObject(data).getJSONObject("result");
			// Any status other than "1" leaves mLocations as it was, so the update below resets
			// the toggles.
			if (!result.getString("status").equals("1")) {
				Toast.makeText(this, result.getString("message"), Toast.LENGTH_SHORT).show();
			} else if (mRequestCode == REQUEST_LOCATIONS) {
				mLocations = JSONParsingData.getInstance().setLocationData(result.getJSONArray("data"), new ArrayList<LocationDataModel>());
			} else {
				for (LocationDataModel location : mLocations) {
					// A null location means every row. Otherwise the match is by object identity,
					// so a toggle sent before a list reload matches no row in the new list.
					if (mToggledLocation == null || mToggledLocation == location)
						location.setIsEnable(mToggledValue);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Toast.makeText(this, R.string.menus_someting_went_wrong_please_try_after_some_time, Toast.LENGTH_SHORT).show();
		}
		// This runs after every reply, including ones that failed to parse.
		updateToggles();
	}

	/**
	 * The "all" toggle is on only when there is at least one location and every one is "1". For
	 * example, "1", "0", "1" gives off, and an empty list also gives off.
	 */
	private void updateToggles() {
		boolean all = !mLocations.isEmpty();
		for (LocationDataModel location : mLocations) {
			all &= "1".equals(location.getIsEnable());
		}
		allLocationsToggle.setChecked(all);
		mAdapter.notifyDataSetChanged();
	}

	private class LocationsAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mLocations.size();
		}

		@Override
		public LocationDataModel getItem(int position) {
			return mLocations.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(POFSelectLocationActivity.this).inflate(R.layout.pof_select_location_list_item, parent, false);
			}
			final LocationDataModel location = mLocations.get(position);
			((TextView) convertView.findViewById(R.id.locationNameTV)).setText(location.getName());
			((TextView) convertView.findViewById(R.id.locationAddressTV)).setText(location.getBranch() + ", " + location.getCity());
			final ToggleButton toggle = (ToggleButton) convertView.findViewById(R.id.locationsToggle);
			// The state is set from the stored value on every bind, so a reused row shows its own
			// location, not the last row's.
			toggle.setChecked("1".equals(location.getIsEnable()));
			// A new listener is set on each bind, so it always holds this row's location.
			toggle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					enablePush(location, toggle.isChecked());
				}
			});
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The title is the name, a space and the branch, for example "Cafe" and
					// "North" give "Cafe North".
					openReservations(location.getId() + "", location.getName() + " " + location.getBranch());
				}
			});
			return convertView;
		}
	}
}
