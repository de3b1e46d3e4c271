/*
 * Holds the address fields of one order, from the address lines to the zipcode, each kept as a
 * string and set through its own setter.
 */
package com.galnevel.entities.menu;

/**
 * Shipping address of an order, shown in the order details.
 */
public class ShippingAddress {

	/**
	 * Every field is null until its setter runs, so display code has to cope with missing values
	 * such as an empty second address line.
	 */
	private String addressLine1;
	private String addressLine2;
	private String city;
	private String fanEmail;
	private String name;
	private String phone;
	private String state;
	private String zipcode;

	public String getAddressLine1() {
		return addressLine1;
	}

	public void setAddressLine1(String addressLine1) {
		this.addressLine1 = addressLine1;
	}

	public String getAddressLine2() {
		return addressLine2;
	}

	public void setAddressLine2(String addressLine2) {
		this.addressLine2 = addressLine2;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getFanEmail() {
		return fanEmail;
	}

	public void setFanEmail(String fanEmail) {
		this.fanEmail = fanEmail;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setZipcode(String zipcode) {
		this.zipcode = zipcode;
	}
}
