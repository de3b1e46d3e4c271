/*
 * Binds activity records to list rows, using row 0 as a plain header that shows only the record's
 * name and every later row as a name-and-points body. Row views are recycled through a ViewHolder
 * kept in the view's tag, so each call sets both sections' visibility. Body-row colors and label
 * styling come from the homeTopBar of the hosting HolderActivity, so the Context passed in must be
 * that activity.
 */
package com.galnevel.Sunburn.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnevel.Sunburn.HolderActivity;
import com.galnevel.Sunburn.R;
import com.galnevel.datamodel.entities.ActivityDataModel;
import com.galnevel.imageloader.ImageLoader;
import com.galnevel.utilities.Utility;

import java.util.ArrayList;

public class ActivityAdapter extends ArrayAdapter<ActivityDataModel> {
	private ArrayList<ActivityDataModel> activityDataList;
	private ImageLoader imageLoader;
	private Context mContext;
	
	public ActivityAdapter(Context context, int resource, int textViewResourceId, ArrayList<ActivityDataModel> objects) {
		super(context, resource, textViewResourceId, objects);
		mContext = context;
		activityDataList = objects;
		imageLoader = new ImageLoader(mContext);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses the recycled row when one is given; otherwise inflates one and caches its child
		// lookups in the tag so later binds skip findViewById.
		View row = convertView;
		ViewHolder viewHolder;
		if (row == null) {
			row = View.inflate(mContext, R.layout.activity_based_points_listitem_layout, null);
			viewHolder = new ViewHolder(row);
			row.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) row.getTag();
		}

		ActivityDataModel activityModel = activityDataList.get(position);

		// Both visibilities are set in each branch because a recycled view may last have been used
		// as the other kind of row.
		if (position == 0) {

			viewHolder.rl_body.setVisibility(View.GONE);
			viewHolder.tv_static.setVisibility(View.VISIBLE);

			viewHolder.tv_static.setText(activityModel.getName());
		} else {

			viewHolder.rl_body.setVisibility(View.VISIBLE);
			viewHolder.tv_static.setVisibility(View.GONE);

			// Stored colors lack the leading '#', so one is prepended; for example 1A2B3C becomes
			// #1A2B3C. Color.parseColor throws IllegalArgumentException for a malformed value.
			viewHolder.rl_right.setBackgroundColor(Color.parseColor("#"+((HolderActivity) mContext).homeTopBar.getBackground_color()));

			viewHolder.tv_points.setTextColor(Color.parseColor("#"+((HolderActivity) mContext).homeTopBar.getText_color()));

			Utility.setBottomTextStyles(viewHolder.tv_earn_lebel, ((HolderActivity) mContext).homeTopBar.getFont(), ((HolderActivity) mContext).homeTopBar.getText_color(),
					((HolderActivity) mContext).homeTopBar.getText_size());

			viewHolder.tv_name.setText(activityModel.getName());
			viewHolder.tv_points.setText(activityModel.getPoints());
		}

		return row;
	}

	class ViewHolder {
		TextView tv_name, tv_points, tv_earn_lebel, tv_static;
		RelativeLayout rl_right, rl_body;

		public ViewHolder(View view) {

			tv_name = (TextView) view.findViewById(R.id.tv_name);
			tv_points = (TextView) view.findViewById(R.id.tv_points);
			tv_earn_lebel = (TextView) view.findViewById(R.id.tv_earn_lebel);
			tv_static = (TextView) view.findViewById(R.id.tv_static);

			rl_right = (RelativeLayout) view.findViewById(R.id.rl_right);
			rl_body = (RelativeLayout) view.findViewById(R.id.rl_body);
		}
	}

}
