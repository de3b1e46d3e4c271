/*
 * Holds one day's start and end strings for pickup, delivery and dine-in hours, plus an int
 * locationPropertyID.
 */
package com.galnevel.datamodel.entities;

import java.io.Serializable;

/**
 * Must stay Serializable because it travels inside LocationPropertyDataModel's list when a
 * location is written to a Parcel.
 */
public class LocationPropertyTimingData implements Serializable {

	private int id;
	/**
	 * The day is a String with no fixed format set here.
	 */
	private String day;
	/**
	 * Times stay as the strings given, with no check that start comes before end, so a window that
	 * passes midnight is stored as it is.
	 */
	private String pickup_hours_start;
	private String pickup_hours_end;
	private String delivery_hours_start;
	private String delivery_hours_end;
	private String dinein_hours_start;
	private String dinein_hours_end;
	private int locationPropertyID;

	public void setId(int id) {
		this.id = id;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public String getDay() {
		return day;
	}

	public void setPickup_hours_start(String pickup_hours_start) {
		this.pickup_hours_start = pickup_hours_start;
	}

	public String getPickup_hours_start() {
		return pickup_hours_start;
	}

	public void setPickup_hours_end(String pickup_hours_end) {
		this.pickup_hours_end = pickup_hours_end;
	}

	public String getPickup_hours_end() {
		return pickup_hours_end;
	}

	public void setDelivery_hours_start(String delivery_hours_start) {
		this.delivery_hours_start = delivery_hours_start;
	}

	public String getDelivery_hours_start() {
		return delivery_hours_start;
	}

	public void setDelivery_hours_end(String delivery_hours_end) {
		this.delivery_hours_end = delivery_hours_end;
	}

	public String getDelivery_hours_end() {
		return delivery_hours_end;
	}

	public void setDinein_hours_start(String dinein_hours_start) {
		this.dinein_hours_start = dinein_hours_start;
	}

	public String getDinein_hours_start() {
		return dinein_hours_start;
	}

	public void setDinein_hours_end(String dinein_hours_end) {
		this.dinein_hours_end = dinein_hours_end;
	}

	public String getDinein_hours_end() {
		return dinein_hours_end;
	}

	public void setLocationPropertyID(int locationPropertyID) {
		this.locationPropertyID = locationPropertyID;
	}
}
