/*
 * Holds one address entry: contact details, city, coordinates as strings and a pickup flag. Each
 * field is read and written through its own accessor, with no checks.
 */
package com.galnevel.entities.menu;

/**
 * A delivery address of the fan, as saved in the MENUS_DELIVERY_ADDRESSES table.
 */
public class DeliveryAddress {

	/**
	 * The id is a string, so lookups must compare it with equals.
	 */
	private String id;
	private String addressLine1;
	private String addressLine2;
	private String title;
	private String name;
	/**
	 * countryCode and phone are separate strings. Nothing here joins or validates them.
	 */
	private String countryCode;
	private String phone;
	private String email;
	private String city;
	/**
	 * Both coordinates are kept as text, so they must be parsed before any distance math.
	 */
	private String lattitude;
	private String longitude;
	/**
	 * Defaults to false until setPickup is called.
	 */
	private boolean pickup;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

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

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getLattitude() {
		return lattitude;
	}

	public void setLattitude(String lattitude) {
		this.lattitude = lattitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public boolean isPickup() {
		return pickup;
	}

	public void setPickup(boolean pickup) {
		this.pickup = pickup;
	}
}
