/*
 * Backs the month grid with one string per cell: empty strings for the blank cells before the
 * first weekday, then "1" to the last day. refreshDays rebuilds these cells and a map from day
 * string to the events that overlap that day. getView colours each cell by priority: the selected
 * cell first, then today, then a day with events, then white. Blank cells are transparent and
 * disabled.
 */
package com.galnevel.sections.events;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galnevel.Sunburn.R;
import com.galnevel.datamodel.entities.EventDataModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Month grid of CalendarViewFragment: blank cells up to the first weekday (Sunday first), then one
 * cell per day. Days with events, today and the selected day are coloured from CalendarColorTheme.
 */
public class CalendarAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * A copy set to midnight on the first of the month, so DAY_OF_WEEK and the overlap tests work
	 * from that instant.
	 */
	private Calendar month;
	/**
	 * Blank cells hold "", and day cells hold the day number as text.
	 */
	public String[] days;
	/**
	 * Keyed by the same strings as days[], so getView can look up a cell's label directly.
	 */
	public HashMap<String, ArrayList<EventDataModel>> eventsHashMap = new HashMap<String, ArrayList<EventDataModel>>();

	public CalendarAdapter(Context context, Calendar month, ArrayList<EventDataModel> eventsOfMonth) {
		mContext = context;
		refreshDays(month, eventsOfMonth);
	}

	/**
	 * Rebuilds the cells and files every event under each day of this month that it spans, keyed
	 * like days[] ("1".."31").
	 */
	public void refreshDays(Calendar month, ArrayList<EventDataModel> eventsOfMonth) {
		// Clones the Calendar so the caller's object is not changed by the set calls below.
		this.month = (Calendar) month.clone();
		this.month.set(Calendar.DAY_OF_MONTH, 1);
		this.month.set(Calendar.HOUR_OF_DAY, 0);
		this.month.set(Calendar.MINUTE, 0);
		this.month.set(Calendar.SECOND, 0);
		this.month.set(Calendar.MILLISECOND, 0);
		// DAY_OF_WEEK runs from SUNDAY = 1, so a month that starts on a Wednesday (4) gets 3
		// blanks.
		int blanks = this.month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
		int lastDay = this.month.getActualMaximum(Calendar.DAY_OF_MONTH);
		// For example, 3 blanks plus a 30-day month gives 33 cells.
		days = new String[blanks + lastDay];
		for (int i = 0; i < days.length; i++)
			days[i] = i < blanks ? "" : "" + (i - blanks + 1);

		eventsHashMap.clear();
		// One clone is reused for every day, and only its day-of-month is changed.
		Calendar day = (Calendar) this.month.clone();
		for (EventDataModel event : eventsOfMonth) {
			// Event dates are epoch seconds, so they are multiplied to milliseconds. A non-numeric
			// date throws NumberFormatException out of refreshDays.
			long start = Long.parseLong(event.getStartDate()) * 1000;
			long end = Long.parseLong(event.getEndDate()) * 1000;
			for (int d = 1; d <= lastDay; d++) {
				day.set(Calendar.DAY_OF_MONTH, d);
				long dayStart = day.getTimeInMillis();
				// An event overlaps a day when it starts before the day's start plus 24 hours and
				// ends at or after the day's start. For example, an event from 10:00 on the 5th to
				// 09:00 on the 7th is filed under "5", "6" and "7".
				if (start < dayStart + 24 * 60 * 60 * 1000L && end >= dayStart) {
					// The list for a day is created when that day gets its first event.
					if (eventsHashMap.get("" + d) == null)
						eventsHashMap.put("" + d, new ArrayList<EventDataModel>());
					eventsHashMap.get("" + d).add(event);
				}
			}
		}
	}

	@Override
	public int getCount() {
		return days.length;
	}

	@Override
	public Object getItem(int position) {
		return days[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public boolean isEnabled(int position) {
		// Blank cells cannot be selected or clicked.
		return !days[position].equals("");
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled row when one is given and inflates a new one only when there is none.
		if (convertView == null)
			convertView = View.inflate(mContext, R.layout.calendar_item, null);
		TextView date = (TextView) convertView.findViewById(R.id.date);
		date.setText(days[position]);

		CalendarColorTheme theme = CalendarColorTheme.getInstance();
		Calendar today = Calendar.getInstance();
		String bgColor = "#ffffff";
		String textColor = "#000000";
		// Compares against the static selectedGridItem of CalendarViewFragment, so the selected
		// colours win over today and event colours.
		if (position == CalendarViewFragment.selectedGridItem) {
			bgColor = theme.getSelectedCalendarItemBGColor();
			textColor = theme.getSelectedCalendarItemTextColor();
		} else if (today.get(Calendar.YEAR) == month.get(Calendar.YEAR) && today.get(Calendar.MONTH) == month.get(Calendar.MONTH)
				&& days[position].equals("" + today.get(Calendar.DAY_OF_MONTH))) {
			bgColor = theme.getCurrentDateBGColor();
			textColor = theme.getCurrentDateTextColor();
		} else if (eventsHashMap.get(days[position]) != null) {
			bgColor = theme.getCalendarBGColor();
			textColor = theme.getCalendarItemTextColor();
		}
		// Color.parseColor needs "#rrggbb" strings, so every theme colour used here must be set
		// first.
		convertView.setBackgroundColor(days[position].equals("") ? Color.TRANSPARENT : Color.parseColor(bgColor));
		date.setTextColor(Color.parseColor(textColor));
		return convertView;
	}
}
