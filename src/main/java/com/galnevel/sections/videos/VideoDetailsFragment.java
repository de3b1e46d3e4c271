/*
 * Shows details for one video passed in the fragment arguments: its title, description, a
 * thumbnail, a play control and a share control. onCreate reads the video and tab data and creates
 * the AQuery helper. onCreateView then sets the host activity's background and title from the tab
 * data, inflates the layout and calls initUI. initUI relies on video, homeTabData and aq having
 * been set in onCreate. The play control only gets a click handler when the device is online.
 * Share builds an HTML message, flattens it to plain text and passes it to SocialManager.
 */
package com.galnevel.sections.videos;

import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.galnevel.Sunburn.HolderActivity;
import com.galnevel.Sunburn.R;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.datamodel.entities.VideoDataModel;
import com.galnevel.social.SocialManager;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.Utility;

public class VideoDetailsFragment extends Fragment {

	/**
	 * Image loader bound to the activity, used both for the cache lookup and for fetching the
	 * thumbnail.
	 */
	AQuery aq;
	View rootLayout;
	/**
	 * Both this field and homeTabData stay null when the fragment has no arguments.
	 */
	VideoDataModel video;
	HomeTabData homeTabData;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null) {
			video = bundle.getParcelable("DATA_BUNDLE_VIDEO_DETAILS");
			homeTabData = bundle.getParcelable("HOME_TAB_DATA");
		}
		aq = new AQuery(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		((HolderActivity) getActivity()).setSectionBackgroundImage(homeTabData.get_id());
		rootLayout = getLayoutInflater(savedInstanceState).inflate(R.layout.video_details_fragment, null, false);
		((HolderActivity) getActivity()).topbarLayout.setTitle(homeTabData.getTab_custom_name());
		initUI();
		return rootLayout;
	}

	private void initUI() {

		LinearLayout videos_share_layout = (LinearLayout) rootLayout.findViewById(R.id.videos_share_layout);
		videos_share_layout.setBackground(Utility.getLightGradientDrawableWithStateList(0, GradientDrawable.Orientation.TOP_BOTTOM,
				getResources().getColor(R.color.black), true, 1));

		TextView title = (TextView) rootLayout.findViewById(R.id.video_detail_title);
		title.setText(video.getVideoTitle());

		TextView desc = (TextView) rootLayout.findViewById(R.id.video_discription);
		desc.setText(video.getVideoMeta());

		ImageView video_thumb_image = (ImageView) rootLayout.findViewById(R.id.video_thumb_image);
		// A cached bitmap is shown at once, and only a cache miss triggers a fetch.
		Bitmap bitmap = aq.getCachedImage(video.getVideoThumbURL());
		if (bitmap != null) {
			video_thumb_image.setImageBitmap(bitmap);
		} else {
			final int reqWidth = aq.id(video_thumb_image).getImageView().getWidth();
			// Memory cache is off and file cache is on, and Float.MAX_VALUE as the ratio keeps the
			// image's own aspect ratio.
			aq.id(video_thumb_image).image(video.getVideoThumbURL(), false, true, reqWidth, -1, null, 0, Float.MAX_VALUE);
		}

		ImageView video_play_restrict = (ImageView) rootLayout.findViewById(R.id.video_play_restrict);

		// Online status is checked once, when the view is built. When offline, the restrict icon
		// is shown and no listener is attached, so taps do nothing until the view is recreated.
		if (Utility.isOnline(getActivity())) {
			video_play_restrict.setImageResource(R.drawable.play_youtube);
			video_play_restrict.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					onVideoPlayButtonClicked();
				}
			});

		} else {
			video_play_restrict.setImageResource(R.drawable.restrict_youtube);
		}

		videos_share_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onVideoShareButtonClicked();
			}
		});
	}

	public void onVideoShareButtonClicked() {
		String msgSubject = "Video shared from " + AppConstants.APP_NAME + " app";
		// Html.fromHtml turns each "<br/>" into a line break, and toString drops the markup, so
		// the shared text has the title, URL and meta on separate lines.
		String msgBody = "Find the latest video '" + video.getVideoTitle() + "'" + "<br/>" + video.getVideoURL()
				+ "<br/>" + video.getVideoMeta();
		// The link argument is built from a fixed base address, the videos path constant and this
		// video's id.
		SocialManager.getInstance().shareContent(getActivity(), null, msgSubject, Html.fromHtml(msgBody).toString(), false,
				"http://api.vendor.example" + AppConstants.VIDEOS + video.getId(), 0);
	}

	public void onVideoPlayButtonClicked() {
		// Playback is handed to VideosFragment's static helper with the same video object.
		VideosFragment.openVideoPlayer(video);
	}

}
