/*
 * Holds one app's statistics counts exactly as the reply gives them, each as a string, with a
 * getter and setter per field and no parsing or checks.
 */
package com.galnevel.preview;

/**
 * Counts of one app as the statistics reply gives them.
 */
public class Stat {

	/**
	 * Every field is a String, so any arithmetic needs parsing first. A field that is never set
	 * stays null.
	 */
	private String order_total;
	private String loyalties;
	private String locations;
	private String redems;
	private String android_downloads;
	private String ios_downloads;
	/**
	 * This is its own field, not computed from android_downloads and ios_downloads.
	 */
	private String total_downloads;
	/**
	 * A separate field from order_total. Both are kept as given.
	 */
	private String orders;
	private String reservations;

	public String getOrder_total() {
		return order_total;
	}

	public void setOrder_total(String order_total) {
		this.order_total = order_total;
	}

	public String getLoyalties() {
		return loyalties;
	}

	public void setLoyalties(String loyalties) {
		this.loyalties = loyalties;
	}

	public String getLocations() {
		return locations;
	}

	public void setLocations(String locations) {
		this.locations = locations;
	}

	public String getRedems() {
		return redems;
	}

	public void setRedems(String redems) {
		this.redems = redems;
	}

	public String getAndroid_downloads() {
		return android_downloads;
	}

	public void setAndroid_downloads(String android_downloads) {
		this.android_downloads = android_downloads;
	}

	public String getIos_downloads() {
		return ios_downloads;
	}

	public void setIos_downloads(String ios_downloads) {
		this.ios_downloads = ios_downloads;
	}

	public String getTotal_downloads() {
		return total_downloads;
	}

	public void setTotal_downloads(String total_downloads) {
		this.total_downloads = total_downloads;
	}

	public String getOrders() {
		return orders;
	}

	public void setOrders(String orders) {
		this.orders = orders;
	}

	public String getReservations() {
		return reservations;
	}

	public void setReservations(String reservations) {
		this.reservations = reservations;
	}
}
