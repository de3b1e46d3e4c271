/*
 * Loads the large image of the photo passed in the intent into image_view, with the heading text
 * above it and a progress bar shown during the load.
 */
package com.galnevel.utilities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.galnevel.Sunburn.R;
import com.galnevel.datamodel.entities.PhotoDataModel;

/**
 * Full-screen viewer (an Activity) for one photo, given as DATA_BUNDLE_TEAM_MEMBER, with its
 * heading.
 */
public class PhotoViewerFragment extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_photo_viewer);
		PhotoDataModel photo = getIntent().getParcelableExtra("DATA_BUNDLE_TEAM_MEMBER");
		((TextView) findViewById(R.id.heading)).setText(getIntent().getStringExtra("heading"));
		// AQuery's arguments here turn on memory and file caching, set no target width, and show
		// no_image_big if the load fails.
		new AQuery(this).id(R.id.image_view).progress((ProgressBar) findViewById(R.id.progressBar)).image(photo.getLargeImg(), true, true, 0, R.drawable.no_image_big);
	}
}
