/*
 * Lists opening hours per day, one row per TimingTableRow, with row colors alternating between the
 * catalog theme's even and odd colors. The selected option given to the constructor picks which
 * hours are shown: delivery or pickup when it matches those localized labels ignoring case,
 * dine-in otherwise. Each day's time ranges are joined with commas, and a day with no list for
 * that mode shows "Closed".
 */
package com.galnevel.Sunburn.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnevel.Sunburn.R;
import com.galnevel.datamodel.entities.CatalogThemEntity;
import com.galnevel.datamodel.entities.LocationTiming;
import com.galnevel.datamodel.entities.TimingTableRow;
import com.galnevel.imageloader.ImageLoader;

import java.util.ArrayList;

public class TimingAdapter extends ArrayAdapter<TimingTableRow> {
	private Context mContext;
	private ArrayList<TimingTableRow> timingList;
	private ImageLoader imageLoader;
	/**
	 * A null, empty or unmatched value selects dine-in hours, since equalsIgnoreCase returns false
	 * against both labels.
	 */
	private String mCurrentSelectedOption = "";

	public TimingAdapter(Context context, int resource, int textViewResourceId, ArrayList<TimingTableRow> objects,
			String currentSelectedOption) {
		super(context, resource, textViewResourceId, objects);
		mContext = context;
		timingList = objects;
		imageLoader = new ImageLoader(mContext);
		mCurrentSelectedOption = currentSelectedOption;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = View.inflate(mContext, R.layout.timings_list_item_new, null);

			holder.TextView_noItem = (TextView) convertView.findViewById(R.id.TextView_noItem);
			holder.TextView_title = (TextView) convertView.findViewById(R.id.TextView_title);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		LinearLayout ll = (LinearLayout) convertView.findViewById(R.id.parentLayout);

		// Positions 0, 2, 4 use the even color and 1, 3, 5 the odd; both branches set it because a
		// recycled row keeps its previous color.
		if (position % 2 == 0) {
			ll.setBackgroundColor(Color.parseColor(CatalogThemEntity.list_item_color_even));
		} else {
			ll.setBackgroundColor(Color.parseColor(CatalogThemEntity.list_item_color_odd));
		}

		holder.TextView_title.setText(this.getItem(position).getDay());

		String pickUp = this.mContext.getResources().getString(R.string.menus_pickup);
		String delivery = this.mContext.getResources().getString(R.string.menus_delivery);

		if (delivery.equalsIgnoreCase(mCurrentSelectedOption)) {
			if (this.getItem(position).getDelieveryTiming() != null) {
				String time = "";
				// This local list shadows the timingList field and holds only the current day's
				// ranges.
				ArrayList<LocationTiming> timingList = this.getItem(position).getDelieveryTiming();
				// Each range is prefixed with a comma, then the first comma is removed: ranges
				// 09:00-12:00 and 17:00-22:00 build ",09:00-12:00,17:00-22:00" and display
				// "09:00-12:00,17:00-22:00".
				for (int i = 0; i < timingList.size(); i++) {
					time += "," + timingList.get(i).getStartTime() + "-" + timingList.get(i).getEndTime();
				}
				// An empty but non-null list leaves an empty string, so the row shows blank text
				// rather than "Closed".
				time = time.replaceFirst(",", "");
				holder.TextView_noItem.setText(time);
			} else {
				holder.TextView_noItem.setText("Closed");
			}
		} else if (pickUp.equalsIgnoreCase(mCurrentSelectedOption)) {
			if (this.getItem(position).getPickUpTiming() != null) {
				String time = "";
				ArrayList<LocationTiming> timingList = this.getItem(position).getPickUpTiming();
				// Same comma joining as the delivery branch, applied to the pickup ranges.
				for (int i = 0; i < timingList.size(); i++) {
					time += "," + timingList.get(i).getStartTime() + "-" + timingList.get(i).getEndTime();
				}
				time = time.replaceFirst(",", "");
				holder.TextView_noItem.setText(time);
			} else {
				holder.TextView_noItem.setText("Closed");
			}
		} else {
			if (this.getItem(position).getDineInTiming() != null) {
				String time = "";
				ArrayList<LocationTiming> timingList = this.getItem(position).getDineInTiming();
				for (int i = 0; i < timingList.size(); i++) {
					time += "," + timingList.get(i).getStartTime() + "-" + timingList.get(i).getEndTime();
				}
				time = time.replaceFirst(",", "");
				holder.TextView_noItem.setText(time);
			} else {
				holder.TextView_noItem.setText("Closed");
			}
		}

		return convertView;
	}

	private class ViewHolder {
		TextView TextView_noItem, TextView_title;
	}
}
