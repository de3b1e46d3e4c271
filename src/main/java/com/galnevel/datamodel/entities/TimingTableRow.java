/*
 * Holds one day's row of a timetable: the day label, a section id and three separate lists of
 * LocationTiming for delivery, dine-in and pickup.
 */
package com.galnevel.datamodel.entities;

import java.util.ArrayList;

public class TimingTableRow {

	private String day;
	private int sectionId;
	/**
	 * The setters store the caller's lists and the getters return them as they are, so any change
	 * a caller makes shows here. Each list is null until it is set.
	 */
	private ArrayList<LocationTiming> delieveryTiming;
	private ArrayList<LocationTiming> dineInTiming;
	private ArrayList<LocationTiming> pickUpTiming;

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public void setSectionId(int sectionId) {
		this.sectionId = sectionId;
	}

	public ArrayList<LocationTiming> getDelieveryTiming() {
		return delieveryTiming;
	}

	public void setDelieveryTiming(ArrayList<LocationTiming> delieveryTiming) {
		this.delieveryTiming = delieveryTiming;
	}

	public ArrayList<LocationTiming> getDineInTiming() {
		return dineInTiming;
	}

	public void setDineInTiming(ArrayList<LocationTiming> dineInTiming) {
		this.dineInTiming = dineInTiming;
	}

	public ArrayList<LocationTiming> getPickUpTiming() {
		return pickUpTiming;
	}

	public void setPickUpTiming(ArrayList<LocationTiming> pickUpTiming) {
		this.pickUpTiming = pickUpTiming;
	}
}
