/*
 * Covers the Events tab ("10"): the upcoming and past lists read from their adapters, the details
 * screen, the directions map and the month calendar. Screens change through fragment transactions,
 * so after each tap the test pauses with waitFor on a condition that never holds, then asks which
 * fragment fills rootFrameLayout. For directions the test grants the location permission, turns on
 * the GPS provider and sets a last known fix before tapping.
 */
package com.galnevel.sections.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.galnevel.Sunburn.AppTestRunner;
import com.galnevel.Sunburn.HolderActivity;
import com.galnevel.Sunburn.R;
import com.galnevel.Sunburn.TestApp;
import com.galnevel.datamodel.entities.EventDataModel;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Events tab: upcoming and past lists, details, the month calendar, and map with directions. */
@RunWith(AppTestRunner.class)
public class EventsTest {

	@Test
	public void upcomingEventOpensDetailsAndMapGivesDirectionsFromHere() {
		HolderActivity holder = TestApp.start();
		TestApp.openTab(holder, "10");
		holder.findViewById(R.id.Button_upcoming).performClick();
		ListView list = (ListView) holder.findViewById(R.id.events_list);
		// Upcoming lists Jazz on the Terrace before Brunch Club, and holds only those two.
		assertEquals("Jazz on the Terrace", title(list, 0));
		assertEquals("Brunch Club", title(list, 1));
		assertEquals(2, list.getAdapter().getCount());
		click(list, 0);
		assertTrue(shown(holder) instanceof EventsDetailsFragment);
		assertEquals("Jazz on the Terrace", text(holder, R.id.TextView_eventTitle));
		assertTrue(text(holder, R.id.TextView_eventVenueDetails).contains("Sunburn Cafe Harbour, Port Haven, United States"));

		holder.findViewById(R.id.mapButton).performClick();
		TestApp.waitFor(() -> false, 200);
		assertTrue(shown(holder) instanceof GetDirectionDetailsFragment);
		ViewGroup map = (ViewGroup) holder.findViewById(R.id.map);
		// The map's first child is the marker label: event title and venue on two lines.
		assertEquals("Jazz on the Terrace\nSunburn Cafe Harbour", ((TextView) map.getChildAt(0)).getText().toString());
		shadowOf(holder.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		LocationManager locations = (LocationManager) holder.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(40.5);
		here.setLongitude(-74.25);
		here.setTime(System.currentTimeMillis());
		shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		holder.findViewById(R.id.ll_google_direction).performClick();
		// The intent can arrive later, so the test polls for up to 10 s before taking it.
		assertTrue(TestApp.waitFor(() -> shadowOf(holder).peekNextStartedActivity() != null, 10000));
		Intent directions = shadowOf(holder).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, directions.getAction());
		// saddr is the fix set above (40.5, -74.25); daddr is the event's venue.
		assertEquals("http://maps.google.com/maps?saddr=40.5,-74.25&daddr=40.7009,-74.0120", directions.getDataString());
	}

	@Test
	public void pastListAndMonthCalendarShowTheEventsOnTheirDays() {
		HolderActivity holder = TestApp.start();
		TestApp.openTab(holder, "10");
		holder.findViewById(R.id.Button_past).performClick();
		ListView list = (ListView) holder.findViewById(R.id.events_list);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Spring Tasting Evening", title(list, 0));
		// the Upcoming/Past choice is what the details screen is told
		click(list, 0);
		// A past event's details open without the submit button.
		assertTrue(holder.findViewById(R.id.Button_submit).getVisibility() == View.GONE);
		holder.onBackPressed();
		TestApp.waitFor(() -> false, 200);

		holder.findViewById(R.id.month_txt).performClick();
		TestApp.waitFor(() -> false, 200);
		assertTrue(shown(holder) instanceof CalendarViewFragment);
		GridView grid = (GridView) holder.findViewById(R.id.gridview);
		CalendarAdapter days = (CalendarAdapter) grid.getAdapter();
		// the sample's events start today+3, today+10 and today-20; those in this month are marked on their days
		TreeSet<String> expected = new TreeSet<String>();
		String first = null;
		for (int offset : new int[] {-20, 3, 10}) {
			LocalDate day = LocalDate.now().plusDays(offset);
			if (day.getMonth() == LocalDate.now().getMonth()) {
				expected.add("" + day.getDayOfMonth());
				// Keeps the first of the offsets, in the order -20, 3, 10, that lands in this
				// month; that day's cell is tapped below.
				first = first == null ? "" + day.getDayOfMonth() : first;
			}
		}
		assertEquals(expected, new TreeSet<String>(days.eventsHashMap.keySet()));
		// days holds the cell labels, so the day's text gives the grid position of its cell.
		int cell = Arrays.asList(days.days).indexOf(first);
		grid.performItemClick(grid.getChildAt(cell), cell, cell);
		ListView dayList = (ListView) holder.findViewById(R.id.listView);
		// The event is read from the day list before tapping, so the title check holds whichever
		// event it is.
		EventDataModel event = (EventDataModel) dayList.getAdapter().getItem(0);
		click(dayList, 0);
		assertTrue(shown(holder) instanceof EventsDetailsFragment);
		assertEquals(event.getTitle(), text(holder, R.id.TextView_eventTitle));
	}

	private static String title(ListView list, int position) {
		return ((EventDataModel) list.getAdapter().getItem(position)).getTitle();
	}

	private static void click(AdapterView<?> list, int position) {
		// Passes the position as the id too; the pause lets the fragment change settle.
		list.performItemClick(list.getChildAt(position), position, position);
		TestApp.waitFor(() -> false, 200);
	}

	private static String text(HolderActivity holder, int id) {
		return ((TextView) holder.findViewById(id)).getText().toString();
	}

	static Fragment shown(HolderActivity holder) {
		// The fragment now filling the main container, which is how the tests tell which screen is
		// showing.
		return holder.getSupportFragmentManager().findFragmentById(R.id.rootFrameLayout);
	}
}
