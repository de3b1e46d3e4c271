/*
 * Process-wide holder for six "#rrggbb" strings: background and text colours for event days, the
 * selected cell and today. CalendarAdapter reads them in getView and passes them to
 * Color.parseColor. Each field stays null until its setter runs.
 */
package com.galnevel.sections.events;

/**
 * Colours ("#rrggbb") of the month calendar, set by CalendarViewFragment from the app's theme.
 */
public class CalendarColorTheme {
	/**
	 * Created on the first getInstance call and then shared by every caller.
	 */
	private static CalendarColorTheme instance;
	/**
	 * Used for cells that have events but are neither selected nor today.
	 */
	private String calendarBGColor;
	private String calendarItemTextColor;
	/**
	 * Used for the cell whose position equals CalendarViewFragment.selectedGridItem.
	 */
	private String selectedCalendarItemBGColor;
	private String selectedCalendarItemTextColor;
	/**
	 * Used for today's cell when the grid shows the current month and year.
	 */
	private String currentDateBGColor;
	private String currentDateTextColor;

	public static CalendarColorTheme getInstance() {
		if (instance == null)
			instance = new CalendarColorTheme();
		return instance;
	}

	public String getCalendarBGColor() {
		return calendarBGColor;
	}

	public void setCalendarBGColor(String calendarBGColor) {
		this.calendarBGColor = calendarBGColor;
	}

	public String getCalendarItemTextColor() {
		return calendarItemTextColor;
	}

	public void setCalendarItemTextColor(String calendarItemTextColor) {
		this.calendarItemTextColor = calendarItemTextColor;
	}

	public String getSelectedCalendarItemBGColor() {
		return selectedCalendarItemBGColor;
	}

	public void setSelectedCalendarItemBGColor(String selectedCalendarItemBGColor) {
		this.selectedCalendarItemBGColor = selectedCalendarItemBGColor;
	}

	public String getSelectedCalendarItemTextColor() {
		return selectedCalendarItemTextColor;
	}

	public void setSelectedCalendarItemTextColor(String selectedCalendarItemTextColor) {
		this.selectedCalendarItemTextColor = selectedCalendarItemTextColor;
	}

	public String getCurrentDateBGColor() {
		return currentDateBGColor;
	}

	public void setCurrentDateBGColor(String currentDateBGColor) {
		this.currentDateBGColor = currentDateBGColor;
	}

	public String getCurrentDateTextColor() {
		return currentDateTextColor;
	}

	public void setCurrentDateTextColor(String currentDateTextColor) {
		this.currentDateTextColor = currentDateTextColor;
	}
}
