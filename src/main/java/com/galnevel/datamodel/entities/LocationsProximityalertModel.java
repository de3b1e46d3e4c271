/*
 * Serializable link row that ties a proximity alert id to a location id, with its own row id. All
 * three are ints and stay 0 until set.
 */
package com.galnevel.datamodel.entities;

import java.io.Serializable;

public class LocationsProximityalertModel implements Serializable {

	private int id;
	private int location_id;
	private int proximityalert_id;

	public void setId(int id) {
		this.id = id;
	}

	public void setLocation_id(int location_id) {
		this.location_id = location_id;
	}

	public void setProximityalert_id(int proximityalert_id) {
		this.proximityalert_id = proximityalert_id;
	}
}
