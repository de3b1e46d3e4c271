/*
 * Holds an ingredient's name, title, description and icon string; values go in through setters
 * only.
 */
package com.galnevel.datamodel.entities;

public class IngredientDataModel extends BaseDataModel {

	private String name;
	/**
	 * A String kept separately from the int mobapp_id given to the base constructor; nothing here
	 * keeps the two equal.
	 */
	private String mobAppID;
	private String description;
	private String title;
	private String appIcon114by114;

	public IngredientDataModel(int id, int mobapp_id, String created, String modified) {
		super(id, mobapp_id, created, modified);
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setMobAppID(String mobAppID) {
		this.mobAppID = mobAppID;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setAppIcon114by114(String appIcon114by114) {
		this.appIcon114by114 = appIcon114by114;
	}
}
