package com.galnevel.imageloader;

import android.content.Context;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.galnevel.Sunburn.R;

/**
 * Loads images in the background through android-query, with its memory and file caches.
 */
public class ImageLoader {

	private AQuery aq;

	public ImageLoader(Context context) {
		aq = new AQuery(context);
	}

	public void DisplayImage(String url, ImageView imageView) {
		aq.id(imageView).image(url, true, true, 0, R.drawable.no_image_logo);
	}
}
