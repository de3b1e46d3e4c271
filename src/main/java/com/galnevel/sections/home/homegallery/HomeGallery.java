/*
 * Shows the home images as swipeable pages. The constructor parses the JSON array saved under
 * "Homeimage" in the app's preferences into the images list before the adapter is attached. The
 * adapter then builds one ImageView per image from that list. A tap on a page looks up the image's
 * linked section in the database and hands it to the holder activity's handler.
 */
package com.galnevel.sections.home.homegallery;

import android.content.Context;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.galnevel.Sunburn.HolderActivity;
import com.galnevel.Sunburn.R;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.HomeImageDataModel;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.db.DBProvider;
import com.galnevel.sections.home.HomeFragment;
import com.galnevel.utilities.AppConstants;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * The home screen's image pager: the stored home images; an image linked to a section opens it.
 */
public class HomeGallery extends ViewPager {

	private HolderActivity holderActivity;
	private HomeFragment homeFragment;
	/**
	 * Stays empty if the stored JSON fails to parse, so the pager then has zero pages.
	 */
	private ArrayList<HomeImageDataModel> images = new ArrayList<HomeImageDataModel>();

	public HomeGallery(HolderActivity activity, HomeFragment fragment) {
		super(activity);
		holderActivity = activity;
		homeFragment = fragment;
		try {
			images = JSONParsingData.getInstance().setHomeImageData(
					new JSONArray(activity.getSharedPreferences(AppConstants.APP_PREFS, Context.MODE_PRIVATE).getString("Homeimage", "[]")));
		} catch (Exception e) {
			e.printStackTrace();
		}
		setAdapter(new HomeImageAdapter());
	}

	/**
	 * Opens the database only for this one lookup. Nothing is sent when no section matches the
	 * image's link id or when the home fragment is not visible.
	 */
	private void openLinkedSection(HomeImageDataModel image) {
		DBProvider bdPro = DBProvider.getDatabaseHandle();
		bdPro.open();
		HomeTabData tabData = bdPro.getSectionsTableManager().getSectionByID(image.getLink_apptab_id());
		bdPro.close();
		if (tabData != null && homeFragment.isVisible()) {
			Message msg = new Message();
			msg.arg1 = 2001;
			msg.obj = tabData;
			holderActivity.mHandler.sendMessage(msg);
		}
	}

	private class HomeImageAdapter extends PagerAdapter {

		AQuery aq = new AQuery(holderActivity);

		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the ImageView itself as the page key, so identity is the
			// match.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			final HomeImageDataModel image = images.get(position);
			ImageView imageView = new ImageView(holderActivity);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// Loads the URL with memory and file caching and no target width, and shows
			// no_image_big as the fallback.
			aq.id(imageView).image(image.getImage(), true, true, 0, R.drawable.no_image_big);
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					openLinkedSection(image);
				}
			});
			// -1, -1 are MATCH_PARENT for width and height, so each image fills its page.
			container.addView(imageView, -1, -1);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
