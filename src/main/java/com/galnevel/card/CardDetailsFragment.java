/*
 * Shows the logged-in fan's member card in a section of HolderActivity. onCreate loads the
 * section's card list from the local database. onCreateView sets the section background and title,
 * fills the fan fields from shared preferences and lists each card's image and caption. The host
 * activity must be a HolderActivity, and the arguments must carry "HOME_TAB_DATA".
 */
package com.galnevel.card;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.galnevel.Sunburn.HolderActivity;
import com.galnevel.Sunburn.R;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.db.DBProvider;
import com.galnevel.utilities.StorageManager;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * The logged-in fan's member card: the section's card pictures with the fan's name, contact
 * details and card number.
 */
public class CardDetailsFragment extends Fragment {

	private HomeTabData homeTabData;
	/**
	 * Starts empty, so if loading fails in onCreate the list simply shows no cards.
	 */
	private ArrayList<CardModel> cards = new ArrayList<CardModel>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The parcelable under "HOME_TAB_DATA" supplies the section id that is used for the
		// database lookup, the background and the title.
		homeTabData = getArguments().getParcelable("HOME_TAB_DATA");
		DBProvider dbProvider = DBProvider.getDatabaseHandle();
		dbProvider.open();
		try {
			// The stored tab data for this section is a JSON array string, which setCardTabData
			// turns into CardModel objects.
			cards = JSONParsingData.getInstance().setCardTabData(new JSONArray(dbProvider.getSectionsTableManager().getTabData(homeTabData.get_id())));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The database is closed here whether or not the read or the parse succeeded.
			dbProvider.close();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		((HolderActivity) getActivity()).setSectionBackgroundImage(homeTabData.get_id());
		((HolderActivity) getActivity()).topbarLayout.setTitle(homeTabData.getTab_custom_name());
		// Inflated with no parent, so the fragment manager attaches the root view later.
		View rootLayout = inflater.inflate(R.layout.card_details_layout, null, false);

		// Any value that is not stored shows as an empty string. The barcode line is the
		// card_number label, a colon and the stored code.
		SharedPreferences prefs = StorageManager.getInstance().getSharedPrefs(getActivity());
		((TextView) rootLayout.findViewById(R.id.fanNameTV)).setText(prefs.getString("PREFS_FAN_NAME", ""));
		((TextView) rootLayout.findViewById(R.id.fanEmailTV)).setText(prefs.getString("PREFS_FAN_EMAIL", ""));
		((TextView) rootLayout.findViewById(R.id.fanPhoneTV)).setText(prefs.getString("PREFS_FAN_PHONE", ""));
		((TextView) rootLayout.findViewById(R.id.barcodeTV)).setText(getString(R.string.card_number) + ": " + prefs.getString("PREFS_FAN_BAR_CODE", ""));

		// One AQuery is shared by all rows to load the card images.
		final AQuery aq = new AQuery(getActivity());
		((ListView) rootLayout.findViewById(R.id.listView)).setAdapter(new ArrayAdapter<CardModel>(getActivity(), R.layout.cards_list_item_layout, R.id.cardTypeTV, cards) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// A recycled row is reused, and only new rows are inflated.
				View row = convertView != null ? convertView : View.inflate(getContext(), R.layout.cards_list_item_layout, null);
				// The image loads from the card photo's large image URL, and the caption goes in
				// the text field.
				aq.id(row.findViewById(R.id.cardTypeIV)).image(getItem(position).getPhotoDataModel().getLargeImg());
				((TextView) row.findViewById(R.id.cardTypeTV)).setText(getItem(position).getPhotoDataModel().getCaption());
				return row;
			}
		});
		return rootLayout;
	}
}
