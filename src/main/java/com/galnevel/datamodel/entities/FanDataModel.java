/*
 * Holds a fan's profile, device and location details on top of the base ids and timestamps; values
 * are set one by one, and only the names and photo can be read back.
 */
package com.galnevel.datamodel.entities;

public class FanDataModel extends BaseDataModel {

	private String firstName;
	private String lastName;
	private String email;
	private String userPhoto;
	/**
	 * Year of birth is kept as a String, so no range or format check happens when it is set.
	 */
	private String birthYear;
	private String gender;
	private String postalCode;
	private String deviceId;
	private String deviceType;
	/**
	 * Coordinates are stored as text exactly as given.
	 */
	private String latitude;
	private String longitude;
	private String loginVia;
	private String avatar;
	/**
	 * An int here, while the event and location models keep country_id as a String, so values
	 * copied between them need converting.
	 */
	private int country_id;

	public FanDataModel(int id, int mobapp_id, String created, String modified) {
		super(id, mobapp_id, created, modified);
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setUserPhoto(String userPhoto) {
		this.userPhoto = userPhoto;
	}

	public void setBirthYear(String birthYear) {
		this.birthYear = birthYear;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setPostalCode(String postalCode) {
		this.postalCode = postalCode;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setLoginVia(String loginVia) {
		this.loginVia = loginVia;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setCountry_id(int country_id) {
		this.country_id = country_id;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public String getUserPhoto() {
		return userPhoto;
	}
}
