/*
 * Lists the news of one tab and opens a tapped item in NewsDetailsFragment. onCreate loads the
 * tab's stored JSON from the database and parses it into the news list. onCreateView binds that
 * list to a ListView whose rows show title, plain-text body, date and an optional thumbnail, and
 * shows a dialog when the list is empty. getNewsDate is shared with NewsDetailsFragment, so both
 * screens format dates the same way.
 */
package com.galnevel.sections.news;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.galnevel.Sunburn.HolderActivity;
import com.galnevel.Sunburn.R;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.datamodel.entities.NewsDataModel;
import com.galnevel.db.DBProvider;
import com.galnevel.utilities.Utility;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * The news list: thumbnail, title, text and date; a tap opens the news details.
 */
public class NewsFragment extends Fragment {

	HomeTabData homeTabData;
	View rootLayout;
	/**
	 * Starts empty, so a failed load leaves an empty list and onCreateView shows the no-content
	 * dialog.
	 */
	ArrayList<NewsDataModel> news = new ArrayList<NewsDataModel>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null)
			homeTabData = bundle.getParcelable("HOME_TAB_DATA");
		DBProvider bdPro = DBProvider.getDatabaseHandle();
		// Opened only for this read and closed in finally, whether parsing succeeds or throws.
		bdPro.open();
		try {
			news = JSONParsingData.getInstance().setNewsData(new JSONArray(bdPro.getSectionsTableManager().getTabData(homeTabData.get_id())));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			bdPro.close();
		}
	}

	/**
	 * The stored date is epoch seconds from the server, or milliseconds when it had none.
	 */
	static String getNewsDate(NewsDataModel newsData) {
		try {
			long time = Long.parseLong(newsData.getDate());
			// Values below 100000000000 are scaled from seconds: 1400000000 becomes 1400000000000
			// ms before formatting.
			return DateFormat.format("MMM dd, yyyy", time < 100000000000L ? time * 1000 : time).toString();
		} catch (NumberFormatException e) {
			// A date that is not a plain number is shown as stored.
			return newsData.getDate();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		((HolderActivity) getActivity()).setSectionBackgroundImage(homeTabData.get_id());
		((HolderActivity) getActivity()).topbarLayout.SetCustomize(true, homeTabData, null);
		rootLayout = inflater.inflate(R.layout.news_fragment, container, false);
		final AQuery aq = new AQuery(getActivity());
		// Thumbnails are requested 60 dp square in pixels, e.g. 120 × 120 at a density of 2.0.
		final int thumbSize = (int) (60 * getResources().getDisplayMetrics().density);

		ListView newsList = (ListView) rootLayout.findViewById(R.id.news_list);
		newsList.setAdapter(new ArrayAdapter<NewsDataModel>(getActivity(), R.layout.news_list_item, news) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Rows are recycled, so every field below is set again for the item now shown.
				if (convertView == null)
					convertView = LayoutInflater.from(getContext()).inflate(R.layout.news_list_item, parent, false);
				NewsDataModel item = getItem(position);
				((TextView) convertView.findViewById(R.id.TextView_newsTitle)).setText(item.getTitle());
				((TextView) convertView.findViewById(R.id.TextView_newsContent)).setText(Html.fromHtml(item.getContent()).toString().trim());
				((TextView) convertView.findViewById(R.id.TextView_newsTime)).setText(getNewsDate(item));
				ImageView thumb = (ImageView) convertView.findViewById(R.id.ImageView_newsThumb);
				ProgressBar progress = (ProgressBar) convertView.findViewById(R.id.menu_image_ProgressBar);
				if (item.getImg().equals("")) {
					thumb.setVisibility(View.GONE);
					progress.setVisibility(View.GONE);
				} else {
					// Made visible again because a recycled row may have been hidden for an item
					// without an image.
					thumb.setVisibility(View.VISIBLE);
					aq.id(thumb).progress(progress).image(Utility.getSquareImageThumbPhotoURL(item.getImg(), thumbSize, thumbSize), true, true, 0, R.drawable.no_image_logo);
				}
				return convertView;
			}
		});
		newsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// HolderActivity's handler shows the fragment named in the bundle; the tab data
				// and item go under the keys NewsDetailsFragment reads in onCreate.
				Message msg = new Message();
				msg.arg1 = 2002;
				Bundle bundle = new Bundle();
				bundle.putString("PROPERTY_FRAGMENT_NAME", NewsDetailsFragment.class.getName());
				bundle.putParcelable("HOME_TAB_DATA", homeTabData);
				bundle.putParcelable("DATA_BUNDLE_NEWS_DETAILS", news.get(position));
				msg.obj = bundle;
				((HolderActivity) getActivity()).mHandler.sendMessage(msg);
			}
		});

		if (news.size() == 0) {
			// Not cancelable, so the user has to confirm with OK.
			new AlertDialog.Builder(getActivity()).setTitle(homeTabData.getTab_custom_name()).setCancelable(false).setMessage(R.string.no_content_found)
					.setPositiveButton(android.R.string.ok, null).show();
		}
		return rootLayout;
	}
}
