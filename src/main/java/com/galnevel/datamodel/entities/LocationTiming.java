/*
 * Holds a start and an end time as plain strings; nothing here parses them, checks their format or
 * checks that the start comes before the end.
 */
package com.galnevel.datamodel.entities;

public class LocationTiming {

	private String startTime;
	private String endTime;

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getEndTime() {
		return endTime;
	}
}
