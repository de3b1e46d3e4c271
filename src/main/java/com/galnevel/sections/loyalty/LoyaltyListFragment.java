/*
 * Lists the loyalty cards of one location and lets a code be entered against a card. onCreate
 * finds the location either from the database, when Flag is set, or by index in the passed list,
 * and copies its cards into the list the adapter wraps. onCreateView shows those cards at once,
 * merged with punches stored on the device. It then asks the server for the fan's current cards
 * and refills the list on success. A tap opens a dialog that punches the card or, once it is full,
 * redeems it. sendCode posts the code and, if the request fails, may store the punch on the device
 * for showCards to read back.
 */
package com.galnevel.sections.loyalty;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galnevel.Sunburn.ExtraRequestData;
import com.galnevel.Sunburn.HolderActivity;
import com.galnevel.Sunburn.MyGalneVelApplication;
import com.galnevel.Sunburn.R;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.datamodel.entities.LocationDataModel;
import com.galnevel.datamodel.entities.LoyalityDataModel;
import com.galnevel.db.DBProvider;
import com.galnevel.sections.location.LocationDetailsFragment;
import com.galnevel.utilities.APIs;
import com.galnevel.utilities.AppConstants;
import com.galnevel.utilities.StorageManager;
import com.galnevel.utilities.sfCallback;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The punch cards of one location. Staff punch a card with its secret code and, once it is full,
 * redeem it with the redemption code. POSITION2 is a location id when Flag is set, else the index
 * of the location in POSITION.
 */
public class LoyaltyListFragment extends Fragment implements AdapterView.OnItemClickListener {

	private HomeTabData homeTabData;
	private LocationDataModel location;
	/**
	 * The adapter wraps this list, so syncs clear and refill it in place.
	 */
	private ArrayList<LoyalityDataModel> cards = new ArrayList<LoyalityDataModel>();
	private ArrayAdapter<LoyalityDataModel> adapter;
	private View rootLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		homeTabData = bundle.getParcelable("HOME_TAB_DATA");
		ArrayList<LocationDataModel> locations = bundle.getParcelableArrayList("POSITION");
		int position = bundle.getInt("POSITION2");
		if (bundle.getBoolean("Flag")) {
			locations = new ArrayList<LocationDataModel>();
			DBProvider dbProvider = DBProvider.getDatabaseHandle();
			dbProvider.open();
			// Each stored row is a JSON array; the list built so far is passed in and the parser's
			// result is kept. A row that fails to parse is printed, and the list from earlier rows
			// stays.
			ArrayList<String> data = dbProvider.getSectionsTableManager().getTabLocationData("19");
			dbProvider.close();
			for (int i = 0; i < data.size(); i++) {
				try {
					locations = JSONParsingData.getInstance().setLocationLoyalityData(new JSONArray(data.get(i)), locations);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Matched by id. With no match, location stays null; with several matches, the last
			// one wins.
			for (LocationDataModel locationDataModel : locations) {
				if (locationDataModel.getId() == position)
					location = locationDataModel;
			}
		} else {
			location = locations.get(position);
		}
		// A null location leaves no cards, and syncCards then sends nothing.
		if (location != null)
			cards.addAll(location.getLoyalitydatas());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		((HolderActivity) getActivity()).setSectionBackgroundImage(homeTabData.get_id());
		((HolderActivity) getActivity()).topbarLayout.setTitle(homeTabData.getTab_custom_name());
		rootLayout = inflater.inflate(R.layout.loyalty_list_fragment, null, false);
		if (location != null)
			((TextView) rootLayout.findViewById(R.id.locationNameTV)).setText(LocationDetailsFragment.getLocationTitle(location));

		ListView listView = (ListView) rootLayout.findViewById(R.id.loyaltyListView);
		adapter = new ArrayAdapter<LoyalityDataModel>(getActivity(), R.layout.loyalty_list_item, R.id.titleTV, cards) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View row = convertView != null ? convertView : View.inflate(getContext(), R.layout.loyalty_list_item, null);
				LoyalityDataModel card = getItem(position);
				((TextView) row.findViewById(R.id.titleTV)).setText(card.getName_of_card());
				((TextView) row.findViewById(R.id.descriptionTV)).setText(card.getPromotional_text());
				((TextView) row.findViewById(R.id.pointsTV)).setText(card.getRecord_punches() + " / " + card.getNo_of_punches());
				return row;
			}
		};
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		// The cached cards show first; the sync refills them when the server answers.
		showCards();
		syncCards();
		return rootLayout;
	}

	private String getFanId() {
		// Empty when no fan id is stored.
		return StorageManager.getInstance().getSharedPrefs(getActivity()).getString("PREFS_FAN_ID", "");
	}

	/**
	 * Punches stored on the device and not yet sent (HomeFragment sends them) count too.
	 */
	private void showCards() {
		DBProvider dbProvider = DBProvider.getDatabaseHandle();
		dbProvider.open();
		for (LoyalityDataModel card : cards) {
			// Punches stored for this card and app id can only raise the count: with 3 from the
			// server and 5 stored, 5 is shown.
			int stored = dbProvider.getLoyaltyTableManager().retrieveUsedPunchesFromTable("LOYALTIES", Integer.parseInt(AppConstants.APP_ID), card.getId());
			if (stored > card.getRecord_punches())
				card.setRecord_punches(stored);
		}
		dbProvider.close();
		rootLayout.findViewById(R.id.tv_empty).setVisibility(cards.isEmpty() ? View.VISIBLE : View.GONE);
		adapter.notifyDataSetChanged();
	}

	// The fan's punches on this location's cards
	private void syncCards() {
		if (location == null)
			return;
		ExtraRequestData extraRequestData = new ExtraRequestData()
				.addParam("mobapp_id", AppConstants.APP_ID)
				.addParam("fan_id", getFanId())
				.addParam("location_id", "" + location.getId());
		MyGalneVelApplication.doPOST(getActivity(), APIs.URL_SYNC_LOYLITIES, new sfCallback() {

			@Override
			public void onSuccess(Object data) {
				try {
					JSONObject result = new JSONObject(data.toString()).getJSONObject("result");
					// Any nonzero status replaces the cards with the server's list; a zero status,
					// a parse error or a failed request keeps what is shown.
					if (result.getInt("status") != 0) {
						cards.clear();
						cards.addAll(JSONParsingData.getInstance().setLoyalityDataModel(result.getJSONArray("data")));
						// Run again so that stored punches are merged into the fresh cards.
						showCards();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Object data) {
			}
		}, extraRequestData);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		final LoyalityDataModel card = cards.get(position);
		// A card with all its punches, such as 10 of 10, gets the redeem dialog; one at 9 of 10
		// gets the punch dialog.
		final boolean redeem = card.getRecord_punches() >= card.getNo_of_punches();
		final EditText codeEdit = new EditText(getActivity());
		codeEdit.setHint(redeem ? R.string.redeem_code : R.string.enter_secret_code);
		new AlertDialog.Builder(getActivity())
				.setTitle(card.getName_of_card())
				.setMessage(redeem ? card.getGift_message() : card.getPromotional_text())
				.setView(codeEdit)
				.setPositiveButton(redeem ? R.string.redeem : R.string.validate_with_caps, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						sendCode(card, codeEdit.getText().toString().trim(), redeem);
					}
				})
				.setNegativeButton(android.R.string.cancel, null)
				.show();
	}

	/**
	 * Sends the secret code (a punch) or the redemption code. Without a connection a punch whose
	 * code matches the card is stored on the device until HomeFragment sends it.
	 */
	private void sendCode(final LoyalityDataModel card, final String code, final boolean redeem) {
		ExtraRequestData extraRequestData = new ExtraRequestData()
				.addParam("mobapp_id", AppConstants.APP_ID)
				.addParam("fan_id", getFanId())
				.addParam("location_id", "" + location.getId())
				.addParam("punchcard_id", "" + card.getId())
				.addParam(redeem ? "secret_code_redemption" : "secret_code", code);
		MyGalneVelApplication.doPOST(getActivity(), redeem ? APIs.REDEEM_REQUEST_URL : APIs.VALIDATE_SECRATE_CODE, new sfCallback() {

			@Override
			public void onSuccess(Object data) {
				try {
					JSONObject result = new JSONObject(data.toString()).getJSONObject("result");
					// Status 0 shows the server's message, or the invalid code text when there is
					// none, and changes nothing.
					if (result.getInt("status") == 0) {
						Toast.makeText(getActivity(), result.optString("message", getString(R.string.loyalty_invalid_code)), Toast.LENGTH_SHORT).show();
						return;
					}
					// A redemption resets the count to 0. A punch takes the server's
					// current_no_of_punches, or one more than shown when that key is absent, so 4
					// becomes 5.
					card.setRecord_punches(redeem ? 0 : result.optInt("current_no_of_punches", card.getRecord_punches() + 1));
					if (redeem) {
						DBProvider dbProvider = DBProvider.getDatabaseHandle();
						dbProvider.open();
						// Stored punches are deleted after a redemption; otherwise the next
						// showCards would raise the reset count back to them.
						dbProvider.getLoyaltyTableManager().deleteUsedPunchesFromTable("LOYALTIES", Integer.parseInt(AppConstants.APP_ID), card.getId());
						dbProvider.close();
						new AlertDialog.Builder(getActivity()).setTitle(R.string.congratulations).setMessage(card.getGift_message())
								.setPositiveButton(android.R.string.ok, null).show();
					} else if (card.getRecord_punches() >= card.getNo_of_punches())
						Toast.makeText(getActivity(), R.string.loyalty_great_news, Toast.LENGTH_LONG).show();
					adapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Object data) {
				// A redemption never completes without the server, and a punch only does so when
				// the typed code equals the card's own secret code exactly.
				if (redeem || !code.equals(card.getSecret_code())) {
					Toast.makeText(getActivity(), R.string.internet_not_available, Toast.LENGTH_SHORT).show();
					return;
				}
				// The new count goes to the LOYALTIES table under the card id and app id, where
				// showCards reads it back.
				card.setRecord_punches(card.getRecord_punches() + 1);
				ContentValues values = new ContentValues();
				values.put("NAME_OF_CARD", card.getName_of_card());
				values.put("NO_OF_PUNCHES", card.getNo_of_punches());
				values.put("USED_PUNCHES", card.getRecord_punches());
				DBProvider dbProvider = DBProvider.getDatabaseHandle();
				dbProvider.open();
				dbProvider.getLoyaltyTableManager().updateTable("LOYALTIES", values, card.getId(), Integer.parseInt(AppConstants.APP_ID));
				dbProvider.close();
				adapter.notifyDataSetChanged();
			}
		}, extraRequestData);
	}
}
