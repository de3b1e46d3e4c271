/*
 * Plain holder of one activity entry's id, name, type and points, all kept as strings, so a reader
 * must parse points to use them as a number.
 */
package com.galnevel.datamodel.entities;

public class ActivityDataModel {

	private String activityId;
	private String name;
	private String type;
	private String points;

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public String getActivityId() {
		return activityId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}

	public void setPoints(String points) {
		this.points = points;
	}

	public String getPoints() {
		return points;
	}
}
