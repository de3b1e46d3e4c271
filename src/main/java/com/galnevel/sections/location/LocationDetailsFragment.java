/*
 * Fills the details screen for one location passed in the fragment's arguments, and adds dial and
 * map actions. onCreate reads the section, the location and the location count. onCreateView uses
 * them for the top bar title, the text fields and a list of opening hours built day by day. The
 * static title and address helpers build their text through join, which drops empty parts, and the
 * location list and map screens use them too.
 */
package com.galnevel.sections.location;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.galnevel.Sunburn.HolderActivity;
import com.galnevel.Sunburn.R;
import com.galnevel.Sunburn.adapter.TimingAdapter;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.datamodel.entities.LocationDataModel;
import com.galnevel.datamodel.entities.TimingTableRow;
import com.galnevel.sections.catalognew.entity.cataloghelper.CatalogTimingUtility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One location: address, phone, e-mail and the week's opening hours, with call and directions
 * buttons.
 */
public class LocationDetailsFragment extends Fragment implements View.OnClickListener {

	private HomeTabData homeTabData;
	private LocationDataModel location;
	private int numberOfLocations;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		homeTabData = bundle.getParcelable("HOME_TAB_DATA");
		location = bundle.getParcelable("LOCATION_DATA_MODEL");
		// Defaults to 1, so without a count the title shows the section name rather than the
		// location's name.
		numberOfLocations = bundle.getInt("NUMBER_OF_LOCATIONS", 1);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		((HolderActivity) getActivity()).setSectionBackgroundImage(homeTabData.get_id());
		// A single location is the section itself; one picked from the list shows its own name.
		((HolderActivity) getActivity()).topbarLayout.setTitle(numberOfLocations == 1 ? homeTabData.getTab_custom_name() : location.getName());
		View rootLayout = inflater.inflate(R.layout.location_details_fragment, null, false);

		((TextView) rootLayout.findViewById(R.id.locationNameTV)).setText(getLocationTitle(location));
		((TextView) rootLayout.findViewById(R.id.locationAddressTV)).setText(getLocationAddress(location));
		((TextView) rootLayout.findViewById(R.id.phoneTV)).setText(location.getPhone());
		((TextView) rootLayout.findViewById(R.id.emailTV)).setText(location.getEmail());
		rootLayout.findViewById(R.id.callButton).setOnClickListener(this);
		rootLayout.findViewById(R.id.mapButton).setOnClickListener(this);

		// Opening hours are the dine-in hours, one row per day; offdays show as closed.
		if (location.getLocationPropertyDataModel() != null) {
			// Any failure here is printed and leaves the hours list without an adapter; the rest
			// of the screen is already filled.
			try {
				// Offday holds day indices separated by commas; with "0,6" the days at index 0 and
				// 6 of menus_days are marked closed, since each index is matched as text.
				List<String> offdays = Arrays.asList(location.getLocationPropertyDataModel().getOffday().split(","));
				String[] days = getResources().getStringArray(R.array.menus_days);
				ArrayList<TimingTableRow> rows = new ArrayList<TimingTableRow>();
				for (int i = 0; i < days.length; i++)
					rows.add(CatalogTimingUtility.getTimingTableRow(0, days[i], offdays.contains("" + i), location));
				((ListView) rootLayout.findViewById(R.id.lv_days)).setAdapter(new TimingAdapter(getActivity(),
						R.layout.timings_list_item_new, R.id.parentLayout, rows, getString(R.string.menus_dine_in)));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return rootLayout;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.callButton:
			// Devices without telephony get a toast instead; ACTION_DIAL only opens the dialer
			// with the number filled in.
			if (getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY))
				startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + location.getPhone())));
			else
				Toast.makeText(getActivity(), getString(R.string.device_not_support_calling), Toast.LENGTH_SHORT).show();
			break;

		case R.id.mapButton:
			// The maps app routes from the device's own position when no start is given.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?daddr="
					+ location.getLatitude() + "," + location.getLongitude())));
			break;

		default:
			break;
		}
	}

	/**
	 * Name, then " - branch" when the location has a branch.
	 */
	public static String getLocationTitle(LocationDataModel location) {
		return join(" - ", location.getName(), location.getBranch());
	}

	/**
	 * State and zip are joined with a space first, so "1 Main St", "", "Springfield", "IL",
	 * "62701" gives "1 Main St, Springfield, IL 62701".
	 */
	public static String getLocationAddress(LocationDataModel location) {
		return join(", ", location.getAddress1(), location.getAddress2(), location.getCity(),
				join(" ", location.getState(), location.getZipcode()));
	}

	/**
	 * Each part is trimmed and kept only if it is non-null, not blank and not the text "null" in
	 * any case. The separator goes only between kept parts, so when every part is dropped the
	 * result is an empty string.
	 */
	private static String join(String separator, String... parts) {
		String text = "";
		for (String part : parts) {
			if (part != null && part.trim().length() > 0 && !part.equalsIgnoreCase("null"))
				text += (text.length() > 0 ? separator : "") + part.trim();
		}
		return text;
	}
}
