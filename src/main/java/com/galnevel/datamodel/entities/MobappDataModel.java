/*
 * Identifies a mobile app by its int id, with the owning user id and a category id. All three
 * default to 0 until set.
 */
package com.galnevel.datamodel.entities;

public class MobappDataModel {

	private int id;
	private int user_id;
	private int category_id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	public int getCategory_id() {
		return category_id;
	}

	public void setCategory_id(int category_id) {
		this.category_id = category_id;
	}
}
