/*
 * Runs a spend-based loyalty section with two tabs, the fan's point total and a list of rewards,
 * plus a receipt scanner and a leaderboard link shown only when the settings enable it. The
 * rewards first come from the tab's cached JSON in the local database; then both tabs are
 * refreshed by POST requests that share the fan, app and tab ids and a common reply check. A
 * scanned code is posted to earn points, and choosing a reward asks for a location before
 * redeeming it. Each success opens a follow-up screen through the holder activity's handler.
 */
package com.galnevel.spendloyalty;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.galnevel.Sunburn.ExtraRequestData;
import com.galnevel.Sunburn.HolderActivity;
import com.galnevel.Sunburn.MyGalneVelApplication;
import com.galnevel.Sunburn.R;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.datamodel.entities.LocationDataModel;
import com.galnevel.db.DBProvider;
import com.galnevel.quick_response_code.CaptureActivity;
import com.galnevel.sections.location.LocationDetailsFragment;
import com.galnevel.spendloyalty.model.SpendLoyaltyGetRedeemsModel;
import com.galnevel.utilities.APIs;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.StorageManager;
import com.galnevel.utilities.sfCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Spend-based loyalty: the fan's points (a scanned receipt code earns more), the section's rewards
 * to redeem with them and, when the app has one, the leaderboard.
 */
public class SpendLoyaltyWithTabsFragment extends Fragment implements SpendLoyaltyEarnedPointsLayout.ISelectTab, View.OnClickListener {

	private HomeTabData homeTabData;
	/**
	 * The adapter holds this very list, so refreshes clear and refill it rather than assigning a
	 * new one.
	 */
	private ArrayList<SpendLoyaltyGetRedeemsModel> rewards = new ArrayList<SpendLoyaltyGetRedeemsModel>();
	private ArrayAdapter<SpendLoyaltyGetRedeemsModel> adapter;
	private View rootLayout;
	/**
	 * Survives view rebuilds and may be set while no view exists; onCreateView applies it, and it
	 * is 0 by default.
	 */
	private int tabPosition;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		homeTabData = getArguments().getParcelable("HOME_TAB_DATA");
		DBProvider dbProvider = DBProvider.getDatabaseHandle();
		dbProvider.open();
		try {
			// Cached rewards let the list show before the server replies; on any exception the
			// list stays empty until fetchRewards succeeds.
			rewards = JSONParsingData.getInstance().setRewardsData(new JSONArray(dbProvider.getSectionsTableManager().getTabData(homeTabData.get_id())));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			dbProvider.close();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		HolderActivity holder = (HolderActivity) getActivity();
		holder.setSectionBackgroundImage(homeTabData.get_id());
		holder.topbarLayout.setTitle(homeTabData.getTab_custom_name());
		rootLayout = inflater.inflate(R.layout.spend_loyalty_tabs_layout, null, false);

		int[] ids = { R.id.tab1, R.id.tab2, R.id.rl_leader_board, R.id.clickTOScanLL };
		for (int id : ids)
			rootLayout.findViewById(id).setOnClickListener(this);
		// Shown only when the app settings are loaded and enable the leaderboard.
		rootLayout.findViewById(R.id.rl_leader_board).setVisibility(
				holder.mobAppSettingDataModel != null && holder.mobAppSettingDataModel.isLeaderBoard() ? View.VISIBLE : View.GONE);

		final AQuery aq = new AQuery(getActivity());
		ListView listView = (ListView) rootLayout.findViewById(R.id.listView);
		listView.setAdapter(adapter = new ArrayAdapter<SpendLoyaltyGetRedeemsModel>(getActivity(), R.layout.spend_loyalty_redeem_list_item, R.id.titleTV, rewards) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View row = convertView != null ? convertView : View.inflate(getContext(), R.layout.spend_loyalty_redeem_list_item, null);
				SpendLoyaltyGetRedeemsModel reward = getItem(position);
				aq.id(row.findViewById(R.id.imageView)).image(reward.getImage());
				((TextView) row.findViewById(R.id.titleTV)).setText(reward.getTitle());
				((TextView) row.findViewById(R.id.descriptionTV)).setText(reward.getDescription());
				((TextView) row.findViewById(R.id.pointsTV)).setText(reward.getRedemption_points() + " " + getString(R.string.points));
				return row;
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				chooseLocation(rewards.get(position));
			}
		});
		// Applies the stored tab before the requests go out, so the screen reopens on the tab last
		// set.
		setTabPosition(tabPosition);
		fetchPoints();
		fetchRewards();
		return rootLayout;
	}

	/**
	 * 0 shows the points, 1 the rewards. Also called by SpendLoyaltyEarnedPointsLayout before
	 * this screen comes back.
	 */
	@Override
	public void setTabPosition(int position) {
		tabPosition = position;
		if (rootLayout == null)
			return;
		// The top bar colour is stored without the hash, so for example FF8800 becomes #FF8800.
		// The chosen tab takes that colour and the other turns transparent; any position other
		// than 0 or 1 hides both panels.
		int selected = Color.parseColor("#" + ((HolderActivity) getActivity()).homeTopBar.getBackground_color());
		rootLayout.findViewById(R.id.tab1).setBackgroundColor(position == 0 ? selected : Color.TRANSPARENT);
		rootLayout.findViewById(R.id.tab2).setBackgroundColor(position == 1 ? selected : Color.TRANSPARENT);
		rootLayout.findViewById(R.id.pointsLayout).setVisibility(position == 0 ? View.VISIBLE : View.GONE);
		rootLayout.findViewById(R.id.redeemLayout).setVisibility(position == 1 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tab1:
			setTabPosition(0);
			break;

		case R.id.tab2:
			setTabPosition(1);
			break;

		case R.id.rl_leader_board:
			startActivity(new Intent(getActivity(), LeaderBoardActivity.class));
			break;

		case R.id.clickTOScanLL:
			// Request code 3000 ties the scanner's result to onActivityResult below.
			startActivityForResult(new Intent(getActivity(), CaptureActivity.class), 3000);
			break;

		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled scan or another request code is ignored; the scanner puts the code under the
		// result extra.
		if (requestCode == 3000 && resultCode == Activity.RESULT_OK)
			earnPoints(data.getStringExtra("result"));
	}

	private String getFanId() {
		return StorageManager.getInstance().getSharedPrefs(getActivity()).getString("PREFS_FAN_ID", "");
	}

	/**
	 * Built fresh for each call, so params added by one request, such as the scanned code, do not
	 * reach another.
	 */
	private ExtraRequestData getRequestData() {
		return new ExtraRequestData()
				.addParam("fan_id", getFanId())
				.addParam("mobapp_id", AppConstants.APP_ID)
				.addParam("apptab_id", homeTabData.get_id());
	}

	// The "result" object of a reply whose status is not 0; otherwise its message is shown
	private JSONObject getResult(Object data) {
		try {
			// For example, {"result":{"status":1,"points":"40"}} yields the inner object. Text
			// that is not JSON, or that lacks result or status, ends in the generic error toast
			// and a null return.
			JSONObject result = new JSONObject(data.toString()).getJSONObject("result");
			if (result.getInt("status") != 0)
				return result;
			Toast.makeText(getActivity(), result.optString("message"), Toast.LENGTH_SHORT).show();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getActivity(), R.string.menus_someting_went_wrong_please_try_after_some_time, Toast.LENGTH_SHORT).show();
		}
		return null;
	}

	/**
	 * Shared reply handling: onResult runs only for an accepted result while the fragment is still
	 * attached. A reply can arrive after the user has left, and the callbacks touch the fragment's
	 * views.
	 */
	private abstract class ResultCallback implements sfCallback {

		abstract void onResult(JSONObject result);

		@Override
		public void onSuccess(Object data) {
			JSONObject result = getResult(data);
			if (result != null && isAdded())
				onResult(result);
		}

		@Override
		public void onFailure(Object data) {
			// Any transport failure is reported as no internet.
			if (isAdded())
				Toast.makeText(getActivity(), R.string.internet_not_available, Toast.LENGTH_SHORT).show();
		}
	}

	private void fetchPoints() {
		MyGalneVelApplication.doPOST(getActivity(), APIs.GET_POINTS_SPEND_BASED_LOYALTY, new ResultCallback() {

			// Shows 0 when the reply has no points field.
			@Override
			void onResult(JSONObject result) {
				((TextView) rootLayout.findViewById(R.id.totalPointsTV)).setText(result.optString("points", "0"));
			}
		}, getRequestData());
	}

	// The section's rewards as the server lists them now
	private void fetchRewards() {
		// The tab id goes both into the URL and, through getRequestData, into the params.
		MyGalneVelApplication.doPOST(getActivity(), APIs.GET_REDEEM_LIST_SPEND_BASED_LOYALTY + homeTabData.get_id(), new ResultCallback() {

			@Override
			void onResult(JSONObject result) {
				rewards.clear();
				rewards.addAll(JSONParsingData.getInstance().setRewardsData(result.optJSONArray("data")));
				adapter.notifyDataSetChanged();
			}
		}, getRequestData());
	}

	// The scanned receipt code earns points; the congratulations screen then picks the tab to show.
	private void earnPoints(String code) {
		// The fan id ends the URL, and the scanned code goes as an extra param.
		MyGalneVelApplication.doPOST(getActivity(), APIs.EARN_POINTS_SPEND_BASED_LOYALTY + getFanId(), new ResultCallback() {

			@Override
			void onResult(JSONObject result) {
				// Registered statically so the earned-points screen can call setTabPosition here;
				// if this fragment's view is gone by then, only the position is stored.
				SpendLoyaltyEarnedPointsLayout.iSelectTab = SpendLoyaltyWithTabsFragment.this;
				Bundle bundle = new Bundle();
				bundle.putString("PROPERTY_FRAGMENT_NAME", SpendLoyaltyEarnedPointsLayout.class.getName());
				bundle.putParcelable("HOME_TAB_DATA", homeTabData);
				bundle.putString("POINTS", result.optString("points"));
				openChildScreen(bundle);
			}
		}, getRequestData().addParam("code", code));
	}

	private void chooseLocation(final SpendLoyaltyGetRedeemsModel reward) {
		ArrayList<LocationDataModel> locations = new ArrayList<LocationDataModel>();
		DBProvider dbProvider = DBProvider.getDatabaseHandle();
		dbProvider.open();
		// Each stored location row for that tab type is a JSON array. setLocationData appends each
		// row into the same list, and a row that fails to parse is skipped.
		ArrayList<String> data = dbProvider.getSectionsTableManager().getTabLocationData("19");
		dbProvider.close();
		for (int i = 0; i < data.size(); i++) {
			try {
				locations = JSONParsingData.getInstance().setLocationData(new JSONArray(data.get(i)), locations);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// A final copy for the dialog callback; index which in the dialog matches index i in
		// names.
		final ArrayList<LocationDataModel> list = locations;
		String[] names = new String[list.size()];
		for (int i = 0; i < names.length; i++)
			names[i] = LocationDetailsFragment.getLocationTitle(list.get(i));
		// With no locations the dialog shows only the title and Cancel, and nothing is redeemed.
		new AlertDialog.Builder(getActivity()).setTitle(reward.getTitle() + ": " + getString(R.string.alert_spend_loyalty_location))
				.setItems(names, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						redeem(reward, list.get(which));
					}
				}).setNegativeButton(android.R.string.cancel, null).show();
	}

	private void redeem(final SpendLoyaltyGetRedeemsModel reward, final LocationDataModel location) {
		// The location id is turned into text by concatenation; the reward and location ids go
		// with the usual fan, app and tab params.
		ExtraRequestData extraRequestData = getRequestData()
				.addParam("reward_id", reward.getId())
				.addParam("location_id", "" + location.getId());
		MyGalneVelApplication.doPOST(getActivity(), APIs.REDEEM_REWARD_SPEND_BASED_LOYALTY + getFanId(), new ResultCallback() {

			@Override
			void onResult(JSONObject result) {
				Bundle bundle = new Bundle();
				bundle.putString("PROPERTY_FRAGMENT_NAME", SpendLoyaltyCongratsActivity.class.getName());
				bundle.putParcelable("HOME_TAB_DATA", homeTabData);
				bundle.putString("OFFER_TITLE", reward.getTitle());
				// The server's redeem id and bar code feed the congratulations screen.
				bundle.putString("REWARD_ID", result.optString("redeem_id"));
				bundle.putString("BAR_CODE", result.optString("bar_code"));
				bundle.putString("LOCATION_NAME", LocationDetailsFragment.getLocationTitle(location));
				openChildScreen(bundle);
			}
		}, extraRequestData);
	}

	/**
	 * Sends the bundle to the holder's handler with arg1 2002, the same value each child screen in
	 * this fragment uses; the bundle's PROPERTY_FRAGMENT_NAME names the class to show.
	 */
	private void openChildScreen(Bundle bundle) {
		Message msg = new Message();
		msg.arg1 = 2002;
		msg.obj = bundle;
		((HolderActivity) getActivity()).mHandler.sendMessage(msg);
	}
}
