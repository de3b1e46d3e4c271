/*
 * Serializable join row between a loyalty card id and a location id, with its own row id. All are
 * ints that default to 0.
 */
package com.galnevel.datamodel.entities;

import java.io.Serializable;

public class LoyalitiesLocationDataModel implements Serializable {

	private int id;
	private int location_id;
	private int loyality_id;

	public void setId(int id) {
		this.id = id;
	}

	public void setLocation_id(int location_id) {
		this.location_id = location_id;
	}

	public void setLoyality_id(int loyality_id) {
		this.loyality_id = loyality_id;
	}
}
