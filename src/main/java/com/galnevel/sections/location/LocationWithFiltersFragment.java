/*
 * Shows a section's locations, passed in the arguments, in a list and on a map that the map button
 * swaps between. allLocations keeps the full list, while locations holds the current city filter
 * and backs both the list adapter and the map markers. Picking cities in the filter dialog
 * rebuilds locations and refreshes both. The map arrives asynchronously, so markers are drawn once
 * it is ready and again after each filter. A tap on a row or on a marker's info window goes
 * through openLocation, which either starts the store login or sends a bundle naming the next
 * fragment to the holder activity's handler.
 */
package com.galnevel.sections.location;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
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
import com.galnevel.custom.FilterDialogFragment;
import com.galnevel.custom.GalnevelSupportMapFragment;
import com.galnevel.custom.IFilterDialogFragment;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.datamodel.entities.LocationDataModel;
import com.galnevel.sections.loyalty.LoyaltyListFragment;
import com.galnevel.sections.reservation.ReservationFormFragment;
import com.galnevel.social.SocialManager;
import com.galnevel.storelogin.StoreLogin;
import com.galnevel.utilities.Utility;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The section's locations as a list or on a map, filtered by city. A tap opens the location's
 * details, its reservation form or its loyalty cards, as TYPE says; the last two need a fan login.
 */
public class LocationWithFiltersFragment extends Fragment implements IFilterDialogFragment, AdapterView.OnItemClickListener {

	private HomeTabData homeTabData;
	private LocationTypeEnum type;
	/**
	 * Never changed here; the city choices, the filtering and the loyalty bundle all read this
	 * full list.
	 */
	private ArrayList<LocationDataModel> allLocations;
	/**
	 * The adapter wraps this very list, so it is cleared and refilled in place rather than
	 * replaced.
	 */
	private ArrayList<LocationDataModel> locations = new ArrayList<LocationDataModel>();
	/**
	 * Maps each marker back to its location for info window taps, and is rebuilt together with the
	 * map's markers.
	 */
	private HashMap<Marker, LocationDataModel> markers = new HashMap<Marker, LocationDataModel>();
	private ArrayAdapter<LocationDataModel> adapter;
	private GoogleMap map;
	private View rootLayout;
	/**
	 * Kept in the fragment so that a recreated view shows the last filter again.
	 */
	private String filterText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		homeTabData = bundle.getParcelable("HOME_TAB_DATA");
		type = (LocationTypeEnum) bundle.getSerializable("TYPE");
		allLocations = bundle.getParcelableArrayList("LOCATIONS");
		locations.addAll(allLocations);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		((HolderActivity) getActivity()).setSectionBackgroundImage(homeTabData.get_id());
		((HolderActivity) getActivity()).topbarLayout.setTitle(homeTabData.getTab_custom_name());
		rootLayout = inflater.inflate(R.layout.location_with_filters_fragment, null, false);
		if (filterText != null)
			((TextView) rootLayout.findViewById(R.id.filtertext)).setText(filterText);

		final ListView listView = (ListView) rootLayout.findViewById(R.id.locationsListView);
		// Rows show the title and address from LocationDetailsFragment's helpers, and a recycled
		// row is refilled.
		adapter = new ArrayAdapter<LocationDataModel>(getActivity(), R.layout.locations_list_item, R.id.locationNameTV, locations) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View row = convertView != null ? convertView : View.inflate(getContext(), R.layout.locations_list_item, null);
				((TextView) row.findViewById(R.id.locationNameTV)).setText(LocationDetailsFragment.getLocationTitle(getItem(position)));
				((TextView) row.findViewById(R.id.locationAddressTV)).setText(LocationDetailsFragment.getLocationAddress(getItem(position)));
				return row;
			}
		};
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		rootLayout.findViewById(R.id.filterTab).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cities come from allLocations rather than the filtered list, so every city stays
				// selectable. "All locations" comes first, then each non-null city once, in order
				// of first appearance, so A, B, A gives all, A, B.
				ArrayList<String> cities = new ArrayList<String>();
				cities.add(getString(R.string.all_locations));
				for (LocationDataModel location : allLocations) {
					if (location.getCity() != null && !cities.contains(location.getCity()))
						cities.add(location.getCity());
				}
				FilterDialogFragment.newInstance(getString(R.string.select_city), cities, LocationWithFiltersFragment.this)
						.show(getFragmentManager(), "dialog");
			}
		});

		GalnevelSupportMapFragment mapFragment = new GalnevelSupportMapFragment();
		// A new map fragment is placed in displayMap each time the view is built.
		getChildFragmentManager().beginTransaction().replace(R.id.displayMap, mapFragment).commit();
		// The callback may run after a filter was applied; showMarkers reads the current locations
		// either way.
		mapFragment.getMapAsync(new OnMapReadyCallback() {

			@Override
			public void onMapReady(GoogleMap googleMap) {
				map = googleMap;
				map.getUiSettings().setZoomControlsEnabled(true);
				map.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {

					@Override
					public void onInfoWindowClick(Marker marker) {
						openLocation(markers.get(marker));
					}
				});
				showMarkers();
			}
		});

		// The map button swaps between the list and the map.
		final Button mapButton = (Button) rootLayout.findViewById(R.id.mapButton);
		mapButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The list's visibility is the only state. If the list is showing, it is hidden,
				// the map is shown and the button is relabelled to locations; the next tap
				// reverses this.
				boolean showMap = listView.getVisibility() == View.VISIBLE;
				listView.setVisibility(showMap ? View.GONE : View.VISIBLE);
				rootLayout.findViewById(R.id.displayMap).setVisibility(showMap ? View.VISIBLE : View.GONE);
				mapButton.setText(showMap ? R.string.locations : R.string.map_caps);
			}
		});
		return rootLayout;
	}

	/**
	 * Does nothing until the map is ready. Both the map and the marker map are cleared so that no
	 * filtered-out location keeps a marker.
	 */
	private void showMarkers() {
		if (map == null)
			return;
		map.clear();
		markers.clear();
		for (LocationDataModel location : locations) {
			try {
				// A location whose coordinates don't parse is skipped by the catch, and the others
				// still get markers.
				LatLng latLng = new LatLng(Double.parseDouble(location.getLatitude()), Double.parseDouble(location.getLongitude()));
				markers.put(map.addMarker(new MarkerOptions().position(latLng).title(LocationDetailsFragment.getLocationTitle(location))
						.snippet(LocationDetailsFragment.getLocationAddress(location))), location);
				// The camera is sent to each marker in turn at zoom 12, so it ends on the last
				// location placed.
				map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 12));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onFilterItemsSelected(ArrayList<String> list) {
		// No city or "all locations" picked shows every location.
		boolean all = list.isEmpty() || list.contains(getString(R.string.all_locations));
		locations.clear();
		for (LocationDataModel location : allLocations) {
			if (all || list.contains(location.getCity()))
				locations.add(location);
		}
		// With cities A and B, list.toString() is "[A, B]", and stripping the brackets gives "A,
		// B".
		filterText = all ? getString(R.string.all_locations) : list.toString().replaceAll("[\\[\\]]", "");
		((TextView) rootLayout.findViewById(R.id.filtertext)).setText(filterText);
		adapter.notifyDataSetChanged();
		showMarkers();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes the filtered list, which is what the adapter shows.
		openLocation(locations.get(position));
	}

	private void openLocation(LocationDataModel location) {
		HolderActivity holder = (HolderActivity) getActivity();
		// Only reservation and loyalty need a signed-in fan; plain locations open at once.
		if (type != LocationTypeEnum.LOCATION && !SocialManager.getInstance().isUserLoggedIn(holder)) {
			// HolderActivity opens the reservation form or the loyalty cards after the login.
			Utility.homeTabData = homeTabData;
			Utility.locationDataModel = location;
			Utility.locationID = location.getId();
			Utility.isReservationSelected = type == LocationTypeEnum.RESERVATION;
			Utility.isSpendBasedLoyaltySelected = false;
			Utility.isCardDetailsSelected = false;
			Utility.isCatalogSelected = false;
			Utility.isActivitiesSection = false;
			Intent intent = new Intent(holder, StoreLogin.class);
			intent.putExtra("FROM_SCREEN", homeTabData.getTab_custom_name());
			holder.startActivityForResult(intent, 10000);
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putParcelable("HOME_TAB_DATA", homeTabData);
		// Loyalty gets the full list, this location's index in it and Flag false, which
		// LoyaltyListFragment reads as an index into POSITION.
		if (type == LocationTypeEnum.LOYALTY) {
			bundle.putString("PROPERTY_FRAGMENT_NAME", LoyaltyListFragment.class.getName());
			bundle.putParcelableArrayList("POSITION", allLocations);
			bundle.putInt("POSITION2", allLocations.indexOf(location));
			bundle.putBoolean("Flag", false);
		} else {
			bundle.putString("PROPERTY_FRAGMENT_NAME", type == LocationTypeEnum.RESERVATION
					? ReservationFormFragment.class.getName() : LocationDetailsFragment.class.getName());
			bundle.putParcelable("LOCATION_DATA_MODEL", location);
			// Here POSITION carries the location's id, and the total count lets
			// LocationDetailsFragment choose its title.
			bundle.putInt("POSITION", location.getId());
			bundle.putInt("NUMBER_OF_LOCATIONS", allLocations.size());
		}
		Message msg = new Message();
		// The bundle names the fragment to open in PROPERTY_FRAGMENT_NAME and is sent with arg1
		// 2002.
		msg.arg1 = 2002;
		msg.obj = bundle;
		holder.mHandler.sendMessage(msg);
	}
}
