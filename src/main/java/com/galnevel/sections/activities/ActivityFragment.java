/*
 * The heading row and the stored activities are built once in onCreate into one list that
 * ActivityAdapter shares. Taps on rows past the heading go to doActivity, which picks the action
 * from the activity's type.
 */
package com.galnevel.sections.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.galnevel.Sunburn.HolderActivity;
import com.galnevel.Sunburn.R;
import com.galnevel.Sunburn.adapter.ActivityAdapter;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.ActivityDataModel;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.db.DBProvider;
import com.galnevel.utilities.AppConstants;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * Activities section (signed-in fans): the activities that earn points. Sharing the app or rating
 * it is started for request 20, whose result makes HolderActivity post the points of
 * AppConstants.activityData; a check-in is done on the home screen, which posts its own points.
 */
public class ActivityFragment extends Fragment {
	private HomeTabData homeTabData;
	private ArrayList<ActivityDataModel> activities = new ArrayList<ActivityDataModel>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		homeTabData = getArguments().getParcelable("HOME_TAB_DATA");
		// Row 0 of ActivityAdapter is the heading.
		ActivityDataModel heading = new ActivityDataModel();
		heading.setName(getString(R.string.txt_abp_static));
		activities.add(heading);
		DBProvider bdPro = DBProvider.getDatabaseHandle();
		bdPro.open();
		try {
			// The list that already holds the heading is passed in to be filled. A database or
			// parse failure leaves only the heading, so no activities are listed.
			JSONParsingData.getInstance().setActivityData(new JSONArray(bdPro.getSectionsTableManager().getTabData(homeTabData.get_id())), activities);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			bdPro.close();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		((HolderActivity) getActivity()).setSectionBackgroundImage(homeTabData.get_id());
		((HolderActivity) getActivity()).topbarLayout.setTitle(homeTabData.getTab_custom_name());
		View rootLayout = inflater.inflate(R.layout.activity_based_points_fragment_layout, container, false);
		ListView list = (ListView) rootLayout.findViewById(R.id.lv_activities);
		list.setAdapter(new ActivityAdapter(getActivity(), R.layout.activity_based_points_listitem_layout, R.id.tv_name, activities));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 is the heading, and a tap on it does nothing.
				if (position > 0)
					doActivity(activities.get(position));
			}
		});
		return rootLayout;
	}

	private void doActivity(ActivityDataModel activity) {
		// Set first, as a static field that outlives this fragment and is still there when the
		// result arrives.
		AppConstants.activityData = activity;
		HolderActivity holder = (HolderActivity) getActivity();
		// This app's store page, built from the running package name. Sharing sends it as text,
		// and the last branch opens it.
		String storePage = "https://play.google.com/store/apps/details?id=" + holder.getPackageName();
		// Types are compared ignoring case, so "CheckIn" matches too. Any type other than checkin
		// or share opens the store page.
		if (activity.getType().equalsIgnoreCase("checkin")) {
			Message msg = new Message();
			msg.arg1 = 2001;
			// arg1 2001 asks HolderActivity's handler to switch to the tab data that
			// getHomeTabData(3) returns.
			msg.obj = holder.getHomeTabData(3);
			holder.mHandler.sendMessage(msg);
		} else if (activity.getType().equalsIgnoreCase("share")) {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
			intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.txt_share) + storePage);
			// Started on the activity rather than the fragment, so request code 20 reaches
			// HolderActivity's onActivityResult.
			holder.startActivityForResult(Intent.createChooser(intent, getString(R.string.share_via)), 20);
		} else {
			holder.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(storePage)), 20);
		}
	}
}
