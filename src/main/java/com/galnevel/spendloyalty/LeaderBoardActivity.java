/*
 * Shows a leaderboard list under four period tabs in the action bar: picking a tab posts a request
 * for that period, and the reply refills one list that backs the adapter. initView styles a custom
 * action bar from a top-bar style JSON kept in shared preferences, then builds the adapter before
 * any tab exists. Each tab's tag holds its index as a string, which onTabSelected parses and
 * displayView maps to an interval name. The latestRequest counter is raised on each fetch so that
 * only the newest reply is parsed. The rl_01 panel is shown only for the all-time period.
 */
package com.galnevel.spendloyalty;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnevel.Sunburn.ExtraRequestData;
import com.galnevel.Sunburn.MyGalneVelApplication;
import com.galnevel.Sunburn.R;
import com.galnevel.Sunburn.adapter.LeaderBoardAdapter;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.LeaderBoardDataModel;
import com.galnevel.style.datamodel.HomeTopBar;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.Utility;
import com.galnevel.utilities.sfCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * LeaderBoard Activity
 */
public class LeaderBoardActivity extends FragmentActivity implements
		ActionBar.TabListener {
	/**
	 * Bundle key under which the selected tab index is saved and read back when the activity is
	 * recreated.
	 */
	private static final String STATE_SELECTED_NAVIGATION_ITEM = "selected_navigation_item";

	private ActionBar actionBar;
	private HomeTopBar homeTopBar;
	/**
	 * Backing list shared with the adapter; it is cleared and refilled in place, so the adapter
	 * must be notified after each change instead of being replaced.
	 */
	private ArrayList<LeaderBoardDataModel> leaderBoardDataModelList = null;
	private LeaderBoardAdapter adapter;
	private ListView lv_score;
	private TextView tv_points,tv_empty;
	private RelativeLayout rl_01,rl_02;
	private Drawable dottedDrawable;
	/**
	 * Raised by each fetch; a callback acts only while its captured number still equals this
	 * value.
	 */
	private int latestRequest = 0;
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.leader_board_activity_layout);
		
		// Must be assigned before initView, which installs the custom title view on this action
		// bar.
		actionBar = getActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		
		// Tab labels; their index, not their text, becomes the tag that displayView switches on.
		String[] tabStr = { "Daily", "Weekly", "Monthly", "All Time" };
		initView();
		
		Log.e("actionBar", "actionBar" +actionBar);
		Log.e("actionBar", "actionBar" +actionBar);
		// The bound 4 matches tabStr's length, so the tags are "0" to "3", which onTabSelected
		// parses back to ints.
		for (int i = 0; i < 4; i++) {
			actionBar.addTab(getActionBar()
					.newTab()
					.setText(tabStr[i])
					.setTag(String.valueOf(i))
					.setTabListener(this));
		}
		
	}
	
	/**
	 * initialize the views
	 */
	private void initView(){
		LayoutInflater mInflater = LayoutInflater.from(this);
		
		tv_empty = (TextView) findViewById(R.id.tv_empty);
		lv_score = (ListView) findViewById(R.id.lv_score);
		View mCustomView = mInflater.inflate(R.layout.custom_actionbar, null);
		TextView tv_title = (TextView)mCustomView.findViewById(R.id.tv_title);
		tv_points = (TextView)findViewById(R.id.tv_points);
		ImageView iv_back = (ImageView)mCustomView.findViewById(R.id.iv_back);
		rl_01 = (RelativeLayout)findViewById(R.id.rl_01);
		rl_02 = (RelativeLayout)findViewById(R.id.rl_02);
		tv_title.setText(getResources().getString(R.string.txt_leader_board));
	
		// Reads the style JSON stored under "all". If the key is absent, building a JSONObject
		// from null throws, the catch leaves homeTopBar null, and every styling step below is
		// skipped.
		SharedPreferences prefs = getSharedPreferences(AppConstants.APP_PREFS,
				Context.MODE_MULTI_PROCESS);
		String jsonString;
		try {
			jsonString = prefs
					.getString("all",
							null);
			homeTopBar = JSONParsingData.getInstance().setHomeTopBarStyle(new JSONObject(jsonString));
		} catch (Exception e) {
			e.printStackTrace();
		}
				
		if(homeTopBar != null){
			 Utility.setBottomTextStyles(tv_title, homeTopBar.getFont(), homeTopBar.getText_color(), homeTopBar.getText_size());
			 // Takes font and colour from the style but passes tv_points' own current text size,
			 // so its size stays as the layout set it.
			 Utility.setBottomTextStyles(tv_points, homeTopBar.getFont(), homeTopBar.getText_color(), String.valueOf(tv_points.getTextSize()));
			 // Style colours are stored without a leading '#', so one is prepended before parsing;
			 // for example "FF0000" becomes "#FF0000".
			 iv_back.setColorFilter(Color.parseColor("#"+homeTopBar.getText_color()),android.graphics.PorterDuff.Mode.SRC_ATOP);
			 mCustomView.setBackgroundColor(Color.parseColor("#"+homeTopBar.getBackground_color()));
			 tv_points.setBackgroundColor(Color.parseColor("#"+homeTopBar.getBackground_color()));
			
		}
		
		iv_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The dotted drawable is tinted to the style's text colour when a style exists; otherwise
		// it is used untinted as rl_02's background.
		dottedDrawable = getResources().getDrawable(R.drawable.dotted);
		if(homeTopBar != null){
			dottedDrawable.setColorFilter(Color.parseColor("#"+homeTopBar.getText_color()),android.graphics.PorterDuff.Mode.SRC_ATOP);
		}
		rl_02.setBackground(dottedDrawable);
		if(homeTopBar != null){
			rl_01.setBackgroundColor(Color.parseColor("#"+homeTopBar.getBackground_color()));
		}
		actionBar.setCustomView(mCustomView);
		actionBar.setDisplayShowCustomEnabled(true);
		
		// Created only here; later fetches clear this list rather than reassign it, so the adapter
		// keeps pointing at the same object.
		leaderBoardDataModelList = new ArrayList<LeaderBoardDataModel>();
		setUpListView();
	}
	
	protected void onStart() {
		super.onStart();
		// Each start makes the first (Daily) tab the selected one.
		actionBar.selectTab(actionBar.getTabAt(0));
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// The index is applied only when the key was saved, so a bundle without it leaves the
		// current tab as it is.
		if (savedInstanceState.containsKey(STATE_SELECTED_NAVIGATION_ITEM)) {
			getActionBar().setSelectedNavigationItem(
					savedInstanceState.getInt(STATE_SELECTED_NAVIGATION_ITEM));
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stores the selected tab index (0 to 3) for onRestoreInstanceState.
		outState.putInt(STATE_SELECTED_NAVIGATION_ITEM, getActionBar()
				.getSelectedNavigationIndex());
	}

	/**
	 * Sets up and synchronizes adapter while setting the adapter to the list
	 */
	private void setUpListView() {
		// The adapter wraps leaderBoardDataModelList itself, so rows added to that list appear
		// after notifyDataSetChanged.
		adapter = new LeaderBoardAdapter(this, R.layout.leader_board_listitem_layout,
				R.id.rl_container, leaderBoardDataModelList);
		lv_score.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	// Displays the Selected view
	private void displayView(int position) {
		// Maps a tab index to the interval string sent in the request; an index outside 0 to 3
		// starts no request.
		switch (position) {
		case 0:
			fetchLeaderBoardData("DAILY");
			break;
		case 1:
			fetchLeaderBoardData("WEEKLY");
			break;
		case 2:
			fetchLeaderBoardData("MONTHLY");
			break;
		case 3:
			fetchLeaderBoardData("ALL");
			break;

		default:
			break;
		}
	}


	private void fetchLeaderBoardData(String interval) {
		// The rl_01 panel is visible only for the "ALL" interval and hidden for the other three.
		if (interval.equals("ALL")) {
			rl_01.setVisibility(View.VISIBLE);
		} else {
			rl_01.setVisibility(View.GONE);
		}
		// Clear the List of items
		if (leaderBoardDataModelList != null) {
			leaderBoardDataModelList.clear();
		}
		SharedPreferences prefs = getSharedPreferences(AppConstants.APP_PREFS,
				Context.MODE_MULTI_PROCESS);
		// The fan id falls back to an empty string when none is stored, and it is sent either way.
		String fan_id = prefs.getString("PREFS_FAN_ID", "");
		// Notifying right after the clear removes the previous period's rows while the new request
		// is under way.
		adapter.notifyDataSetChanged();
		ExtraRequestData extraRequestData = new ExtraRequestData()
				.addParam("fan_id", fan_id)
				.addParam("mobapp_id", AppConstants.APP_ID)
				.addParam("interval", interval);

		String url = "http://api.loyalty-host.example/fans/fan_leaderboard.json?";

		// For example, tapping Daily then Weekly quickly makes requests 1 and 2; if Daily's reply
		// comes last, its requestNumber 1 no longer equals latestRequest 2 and it is ignored, so
		// rows from two periods never mix.
		final int requestNumber = ++latestRequest;
		sfCallback callback = new sfCallback() {

			@Override
			public void onSuccess(Object data) {
				if (requestNumber != latestRequest) {
					return;
				}
				parseLeaderBoardData(data.toString());
			}

			// A failed request leaves the list as cleared and does not change the empty-state
			// view.
			@Override
			public void onFailure(Object data) {
			}
		};

		MyGalneVelApplication.doPOST(this, url, callback, extraRequestData);
	}

	/**
	 * Parses the leaderboard response, shows the rank and fills the list.
	 */
	public void parseLeaderBoardData(String response) {

		if (response != null) {
			try {
				JSONObject jsonObj = new JSONObject(response)
						.optJSONObject("result");
				// Rank and rows are used only when result.status is the string "1"; any other
				// status adds nothing.
				if (jsonObj.optString("status").equals("1")) {
					// Shows the label and the rank on two lines.
					tv_points.setText("Your Rank" + "\n" + jsonObj.optString("rank"));
					JSONArray jArray = jsonObj.optJSONArray("data");
					if (jArray != null && jArray.length() > 0) {
						for (int i = 0; i < jArray.length(); i++) {
							JSONObject jObj = jArray.optJSONObject(i);
							LeaderBoardDataModel leaderBoardDataModel = new LeaderBoardDataModel();
							leaderBoardDataModel.setLeaderId(jObj.optString("id"));
							leaderBoardDataModel.setName(jObj.optString("name"));
							leaderBoardDataModel.setPoints(jObj.optString("points"));
							leaderBoardDataModel.setImageUrl(jObj.optString("photo"));
							leaderBoardDataModelList.add(leaderBoardDataModel);
						}
					}
				}
			} catch (Exception e) {
				// A parse error is logged, and the method still goes on to update the empty-state
				// view with any rows added before the error.
				e.printStackTrace();
			}

		}
		// An empty list shows tv_empty; the adapter is notified only when rows exist, since it was
		// already notified after the clear.
		if (leaderBoardDataModelList != null&&leaderBoardDataModelList.size()>0) {
			tv_empty.setVisibility(View.GONE);
			adapter.notifyDataSetChanged();
		} else {
			tv_empty.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
		// Parses the tag string set in onCreate back to the index 0 to 3.
		displayView(Integer.parseInt(tab.getTag().toString()));
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {

	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {

	}

	@SuppressLint("NewApi")
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}
}
