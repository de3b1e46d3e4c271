/*
 * Holds a location's pickup, delivery and dine-in flags, fees, taxes, VAT, discounts, minimum
 * orders, times, an off day value and per-day timing rows. It is Serializable because
 * LocationDataModel writes it into a Parcel with writeSerializable, and that also carries the
 * timing list and every entry in it.
 */
package com.galnevel.datamodel.entities;

import java.io.Serializable;
import java.util.ArrayList;

public class LocationPropertyDataModel implements Serializable {

	private int id;
	private String timezone;
	private String offday;
	/**
	 * The mode flags are Strings, not booleans, so callers compare text; nothing here fixes which
	 * strings mean on.
	 */
	private String is_pickup;
	private String is_delivery;
	private String is_dine_in;
	/**
	 * Charges, taxes and VAT amounts are kept as text, with no parsing or range check when they
	 * are set.
	 */
	private String delivery_charge;
	private String delivery_tax;
	private String delivery_vat;
	private String packaging_fee;
	private String packaging_tax;
	private String packaging_vat;
	private String vat;
	private String tax;
	private String discount;
	/**
	 * These two minimums are ints, while min_order and pickup_minimum_order are Strings, so
	 * comparing them needs a conversion.
	 */
	private int delivery_charge_min_order;
	private int packaging_charge_min_order;
	private String first_order_discount;
	private String min_order;
	private String pickup_minimum_order;
	private String pickup_time;
	private String delivery_time;
	private String location_id;
	/**
	 * A free String; this class puts no format on it.
	 */
	private String pickup_options;
	/**
	 * Starts as an empty list, so the getter is non-null until a setter passes null; the getter
	 * hands out this same list, so changes a caller makes show up here.
	 */
	private ArrayList<LocationPropertyTimingData> locationPropertyTimingData = new ArrayList<LocationPropertyTimingData>();

	public void setId(int id) {
		this.id = id;
	}

	public void setTimezone(String timezone) {
		this.timezone = timezone;
	}

	public void setOffday(String offday) {
		this.offday = offday;
	}

	public String getOffday() {
		return offday;
	}

	public void setIs_pickup(String is_pickup) {
		this.is_pickup = is_pickup;
	}

	public String getIs_pickup() {
		return is_pickup;
	}

	public void setIs_delivery(String is_delivery) {
		this.is_delivery = is_delivery;
	}

	public String getIs_delivery() {
		return is_delivery;
	}

	public void setIs_dine_in(String is_dine_in) {
		this.is_dine_in = is_dine_in;
	}

	public String getIs_dine_in() {
		return is_dine_in;
	}

	public void setDelivery_charge(String delivery_charge) {
		this.delivery_charge = delivery_charge;
	}

	public void setDelivery_tax(String delivery_tax) {
		this.delivery_tax = delivery_tax;
	}

	public void setDelivery_vat(String delivery_vat) {
		this.delivery_vat = delivery_vat;
	}

	public void setPackaging_fee(String packaging_fee) {
		this.packaging_fee = packaging_fee;
	}

	public void setPackaging_tax(String packaging_tax) {
		this.packaging_tax = packaging_tax;
	}

	public void setPackaging_vat(String packaging_vat) {
		this.packaging_vat = packaging_vat;
	}

	public void setVat(String vat) {
		this.vat = vat;
	}

	public void setTax(String tax) {
		this.tax = tax;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDelivery_charge_min_order(int delivery_charge_min_order) {
		this.delivery_charge_min_order = delivery_charge_min_order;
	}

	public void setPackaging_charge_min_order(int packaging_charge_min_order) {
		this.packaging_charge_min_order = packaging_charge_min_order;
	}

	public void setFirst_order_discount(String first_order_discount) {
		this.first_order_discount = first_order_discount;
	}

	public void setMin_order(String min_order) {
		this.min_order = min_order;
	}

	public void setPickup_minimum_order(String pickup_minimum_order) {
		this.pickup_minimum_order = pickup_minimum_order;
	}

	public void setPickup_time(String pickup_time) {
		this.pickup_time = pickup_time;
	}

	public void setDelivery_time(String delivery_time) {
		this.delivery_time = delivery_time;
	}

	public void setLocation_id(String location_id) {
		this.location_id = location_id;
	}

	public void setPickup_options(String pickup_options) {
		this.pickup_options = pickup_options;
	}

	/**
	 * Replaces the list reference rather than copying entries, so later changes to the caller's
	 * list are visible here too.
	 */
	public void setLocationPropertyTimingData(ArrayList<LocationPropertyTimingData> locationPropertyTimingData) {
		this.locationPropertyTimingData = locationPropertyTimingData;
	}

	public ArrayList<LocationPropertyTimingData> getLocationPropertyTimingData() {
		return locationPropertyTimingData;
	}
}
