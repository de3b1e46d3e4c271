/*
 * Shows a tab's videos, read from the tab's cached JSON in the local database when the fragment is
 * created, as a list of titled thumbnails. A tap either asks the holder activity's handler to open
 * the details screen for that video or hands the video URL to another app. The choice rests on a
 * global interstitial flag and on whether the device was online when the view was built. An empty
 * list brings up a notice titled with the tab name that can only be closed with OK.
 */
package com.galnevel.sections.videos;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.galnevel.Sunburn.HolderActivity;
import com.galnevel.Sunburn.R;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.datamodel.entities.VideoDataModel;
import com.galnevel.db.DBProvider;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.Utility;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * The videos list; a tap opens the video details (interstitial apps) or plays the video.
 */
public class VideosFragment extends Fragment {

	/**
	 * Comes from the HOME_TAB_DATA argument; its id selects both the cached data and the section
	 * background.
	 */
	HomeTabData homeTabData;
	View rootLayout;
	/**
	 * Starts empty, so a failed read or parse leaves a usable list, which onCreateView then
	 * reports with the no-content dialog.
	 */
	ArrayList<VideoDataModel> videos = new ArrayList<VideoDataModel>();

	/**
	 * Plays the video in the app that handles its URL (browser or video player).
	 */
	public static void openVideoPlayer(VideoDataModel video) {
		// ACTION_VIEW lets the system pick a browser or player for the URL; when no app can handle
		// it, a short toast is shown instead of an exception escaping.
		try {
			HolderActivity.sContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(video.getVideoURL())));
		} catch (ActivityNotFoundException e) {
			Toast.makeText(HolderActivity.sContext, R.string.unable_to_play, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null)
			homeTabData = bundle.getParcelable("HOME_TAB_DATA");
		DBProvider bdPro = DBProvider.getDatabaseHandle();
		bdPro.open();
		try {
			// The tab's stored data is a JSON array string; any exception here is logged and
			// leaves videos as it was.
			videos = JSONParsingData.getInstance().setVideoData(new JSONArray(bdPro.getSectionsTableManager().getTabData(homeTabData.get_id())));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closed in finally so the database handle is released even when parsing fails.
			bdPro.close();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		((HolderActivity) getActivity()).setSectionBackgroundImage(homeTabData.get_id());
		((HolderActivity) getActivity()).topbarLayout.SetCustomize(true, homeTabData, null);
		rootLayout = inflater.inflate(R.layout.videos_fragment, container, false);
		final AQuery aq = new AQuery(getActivity());
		// Read once per view: the play or restricted icon and the click behaviour keep this value
		// until the view is rebuilt.
		final boolean isOnline = Utility.isOnline(getActivity());

		ListView videosList = (ListView) rootLayout.findViewById(R.id.ListView_videos);
		videosList.setAdapter(new ArrayAdapter<VideoDataModel>(getActivity(), R.layout.listview_video, videos) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null)
					convertView = LayoutInflater.from(getContext()).inflate(R.layout.listview_video, parent, false);
				VideoDataModel video = getItem(position);
				((TextView) convertView.findViewById(R.id.video_title)).setText(video.getVideoTitle());
				// The thumbnail is cached in memory and on file, with no target width, falling
				// back to the no-image drawable.
				aq.id(convertView.findViewById(R.id.video_view1)).image(video.getVideoThumbURL(), true, true, 0, R.drawable.no_image_big);
				((ImageView) convertView.findViewById(R.id.youtube_play_restrict)).setImageResource(isOnline ? R.drawable.play_youtube : R.drawable.restrict_youtube);
				return convertView;
			}
		});
		videosList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// With the interstitial flag set, the tap always goes to the details screen,
				// online or not; without it, an offline tap does nothing.
				if (AppConstants.sIsVideoInterstitial) {
					Message msg = new Message();
					msg.arg1 = 2002;
					Bundle bundle = new Bundle();
					bundle.putString("PROPERTY_FRAGMENT_NAME", VideoDetailsFragment.class.getName());
					bundle.putParcelable("HOME_TAB_DATA", homeTabData);
					bundle.putParcelable("DATA_BUNDLE_VIDEO_DETAILS", videos.get(position));
					msg.obj = bundle;
					((HolderActivity) getActivity()).mHandler.sendMessage(msg);
				} else if (isOnline) {
					openVideoPlayer(videos.get(position));
				}
			}
		});

		if (videos.size() == 0) {
			new AlertDialog.Builder(getActivity()).setTitle(homeTabData.getTab_custom_name()).setCancelable(false).setMessage(R.string.no_content_found)
					.setPositiveButton(android.R.string.ok, null).show();
		}
		return rootLayout;
	}
}
