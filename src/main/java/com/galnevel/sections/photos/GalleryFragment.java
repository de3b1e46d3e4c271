/*
 * Shows a swipeable full-screen gallery of the photos passed in the launching Intent, each page
 * with its image and caption, under a heading from the same Intent. A PagerAdapter inflates a page
 * when the ViewPager asks for a position and removes it when the pager drops it. The pager then
 * jumps to the requested start position.
 */
package com.galnevel.sections.photos;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.galnevel.Sunburn.R;
import com.galnevel.datamodel.entities.IPhotoData;
import com.galnevel.datamodel.entities.PhotoDataModel;

import java.util.ArrayList;

/**
 * Full-screen gallery (an Activity): swipes through the given photos, starting at POSITION, each
 * with its caption.
 */
public class GalleryFragment extends Activity {

	ArrayList<IPhotoData> photos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery_pager);
		Bundle bundle = getIntent().getExtras();
		// The extras must hold this list, the heading and POSITION, and each entry must be a
		// PhotoDataModel, since pages cast to it.
		photos = bundle.getParcelableArrayList("PROPERTY_PHOTO_PHOTOLIST");
		((TextView) findViewById(R.id.heading)).setText(bundle.getString("heading"));

		final AQuery aq = new AQuery(this);
		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return photos.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Each page view serves as its own key object, as returned by instantiateItem.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				PhotoDataModel photo = (PhotoDataModel) photos.get(position);
				View page = LayoutInflater.from(GalleryFragment.this).inflate(R.layout.photo_item, container, false);
				((TextView) page.findViewById(R.id.TextView_caption)).setText(photo.getCaption());
				aq.id(page.findViewById(R.id.ImageView_galleryImageView)).progress((ProgressBar) page.findViewById(R.id.ProgressBar_galleryImageLoader))
						.image(photo.getLargeImg(), true, true, 0, R.drawable.no_image_big);
				// The page has to be added to the container here; destroyItem removes the same
				// view.
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		// Set after the adapter, so the position refers to an existing page.
		pager.setCurrentItem(bundle.getInt("POSITION"));
	}
}
