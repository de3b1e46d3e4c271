/*
 * Fills a dropdown with city names, one per row, by inflating the app's
 * simple_spinner_dropdown_item layout and setting its text1 view.
 */
package com.galnevel.Sunburn.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.galnevel.Sunburn.R;

import java.util.ArrayList;

public class LocationFilterAdapter extends ArrayAdapter<String> {


	private Context mContext;
	ArrayList<String> cities;
	public LocationFilterAdapter(Context context,  int resource, int textViewResourceId, ArrayList<String> cityList) {
		super(context, resource, textViewResourceId, cityList);
		mContext = context;
		cities = cityList;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view is inflated on each call and convertView is ignored, so no row is recycled.
		View viewItem = View.inflate(mContext, R.layout.simple_spinner_dropdown_item, null);
		
		TextView tv_city = (TextView)viewItem.findViewById(R.id.text1);
		tv_city.setText(cities.get(position));
		return viewItem;
	}

}
