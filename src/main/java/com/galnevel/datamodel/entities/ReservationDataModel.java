/*
 * Holds one reservation setup tied to a location and a tab: contact phones and email, two named
 * options, a sort order and time settings. It implements Serializable, so the whole object can be
 * written with Java serialization.
 */
package com.galnevel.datamodel.entities;

import java.io.Serializable;

public class ReservationDataModel implements Serializable {

	/**
	 * id and location_id are ints, while apptab_id is a string, so comparing them across records
	 * needs a conversion.
	 */
	private int id;
	private int location_id;
	private String apptab_id;
	private String phone;
	private String publicPhone;
	private String email;
	/**
	 * Each option is a name and value pair kept in two separate fields. Option 1 and option 2 are
	 * set and read independently.
	 */
	private String option1Name;
	private String option1Value;
	private String option2Name;
	private String option2Value;
	private int sortOrder;
	/**
	 * tick, min, max, start and end times are stored exactly as given. Nothing here parses them or
	 * checks their order or range.
	 */
	private String tick_time;
	private String min_time;
	private String max_time;
	private String start_time;
	private String end_time;

	public void setId(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}

	public void setLocation_id(int location_id) {
		this.location_id = location_id;
	}

	public void setApptab_id(String apptab_id) {
		this.apptab_id = apptab_id;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setPublicPhone(String publicPhone) {
		this.publicPhone = publicPhone;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setOption1Name(String option1Name) {
		this.option1Name = option1Name;
	}

	public String getOption1Name() {
		return option1Name;
	}

	public void setOption1Value(String option1Value) {
		this.option1Value = option1Value;
	}

	public String getOption1Value() {
		return option1Value;
	}

	public void setOption2Name(String option2Name) {
		this.option2Name = option2Name;
	}

	public String getOption2Name() {
		return option2Name;
	}

	public void setOption2Value(String option2Value) {
		this.option2Value = option2Value;
	}

	public String getOption2Value() {
		return option2Value;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public void setTick_time(String tick_time) {
		this.tick_time = tick_time;
	}

	public String getTick_time() {
		return tick_time;
	}

	public void setMin_time(String min_time) {
		this.min_time = min_time;
	}

	public String getMin_time() {
		return min_time;
	}

	public void setMax_time(String max_time) {
		this.max_time = max_time;
	}

	public String getMax_time() {
		return max_time;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public String getStart_time() {
		return start_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public String getEnd_time() {
		return end_time;
	}
}
