/*
 * Shows a ranked leaderboard list in which each row gets the entry's photo, a rank taken from its
 * list position, its name and its points. The style for the points area is parsed once in the
 * constructor from the JSON string stored under "all" in the app preferences, and getView reads it
 * for every row. Rows are recycled through a ViewHolder kept in the view's tag.
 */
package com.galnevel.Sunburn.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnevel.Sunburn.R;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.LeaderBoardDataModel;
import com.galnevel.imageloader.ImageLoader;
import com.galnevel.style.datamodel.HomeTopBar;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.Utility;

import java.util.ArrayList;

import org.json.JSONObject;

public class LeaderBoardAdapter extends ArrayAdapter<LeaderBoardDataModel> {

	private ArrayList<LeaderBoardDataModel> leaderBoardDataModelList;
	private ImageLoader imageLoader;
	private HomeTopBar homeTopBar;
	private Context mContext;

	public LeaderBoardAdapter(Context context, int resource, int textViewResourceId, ArrayList<LeaderBoardDataModel> objects) {
		super(context, resource, textViewResourceId, objects);

		this.mContext = context;
		leaderBoardDataModelList = objects;
		imageLoader = new ImageLoader(mContext);

		// MODE_MULTI_PROCESS asks Android to recheck the file on disk even when the preferences
		// are already loaded.
		SharedPreferences sharedPreferences = mContext.getSharedPreferences(AppConstants.APP_PREFS, Context.MODE_MULTI_PROCESS);
		// Any parsing failure is caught and printed, leaving homeTopBar null.
		try {
			homeTopBar = JSONParsingData.getInstance().setHomeTopBarStyle(new JSONObject(sharedPreferences.getString("all", null)));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		ViewHolder viewHolder;
		if (row == null) {
			row = View.inflate(mContext, R.layout.leader_board_listitem_layout, null);
			viewHolder = new ViewHolder(row);
			row.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) row.getTag();
		}

		LeaderBoardDataModel leaderBoardDataModel = leaderBoardDataModelList.get(position);
		
		// The scheme is rewritten to https in the model itself, so later binds of the same entry
		// skip this; replace() swaps every "http:" in the string, not only the leading one.
		if(leaderBoardDataModel.getImageUrl().startsWith("http:")) {
            leaderBoardDataModel.setImageUrl(leaderBoardDataModel.getImageUrl().replace("http:", "https:"));
        }

		imageLoader.DisplayImage(leaderBoardDataModel.getImageUrl(), viewHolder.iv_photo);

		// Rank is 1-based, so position 0 shows "1". String.valueOf is needed because setText(int)
		// would treat the number as a string resource id.
		viewHolder.tv_serial_no.setText(String.valueOf(position + 1));
		viewHolder.tv_name.setText(leaderBoardDataModel.getName());

		// Stored colors are hex without '#', so it is prepended here; a malformed value makes
		// Color.parseColor throw.
		viewHolder.rl_02.setBackgroundColor(Color.parseColor("#"+homeTopBar.getBackground_color()));

		viewHolder.tv_points.setTextColor(Color.parseColor("#"+homeTopBar.getText_color()));

		Utility.setBottomTextStyles(viewHolder.tv_points_label, homeTopBar.getFont(), homeTopBar.getText_color(),
				homeTopBar.getText_size());
		
		Log.e("LeaderData", "LeaderData "+leaderBoardDataModel.getName()+"****"+leaderBoardDataModel.getImageUrl());

		viewHolder.tv_points.setText(leaderBoardDataModel.getPoints());

		return row;
	}

	class ViewHolder {
		ImageView iv_photo;
		TextView tv_serial_no, tv_name, tv_points, tv_points_label;
		RelativeLayout rl_02;

		public ViewHolder(View view) {

			iv_photo = (ImageView) view.findViewById(R.id.iv_photo);
			tv_serial_no = (TextView) view.findViewById(R.id.tv_serial_no);
			tv_name = (TextView) view.findViewById(R.id.tv_name);
			tv_points = (TextView) view.findViewById(R.id.tv_points);
			rl_02 = (RelativeLayout) view.findViewById(R.id.rl_02);
			tv_points_label = (TextView) view.findViewById(R.id.tv_points_label);
		}
	}
}
