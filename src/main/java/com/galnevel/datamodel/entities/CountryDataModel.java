/*
 * One country record with an int id and the string fields iso2, iso3, short and long name,
 * numcode, un_member, calling code, cctld and timezone. It implements Serializable directly
 * instead of extending BaseDataModel, and only the id and the short name have getters.
 */
package com.galnevel.datamodel.entities;

import java.io.Serializable;

public class CountryDataModel implements Serializable {

	private int id;
	private String iso2;
	private String iso3;
	/**
	 * Starts as an empty string, so getShort_name returns "" rather than null until a value is
	 * set.
	 */
	private String short_name = "";
	private String long_name;
	private String numcode;
	private String un_member;
	private String calling_code;
	private String cctld;
	private String timezone;

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public void setIso2(String iso2) {
		this.iso2 = iso2;
	}

	public void setIso3(String iso3) {
		this.iso3 = iso3;
	}

	public void setShort_name(String short_name) {
		this.short_name = short_name;
	}

	public String getShort_name() {
		return short_name;
	}

	public void setLong_name(String long_name) {
		this.long_name = long_name;
	}

	public void setNumcode(String numcode) {
		this.numcode = numcode;
	}

	public void setUn_member(String un_member) {
		this.un_member = un_member;
	}

	public void setCalling_code(String calling_code) {
		this.calling_code = calling_code;
	}

	public void setCctld(String cctld) {
		this.cctld = cctld;
	}

	public void setTimezone(String timezone) {
		this.timezone = timezone;
	}
}
