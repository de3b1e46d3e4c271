/*
 * Holds one reservation: the guest's contact details, the booking details and the location it is
 * for, all as strings. getOrderStatuses maps the status string the same way the orders list does.
 */
package com.galnevel.processorderflow.datamodel;

import com.galnevel.processorderflow.OrderStatuses;

public class AllReservationsDataModel {

	/**
	 * No field is checked or converted. Values are stored exactly as set, and an unset field stays
	 * null.
	 */
	private String reservationID;
	private String status;
	private String createdDate;
	private String name;
	private String email;
	private String phone;
	private String occasion;
	/**
	 * Kept as text, so it must be parsed before it is counted or compared.
	 */
	private String noOfPeople;
	private String date;
	private String specialInstructions;
	/**
	 * The location fields are copied onto the reservation itself, so a row can show its place
	 * without looking up a separate location object.
	 */
	private String locationName;
	private String locationBranch;
	private String locationAddress1;
	private String locationAddress2;
	private String locationCity;

	public String getReservationID() {
		return reservationID;
	}

	public void setReservationID(String reservationID) {
		this.reservationID = reservationID;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(String createdDate) {
		this.createdDate = createdDate;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getOccasion() {
		return occasion;
	}

	public void setOccasion(String occasion) {
		this.occasion = occasion;
	}

	public String getNoOfPeople() {
		return noOfPeople;
	}

	public void setNoOfPeople(String noOfPeople) {
		this.noOfPeople = noOfPeople;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getSpecialInstructions() {
		return specialInstructions;
	}

	public void setSpecialInstructions(String specialInstructions) {
		this.specialInstructions = specialInstructions;
	}

	public String getLocationName() {
		return locationName;
	}

	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}

	public void setLocationBranch(String locationBranch) {
		this.locationBranch = locationBranch;
	}

	public void setLocationAddress1(String locationAddress1) {
		this.locationAddress1 = locationAddress1;
	}

	public void setLocationAddress2(String locationAddress2) {
		this.locationAddress2 = locationAddress2;
	}

	public String getLocationCity() {
		return locationCity;
	}

	public void setLocationCity(String locationCity) {
		this.locationCity = locationCity;
	}

	/**
	 * The same mapping as AllOrdersDataModel.getOrderStatuses. "0", null and any unknown value all
	 * give NEW.
	 */
	public OrderStatuses getOrderStatuses() {
		// "0" new, "1" accepted, "2" sent, "-1" rejected
		if ("1".equals(status))
			return OrderStatuses.ACCEPT;
		if ("2".equals(status))
			return OrderStatuses.SENT;
		if ("-1".equals(status))
			return OrderStatuses.REJECT;
		return OrderStatuses.NEW;
	}
}
