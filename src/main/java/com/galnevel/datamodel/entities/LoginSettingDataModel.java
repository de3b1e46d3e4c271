/*
 * Holds the login-screen settings for one app tab: the username and password values with their
 * hints, a re-entered password and its hint, an image and lost-PIN text. Every field is a String
 * with no initial value, so any field not set reads back as null. Nothing here validates or
 * changes a value.
 */
package com.galnevel.datamodel.entities;

public class LoginSettingDataModel {

	/**
	 * Setters store exactly what they are given. No trimming, length check or format check happens
	 * on any field in this class.
	 */
	private String apptab_id;
	private String id;
	private String img;
	private String lost_pin_text;
	private String password;
	private String password_hint;
	private String username;
	private String username_hint;
	private String reenter_password;
	private String reenter_password_hint;

	public void setApptab_id(String apptab_id) {
		this.apptab_id = apptab_id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setLost_pin_text(String lost_pin_text) {
		this.lost_pin_text = lost_pin_text;
	}

	public String getLost_pin_text() {
		return lost_pin_text;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword_hint(String password_hint) {
		this.password_hint = password_hint;
	}

	public String getPassword_hint() {
		return password_hint;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername_hint(String username_hint) {
		this.username_hint = username_hint;
	}

	public String getUsername_hint() {
		return username_hint;
	}

	public void setReenter_password(String reenter_password) {
		this.reenter_password = reenter_password;
	}

	public void setReenter_password_hint(String reenter_password_hint) {
		this.reenter_password_hint = reenter_password_hint;
	}
}
