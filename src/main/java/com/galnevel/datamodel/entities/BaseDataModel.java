/*
 * Common row fields for the entity models: id, mobapp_id and created/modified strings, all set by
 * the constructor and changeable by setters. It implements Serializable, so subclasses can be
 * serialized, for example through ObjectSerializer, as long as their own fields are serializable
 * too.
 */
package com.galnevel.datamodel.entities;

import java.io.Serializable;

public class BaseDataModel implements Serializable {

	private int id;
	private int mobapp_id;
	private String created;
	private String modified;

	public BaseDataModel(int id, int mobapp_id, String created, String modified) {
		this.id = id;
		this.mobapp_id = mobapp_id;
		this.created = created;
		this.modified = modified;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getMobapp_id() {
		return mobapp_id;
	}

	public void setMobapp_id(int mobapp_id) {
		this.mobapp_id = mobapp_id;
	}

	public String getCreated() {
		return created;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public String getModified() {
		return modified;
	}

	public void setModified(String modified) {
		this.modified = modified;
	}
}
