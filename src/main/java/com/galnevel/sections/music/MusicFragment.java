/*
 * Lists the music section's songs and plays them in the shared player. onCreate parses the
 * section's stored JSON into all songs and groups them by album. songs, the list the adapter
 * wraps, starts as the full set. Choosing an album in the dialog refills songs with that album's
 * tracks. A tap on a row shows the activity's music bar and hands the player a copy of the current
 * list with the tapped position, and the bar is hidden again when the view is destroyed.
 */
package com.galnevel.sections.music;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.galnevel.Sunburn.HolderActivity;
import com.galnevel.Sunburn.R;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.datamodel.entities.MusicDataModel;
import com.galnevel.db.DBProvider;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Songs of the music section, by album ("All" first); a tap plays the list from that song in the
 * music bar.
 */
public class MusicFragment extends Fragment {

	HomeTabData homeTabData;
	View rootLayout;
	ArrayList<MusicDataModel> songs = new ArrayList<MusicDataModel>();
	/**
	 * A LinkedHashMap keeps the order the parser gives, which is the order shown in the album
	 * dialog.
	 */
	HashMap<String, ArrayList<MusicDataModel>> albums = new LinkedHashMap<String, ArrayList<MusicDataModel>>();
	ArrayAdapter<MusicDataModel> adapter;
	TextView albumName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle != null)
			homeTabData = bundle.getParcelable("HOME_TAB_DATA");
		ArrayList<MusicDataModel> allSongs = new ArrayList<MusicDataModel>();
		DBProvider bdPro = DBProvider.getDatabaseHandle();
		bdPro.open();
		try {
			// If the data can't be parsed, allSongs stays empty and the no-content dialog shows;
			// the finally block closes the database either way.
			allSongs = JSONParsingData.getInstance().setMusicDataModal(new JSONArray(bdPro.getSectionsTableManager().getTabData(homeTabData.get_id())));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			bdPro.close();
		}
		// the parser's map is shared and refilled on every call, so it is copied
		albums.putAll(JSONParsingData.getInstance().getSongsByAlbumName(allSongs, getActivity()));
		songs.addAll(allSongs);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		((HolderActivity) getActivity()).setSectionBackgroundImage(homeTabData.get_id());
		((HolderActivity) getActivity()).topbarLayout.SetCustomize(true, homeTabData, null);
		rootLayout = inflater.inflate(R.layout.music_fragment, container, false);
		albumName = (TextView) rootLayout.findViewById(R.id.TextView_anbumName);
		albumName.setText(R.string.all);
		ListView songsList = (ListView) rootLayout.findViewById(R.id.ListView_songsList);

		adapter = new ArrayAdapter<MusicDataModel>(getActivity(), R.layout.music_list_item, songs) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null)
					convertView = LayoutInflater.from(getContext()).inflate(R.layout.music_list_item, parent, false);
				final MusicDataModel song = getItem(position);
				((TextView) convertView.findViewById(R.id.TextView_title)).setText(song.getTrackTitle());
				((TextView) convertView.findViewById(R.id.TextView_subtitle)).setText(song.getArtistName() + " - " + song.getAlbumName());
				TextView downloadBuy = (TextView) convertView.findViewById(R.id.TextView_downloadBuy);
				// Only songs with enableDownload set to 1 get the link; the empty string hides the
				// button.
				final String link = song.getEnableDownload() == 1 ? song.getDownloadURL() : "";
				downloadBuy.setVisibility(link.equals("") ? View.GONE : View.VISIBLE);
				// The listener is set on every bind because recycled rows must carry the current
				// song's link.
				downloadBuy.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
					}
				});
				return convertView;
			}
		};
		songsList.setAdapter(adapter);
		songsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				View musicBar = getActivity().findViewById(R.id.musicBar);
				if (musicBar != null)
					musicBar.setVisibility(View.VISIBLE);
				// A copy is passed so that a later album change, which clears songs, doesn't alter
				// the player's list.
				SLMusicPlayer.getInstance(getActivity()).refreshTrackList(new ArrayList<MusicDataModel>(songs), position);
			}
		});

		Button albumsButton = (Button) rootLayout.findViewById(R.id.Button_albumsDropdownList);
		albumsButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The names array is kept so that which maps back to the album that was tapped.
				final String[] names = albums.keySet().toArray(new String[0]);
				new AlertDialog.Builder(getActivity()).setTitle(R.string.albums).setItems(names, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						albumName.setText(names[which]);
						songs.clear();
						// songs is refilled rather than replaced, since the adapter wraps this
						// list.
						songs.addAll(albums.get(names[which]));
						adapter.notifyDataSetChanged();
					}
				}).show();
			}
		});

		// Not cancellable, so it must be dismissed with OK.
		if (songs.size() == 0) {
			new AlertDialog.Builder(getActivity()).setTitle(homeTabData.getTab_custom_name()).setCancelable(false).setMessage(R.string.no_content_found)
					.setPositiveButton(android.R.string.ok, null).show();
		}
		return rootLayout;
	}

	@Override
	public void onDestroyView() {
		// The bar shown on a song tap is hidden when leaving the section.
		View musicBar = getActivity().findViewById(R.id.musicBar);
		if (musicBar != null)
			musicBar.setVisibility(View.GONE);
		super.onDestroyView();
	}
}
