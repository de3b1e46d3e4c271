/*
 * Events section that lists events as either upcoming or past. onCreate loads all events once,
 * either from the team member on a multi-bio screen or from the tab's JSON in the database.
 * showEvents then filters them by end time, sorts them, and binds them to the list. The static
 * isUpcoming flag picks the list, is set by the two tab buttons, and is passed on to the details
 * screen. Navigation to the details and calendar screens goes through HolderActivity's handler.
 */
package com.galnevel.sections.events;

import android.graphics.Color;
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

import com.androidquery.AQuery;
import com.galnevel.Sunburn.HolderActivity;
import com.galnevel.Sunburn.R;
import com.galnevel.datamodel.JSONParsingData;
import com.galnevel.datamodel.entities.EventDataModel;
import com.galnevel.datamodel.entities.HomeTabData;
import com.galnevel.db.DBProvider;
import com.galnevel.utilities.Utility;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Events section: upcoming or past events of the tab (or of the team member being shown), with a
 * switch to the month calendar.
 */
public class EventsFragment extends Fragment {
	/**
	 * The list last chosen; the details screen is told whether its event came from the upcoming
	 * list.
	 */
	public static boolean isUpcoming = true;
	private HomeTabData homeTabData;
	/**
	 * Every loaded event. It stays empty when loading fails, and it is filtered again on each
	 * showEvents call.
	 */
	private ArrayList<EventDataModel> allEventData = new ArrayList<EventDataModel>();
	private View rootLayout;
	private AQuery aq;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The fragment must be created with arguments carrying HOME_TAB_DATA.
		homeTabData = getArguments().getParcelable("HOME_TAB_DATA");
		HolderActivity holder = (HolderActivity) getActivity();
		// A team member's events tab shows that member's events, as PhotosGridFragment does with
		// albums.
		if (holder.isInMultiBioInfoScreen && holder.teamMember != null) {
			allEventData = holder.teamMember.getEventDataModels();
		} else {
			DBProvider bdPro = DBProvider.getDatabaseHandle();
			bdPro.open();
			try {
				// A parse or database error is only printed, and the list stays empty.
				allEventData = JSONParsingData.getInstance().setEventDataModal(
						new JSONArray(bdPro.getSectionsTableManager().getTabData(homeTabData.get_id())));
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				bdPro.close();
			}
		}
		// Used by the list rows to load event thumbnails.
		aq = new AQuery(getActivity());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		((HolderActivity) getActivity()).setSectionBackgroundImage(homeTabData.get_id());
		((HolderActivity) getActivity()).topbarLayout.setTitle(homeTabData.getTab_custom_name());
		rootLayout = inflater.inflate(R.layout.events_fragment, container, false);

		View.OnClickListener tabClick = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Because isUpcoming is static, the chosen tab also applies to later instances of
				// this fragment in the process.
				isUpcoming = v.getId() == R.id.Button_upcoming;
				showEvents();
			}
		};
		rootLayout.findViewById(R.id.Button_upcoming).setOnClickListener(tabClick);
		rootLayout.findViewById(R.id.Button_past).setOnClickListener(tabClick);
		// The calendar gets every event, not only those in the current tab.
		rootLayout.findViewById(R.id.month_txt).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("PROPERTY_FRAGMENT_NAME", CalendarViewFragment.class.getName());
				bundle.putParcelable("HOME_TAB_DATA", homeTabData);
				bundle.putParcelableArrayList("EVENTS", allEventData);
				sendChildMessage(bundle);
			}
		});
		showEvents();
		return rootLayout;
	}

	/**
	 * arg1 2002 with a bundle naming the fragment in PROPERTY_FRAGMENT_NAME, the same form
	 * EventsDetailsFragment sends.
	 */
	private void sendChildMessage(Bundle bundle) {
		Message msg = new Message();
		msg.arg1 = 2002;
		msg.obj = bundle;
		((HolderActivity) getActivity()).mHandler.sendMessage(msg);
	}

	/**
	 * Seconds since the epoch; an event without a date sorts last and counts as upcoming.
	 */
	private static long seconds(String date) {
		try {
			return Long.parseLong(date);
		} catch (NumberFormatException e) {
			// Long.parseLong throws NumberFormatException for both null and non-numeric text, so
			// both reach this line.
			return Long.MAX_VALUE;
		}
	}

	private void showEvents() {
		HolderActivity holder = (HolderActivity) getActivity();
		// The top bar stores colours without the "#", so "ff0000" becomes "#ff0000" before
		// parsing.
		int barColor = Color.parseColor("#" + holder.homeTopBar.getBackground_color());
		int barTextColor = Color.parseColor("#" + holder.homeTopBar.getText_color());
		int plainColor = getResources().getColor(R.color.subsection_list_item_unpressed);
		Button upcoming = (Button) rootLayout.findViewById(R.id.Button_upcoming);
		Button past = (Button) rootLayout.findViewById(R.id.Button_past);
		// The active tab takes the top bar's colours, and the other tab gets the plain list colour
		// with black text.
		upcoming.setBackgroundColor(isUpcoming ? barColor : plainColor);
		upcoming.setTextColor(isUpcoming ? barTextColor : Color.BLACK);
		past.setBackgroundColor(isUpcoming ? plainColor : barColor);
		past.setTextColor(isUpcoming ? Color.BLACK : barTextColor);

		// In seconds, to match the event dates.
		long now = System.currentTimeMillis() / 1000;
		// Final because the click listener below reads it; each call builds a new list and a new
		// listener.
		final ArrayList<EventDataModel> events = new ArrayList<EventDataModel>();
		for (EventDataModel event : allEventData) {
			// An event is upcoming while its end time is at or after now. For example, one that
			// ended a second ago is in the past list.
			if (isUpcoming == (seconds(event.getEndDate()) >= now))
				events.add(event);
		}
		// Upcoming soonest first, past most recent first.
		Collections.sort(events, new Comparator<EventDataModel>() {

			@Override
			public int compare(EventDataModel a, EventDataModel b) {
				// Long.compareTo gives -1, 0 or 1, so negating it reverses the order safely. For
				// example, starts of 100 and 200 order as 100, 200 when upcoming and 200, 100 when
				// past.
				int order = Long.valueOf(seconds(a.getStartDate())).compareTo(seconds(b.getStartDate()));
				return isUpcoming ? order : -order;
			}
		});

		ListView list = (ListView) rootLayout.findViewById(R.id.events_list);
		list.setAdapter(new ArrayAdapter<EventDataModel>(getActivity(), R.layout.events_list_item, R.id.TextView_eventTitle, events) {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// ArrayAdapter first writes the item's toString into TextView_eventTitle, and the
				// next line replaces it with the title.
				View row = super.getView(position, convertView, parent);
				EventDataModel event = getItem(position);
				((TextView) row.findViewById(R.id.TextView_eventTitle)).setText(event.getTitle());
				// Left empty when formatting fails, so the row then shows no time at all.
				String time = "";
				try {
					time = getString(R.string.start_time)
							+ Utility.getTimeBasedOnTimeZoneWithGMT(event.getStartDate(), event.getTimezone(), "dd MMM yyyy hh:mm aa");
				} catch (Exception e) {
				}
				((TextView) row.findViewById(R.id.TextView_eventTime)).setText(time);
				((TextView) row.findViewById(R.id.TextView_eventLocation)).setText(getString(R.string.location_colon) + event.getVenue()
						+ ", " + event.getCity());
				// Loads a 60 by 60 thumbnail URL built from the event image, with caching on and
				// no_image_logo as the fallback.
				aq.id(row.findViewById(R.id.eventIconImageView)).image(Utility.getSquareImageThumbPhotoURL(event.getImg(), 60, 60), true, true, 0,
						R.drawable.no_image_logo);
				return row;
			}
		});
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bundle = new Bundle();
				bundle.putParcelable("HOME_TAB_DATA", homeTabData);
				// The current tab decides whether the details screen may show the ticket button.
				bundle.putBoolean("IS_UPCOMING", isUpcoming);
				bundle.putString("PROPERTY_FRAGMENT_NAME", EventsDetailsFragment.class.getName());
				// Reads from the filtered, sorted list, so the position matches the row that was
				// tapped.
				bundle.putParcelable("DATA_BUNDLE_EVENTS_DETAILS", events.get(position));
				sendChildMessage(bundle);
			}
		});
	}
}
