/*
 * Holds delivery hours and pickup hours as two free-form strings, each set separately.
 */
package com.galnevel.datamodel.entities;

public class TimingSection {

	private String deliveryHours;
	private String pickupHours;

	public void setDeliveryHours(String deliveryHours) {
		this.deliveryHours = deliveryHours;
	}

	public void setPickupHours(String pickupHours) {
		this.pickupHours = pickupHours;
	}
}
