/*
 * Fragment form of the leaderboard: it adds four period tabs to the host activity's action bar,
 * and each selection fetches that period and fills a list in its own inflated layout. Tabs are
 * added in onCreateView and removed in onDestroyView, so recreating the view does not stack
 * duplicate tabs. As in the activity, a per-fetch counter lets only the newest reply count. It
 * sends no fan id and reads no rank, so it only fills rows.
 */
package com.galnevel.spendloyalty;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.galnevel.Sunburn.ExtraRequestData;
import com.galnevel.Sunburn.MyGalneVelApplication;
import com.galnevel.Sunburn.R;
import com.galnevel.Sunburn.adapter.LeaderBoardAdapter;
import com.galnevel.datamodel.entities.LeaderBoardDataModel;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.sfCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * LeaderBoard Fragment
 */
@SuppressLint("NewApi")
public class LeaderBoardFragment extends Fragment implements ActionBar.TabListener{
	
	private ActionBar actionBar;
	private ArrayList<LeaderBoardDataModel> leaderBoardDataModelList = null;
	private LeaderBoardAdapter adapter;
	private ListView lv_score;
	/**
	 * Host activity kept from onAttach and passed as the context for the POST request.
	 */
	private Activity mActivity;
	private View rootLayout;
	private int latestRequest = 0;
	
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}

	
	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Reuses the activity's leaderboard layout, but only lv_score is looked up; the other
		// views in it get no data.
		rootLayout = View.inflate(getActivity(), R.layout.leader_board_activity_layout, null);
		String[] tabStr = { "Daily", "Weekly", "Monthly", "All Time" };
		lv_score = (ListView)rootLayout.findViewById(R.id.lv_score);
		actionBar =  getActivity().getActionBar();
		
		// Each tag is the tab index as a string, read back in onTabSelected.
		for (int i = 0; i < 4; i++) {
			actionBar.addTab(
					            actionBar.newTab()
								.setText(tabStr[i])
								.setTag(String.valueOf(i))
								.setTabListener(this));
		}
		
		// List and adapter are first created here, so fetchLeaderBoardData must not run before
		// onCreateView.
		leaderBoardDataModelList = new ArrayList<LeaderBoardDataModel>();
		setUpListView();
		
		return rootLayout;
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Tabs are added again in onCreateView, so drop these along with their listeners.
		if (actionBar != null) {
			actionBar.removeAllTabs();
		}
	}
	@Override
	public void onStart() {
		super.onStart();
		// Loads the Daily list on every start, whichever tab the action bar shows.
		displayView(0);
		
	}


	@Override
	public void onTabReselected(ActionBar.Tab arg0, FragmentTransaction arg1) {
	}


	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction arg1) {
		displayView(Integer.parseInt(tab.getTag().toString()));
	}


	@Override
	public void onTabUnselected(ActionBar.Tab arg0, FragmentTransaction arg1) {
	}
	
	
	/**
	 * Sets up and synchronizes adapter while setting the adapter to the list 
	 */
	private void setUpListView(){
		adapter = new LeaderBoardAdapter(getActivity(), R.layout.leader_board_listitem_layout,R.id.rl_container,leaderBoardDataModelList);
		lv_score.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}
	
	// Displays the Selected view
	private void displayView(int position) {
		// Each case fetches first and then builds a new adapter over the same list; a later reply
		// notifies whichever adapter the field holds by then, which is the one the list view
		// shows.
		switch (position) {
		case 0:
			fetchLeaderBoardData("DAILY");
			setUpListView();
			break;
		case 1:
			fetchLeaderBoardData("WEEKLY");
			setUpListView();
			break;
		case 2:
			fetchLeaderBoardData("MONTHLY");
			setUpListView();
			break;
		case 3:
			fetchLeaderBoardData("ALL");
			setUpListView();
			break;

		default:
			break;
		}
	}
	
	private void fetchLeaderBoardData(String interval){
		//Clear the List of items
		leaderBoardDataModelList.clear();
		// Makes the clear above show at once, so the previous period's rows vanish while the new
		// request is under way.
		adapter.notifyDataSetChanged();
		
		ExtraRequestData extraRequestData = new ExtraRequestData()
				.addParam("mobapp_id", AppConstants.APP_ID)
				.addParam("interval", interval);
		
		String url = "http://api.loyalty-host.example/fans/fan_leaderboard.json?";
		
		// Only the reply whose number still equals latestRequest is parsed; replies to earlier tab
		// picks are dropped.
		final int requestNumber = ++latestRequest;
		sfCallback callback = new sfCallback(){

			@Override
			public void onSuccess(Object data) {
				if (requestNumber != latestRequest) {
					return;
				}
				parseLeaderBoardData(data.toString());
			}

			@Override
			public void onFailure(Object data) {
			}
			
		};
		
		MyGalneVelApplication.doPOST(mActivity, url, callback, extraRequestData);
	}
	
	/**
	 * Parses the leaderboard response and fills the list.
	 */
	public void parseLeaderBoardData(String response){
		
		if(response != null){
			try {
				// Reads status and data under "result", as LeaderBoardActivity does.
				JSONObject jsonResult = new JSONObject(response).optJSONObject("result");
				// Rows are added only when result.status is the string "1"; any other status
				// leaves the list empty.
				if(jsonResult.optString("status").equals("1")){
					JSONArray jArray = jsonResult.optJSONArray("data");
					if(jArray!= null && jArray.length() > 0){
						for(int i =0;i<jArray.length();i++){
							JSONObject jObj = jArray.optJSONObject(i);
							LeaderBoardDataModel leaderBoardDataModel = new LeaderBoardDataModel();
							leaderBoardDataModel.setName(jObj.optString("name"));
							leaderBoardDataModel.setPoints(jObj.optString("points"));
							leaderBoardDataModel.setImageUrl(jObj.optString("photo"));
							leaderBoardDataModelList.add(leaderBoardDataModel);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Unlike the activity there is no empty-state view here; an empty result just leaves the
		// list blank.
		if(leaderBoardDataModelList != null && leaderBoardDataModelList.size() > 0){
			adapter.notifyDataSetChanged();
		}
	}
}
