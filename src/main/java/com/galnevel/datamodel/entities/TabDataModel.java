/*
 * Describes a tab by its numeric id, display name and icon string, with plain getters and setters.
 */
package com.galnevel.datamodel.entities;

public class TabDataModel {

	private int id;
	private String tabName;
	private String icon;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTabName() {
		return tabName;
	}

	public void setTabName(String tabName) {
		this.tabName = tabName;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}
}
