/*
 * Holds a proximity alert's message, start and end dates, daily time window and radius, all as
 * strings, plus its linked location model. Every value is given through a setter.
 */
package com.galnevel.datamodel.entities;

import java.io.Serializable;

public class ProximityalertDataModel implements Serializable {

	private int id;
	private String message;
	private String startDate;
	private String endDate;
	private String timeFrom;
	private String timeTo;
	private String radius;
	/**
	 * Serializing the alert also serializes this model, so the model must be Serializable whenever
	 * it is set.
	 */
	private LocationsProximityalertModel locProxialertmodel;

	public void setId(int id) {
		this.id = id;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public void setTimeFrom(String timeFrom) {
		this.timeFrom = timeFrom;
	}

	public void setTimeTo(String timeTo) {
		this.timeTo = timeTo;
	}

	public void setRadius(String radius) {
		this.radius = radius;
	}

	public void setLocProxialertmodel(LocationsProximityalertModel locProxialertmodel) {
		this.locProxialertmodel = locProxialertmodel;
	}
}
