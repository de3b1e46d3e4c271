/*
 * Holds four fixed colour strings, one per order state, behind a lazily created singleton. There
 * are no setters, so every caller of getInstance sees the same unchanging values.
 */
package com.galnevel.processorderflow.datamodel;

public class OrdersColorScheme {

	private static OrdersColorScheme instance = null;

	private String newColor = "#F5A623";
	private String acceptColor = "#4A90E2";
	private String sentColor = "#7ED321";
	private String rejectColor = "#D0021B";

	/**
	 * synchronized so that two first calls on different threads can't each create their own
	 * instance.
	 */
	public static synchronized OrdersColorScheme getInstance() {
		if (instance == null)
			instance = new OrdersColorScheme();
		return instance;
	}

	public String getNewColor() {
		return newColor;
	}

	public String getAcceptColor() {
		return acceptColor;
	}

	public String getSentColor() {
		return sentColor;
	}

	public String getRejectColor() {
		return rejectColor;
	}
}
