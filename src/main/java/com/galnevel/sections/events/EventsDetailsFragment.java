/*
 * Shows one event's details from the event and tab passed in the arguments. onCreateView fills the
 * text with AQuery and shows each action button only when its data is present. The ticket button
 * also needs the upcoming flag. Map and ticket clicks send a bundle that names the next fragment
 * to HolderActivity's handler, while the call button dials directly.
 */
package com.galnevel.sections.events;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.galnevel.Sunburn.HolderActivity;
import com.galnevel.Sunburn.R;
import com.galnevel.datamodel.entities.EventDataModel;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.utilities.Utility;
import com.galnevel.utilities.WebBrowserFragment;

/**
 * One event: picture, title, start and end, venue and description, with directions, a call to
 * the event's phone and, for upcoming events, its ticket page.
 */
public class EventsDetailsFragment extends Fragment implements View.OnClickListener {
	private EventDataModel event;
	private HomeTabData homeTabData;
	/**
	 * True when the event came from the upcoming list; it controls whether the ticket button can
	 * show.
	 */
	private boolean isUpcoming;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		event = bundle.getParcelable("DATA_BUNDLE_EVENTS_DETAILS");
		homeTabData = bundle.getParcelable("HOME_TAB_DATA");
		// Defaults to true when the caller did not set IS_UPCOMING.
		isUpcoming = bundle.getBoolean("IS_UPCOMING", true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		((HolderActivity) getActivity()).setSectionBackgroundImage(homeTabData.get_id());
		((HolderActivity) getActivity()).topbarLayout.setTitle(homeTabData.getTab_custom_name());
		View rootLayout = inflater.inflate(R.layout.event_details_fragment, container, false);
		AQuery aq = new AQuery(rootLayout);
		// AQuery's image call with memory and file caching on and a target width of 0, falling
		// back to no_image_logo.
		aq.id(R.id.eventIconImageView).image(event.getImg(), true, true, 0, R.drawable.no_image_logo);
		aq.id(R.id.TextView_eventTitle).text(event.getTitle());
		aq.id(R.id.TextView_eventStartDate).text(getString(R.string.event_start_date_suffix) + date(event.getStartDate()));
		aq.id(R.id.TextView_eventEndDate).text(getString(R.string.event_end_date_suffix) + date(event.getEndDate()));
		// The country is added only when its short name is non-empty. For example, "Hall", "City"
		// and "" give "Hall, City".
		String country = event.getCountryData().getShort_name();
		aq.id(R.id.TextView_eventVenueDetails).text(getString(R.string.event_venuedetails_suffix) + event.getVenue() + ", " + event.getCity()
				+ (country.length() > 0 ? ", " + country : ""));
		aq.id(R.id.TextView_description).text(event.getDescription());

		// Each button is hidden when its data is null or whitespace. The map button needs both
		// coordinates, and the ticket button also needs isUpcoming.
		aq.id(R.id.mapButton).clicked(this).visibility(isBlank(event.getLatitude()) || isBlank(event.getLongitude()) ? View.GONE : View.VISIBLE);
		aq.id(R.id.callButton).clicked(this).visibility(isBlank(event.getPhoneNo()) ? View.GONE : View.VISIBLE);
		aq.id(R.id.Button_submit).clicked(this).visibility(isUpcoming && !isBlank(event.getTicketURL()) ? View.VISIBLE : View.GONE);
		return rootLayout;
	}

	private static boolean isBlank(String value) {
		// Trims first, so "  " counts as blank.
		return value == null || value.trim().equals("");
	}

	private String date(String epochSeconds) {
		try {
			// The stored value is passed as epoch seconds with the event's timezone and the
			// pattern "dd MMM yyyy hh:mm aa".
			return Utility.getTimeBasedOnTimeZoneWithGMT(epochSeconds, event.getTimezone(), "dd MMM yyyy hh:mm aa");
		} catch (Exception e) {
			// Any formatting failure leaves the date text empty, so only the label remains.
			return "";
		}
	}

	@Override
	public void onClick(View v) {
		// Every navigation bundle carries the tab data. The map and ticket cases only fill it
		// here, and the send happens after the switch.
		Bundle bundle = new Bundle();
		bundle.putParcelable("HOME_TAB_DATA", homeTabData);
		switch (v.getId()) {
		// Passes the whole event to GetDirectionDetailsFragment under the details key.
		case R.id.mapButton:
			bundle.putString("PROPERTY_FRAGMENT_NAME", GetDirectionDetailsFragment.class.getName());
			bundle.putParcelable("DATA_BUNDLE_EVENTS_DETAILS", event);
			break;
		case R.id.Button_submit:
			// Opens the ticket URL in a WebBrowserFragment.
			bundle.putString("PROPERTY_FRAGMENT_NAME", WebBrowserFragment.class.getName());
			bundle.putString("DATA_BUNDLE_WEB_URL", event.getTicketURL());
			break;
		case R.id.callButton:
			if (getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY))
				startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + event.getPhoneNo())));
			else
				Toast.makeText(getActivity(), R.string.device_not_support_calling, Toast.LENGTH_SHORT).show();
			// Dialling needs no navigation message, so the call case returns before the send.
			return;
		default:
			return;
		}
		Message msg = new Message();
		// HolderActivity's handler receives the bundle, and PROPERTY_FRAGMENT_NAME names the
		// fragment to show. EventsFragment sends the same arg1 value with its navigation bundles.
		msg.arg1 = 2002;
		msg.obj = bundle;
		((HolderActivity) getActivity()).mHandler.sendMessage(msg);
	}
}
