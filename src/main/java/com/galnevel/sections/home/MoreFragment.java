/*
 * Shows the sections listed under "more" as a grid of icon-and-title cells and routes taps to the
 * holding activity. initUI parses the more-screen style JSON saved in shared preferences, loads
 * the section list from the database, passes it to the activity's
 * removeVideosSectionIfItsBlackberryApp, and binds it to HomeButtonsGridAdapter, which styles each
 * cell from the parsed style. A tap on the first cell goes back when it matches the activity's
 * first section; any other tap sends the section to the activity's handler. onResume sets the
 * global feature id and refreshes the top bar for this tab.
 */
package com.galnevel.sections.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.BitmapAjaxCallback;
import com.galnevel.Sunburn.HolderActivity;
import com.galnevel.Sunburn.R;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.db.DBProvider;
import com.galnevel.style.datamodel.MoreScreen;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.Utility;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MoreFragment extends Fragment {
	View rootLayout;
	AQuery aq;
	HomeTabData homeTabData;
	MoreScreen moreStyleData;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			homeTabData = bundle.getParcelable("HOME_TAB_DATA");
		}
		aq = new AQuery(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		((HolderActivity) getActivity()).setSectionBackgroundImage(homeTabData.get_id());
		rootLayout = getLayoutInflater(savedInstanceState).inflate(R.layout.child_activity, null, false);
		initUI();
		return rootLayout;
	}

	private void initUI() {
		GridView grid_Tabs = (GridView) rootLayout.findViewById(R.id.ViewPager_moreTabs);
		SharedPreferences prefs = getActivity().getSharedPreferences(AppConstants.APP_PREFS, Context.MODE_PRIVATE);

		try {
			// The style JSON is stored under "morescreen"; a malformed value is only logged and
			// leaves moreStyleData unset, and getView reads it for each row that has a feature id.
			moreStyleData = JSONParsingData.getInstance().setMoreSectionStyle(new JSONObject(prefs.getString("morescreen", null)));
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		DBProvider bdPro = DBProvider.getDatabaseHandle();
		// The database is opened just for this one query and closed right after; the returned list
		// is shared by the adapter and the click listener.
		bdPro.open();
		final ArrayList<HomeTabData> tmpList = bdPro.getSectionsTableManager().getSectionsMore();
		bdPro.close();

		((HolderActivity) getActivity()).removeVideosSectionIfItsBlackberryApp(tmpList);

		// The grid's pressed-state selector uses the bottom bar's selected icon color.
		grid_Tabs.setSelector(Utility.getSelector((HolderActivity) getActivity(), ((HolderActivity) getActivity()).bottomBar.getSelectediconcolor()));

		HomeButtonsGridAdapter adapter = new HomeButtonsGridAdapter(getActivity(), tmpList);
		grid_Tabs.setAdapter(adapter);

		grid_Tabs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> av, View v, int position, long id) {
				// tmpList is the same list the adapter shows, so position indexes the tapped cell
				// directly.
				HomeTabData btn = tmpList.get(position);

				// Tapping the first section when it is the home section just goes back
				if (position == 0 && ((HolderActivity) getActivity()).firstSectionHomeTabData.getFeature_id().equalsIgnoreCase(btn.getFeature_id())) {
					((HolderActivity) getActivity()).onBackPressed();
				} else {
					Message msg = new Message();
					// The activity's handler receives this tag in arg1 and the tapped section as
					// obj.
					msg.arg1 = 2001;
					msg.obj = btn;
					((HolderActivity) getActivity()).mHandler.sendMessage(msg);
				}

			}
		});
	}

	public class HomeButtonsGridAdapter extends BaseAdapter {

		Context context;
		ArrayList<HomeTabData> btnList;
		/**
		 * Holds only the most recently bound holder; getView sets it again from the cell's tag
		 * before each use.
		 */
		ViewHolder viewHolder;

		public HomeButtonsGridAdapter(Context context, ArrayList<HomeTabData> btnList) {
			this.context = context;
			this.btnList = btnList;
		}

		@Override
		public int getCount() {
			return btnList.size();
		}

		@Override
		public HomeTabData getItem(int position) {
			return btnList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			// New cells are inflated once and their view lookups cached in a ViewHolder stored as
			// the tag; recycled cells reuse those lookups.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.home_screen_sliding_tabs_page_gridview_item, null);
				viewHolder = new ViewHolder();
				viewHolder.ImageView_tabButton = (ImageView) convertView.findViewById(R.id.ImageView_tabButton);
				viewHolder.TextView_tabButtonTitle = (TextView) convertView.findViewById(R.id.TextView_tabButtonTitle);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			final HomeTabData btn = getItem(position);

			// Rows without a feature id are shown with an empty icon and title, so a recycled view
			// does not keep its earlier ones.
			if (btn.getFeature_id() != null) {

				// The icon is tinted with the style's icon color over its own pixels via SRC_ATOP,
				// so the image's shape takes the color, e.g. iconcolor "FFFFFF" paints it white.
				viewHolder.ImageView_tabButton.setColorFilter(Color.parseColor("#" + moreStyleData.getIconcolor()), PorterDuff.Mode.SRC_ATOP);
				// A bitmap already in AQuery's cache is shown at once; otherwise the image is
				// loaded from its URL with the view's current width as target and set in the
				// callback.
				Bitmap bitmap = aq.getCachedImage(btn.getTab_logo_selected_image());
				if (bitmap != null) {
					viewHolder.ImageView_tabButton.setImageBitmap(bitmap);
				} else {
					final int reqWidth = aq.id(viewHolder.ImageView_tabButton).getImageView().getWidth();
					aq.id(viewHolder.ImageView_tabButton).image(btn.getTab_logo_selected_image(),
							false, true, reqWidth, -1, new BitmapAjaxCallback() {
								@Override
								protected void callback(String url, ImageView iv, Bitmap bm, AjaxStatus status) {
									super.callback(url, iv, bm, status);
									iv.setImageBitmap(bm);

								}
							});
				}
				viewHolder.TextView_tabButtonTitle.setText(btn.getTab_custom_name());
				Utility.setBottomTextStyles(viewHolder.TextView_tabButtonTitle, moreStyleData.getFont(), moreStyleData.getText_color(),
						moreStyleData.getText_size());

			} else {
				viewHolder.ImageView_tabButton.setImageDrawable(null);
				viewHolder.TextView_tabButtonTitle.setText("");
			}

			return convertView;
		}

		class ViewHolder {
			ImageView ImageView_tabButton;
			TextView TextView_tabButtonTitle;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Set on each resume rather than only on creation, so the global value is restored
		// whenever this fragment returns to the foreground.
		AppConstants.FEATURE_ID = "1000";
		((HolderActivity) getActivity()).topbarLayout.SetCustomize(false, homeTabData, null);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

}
