/*
 * Row for one app tab: its feature id, custom name, sort order, icon and background image, plus
 * its content held three ways as a TabDataModel, a string and a JSON array. The second constructor
 * builds a tab locally from only an id, a name and an icon.
 */
package com.galnevel.datamodel.entities;

import org.json.JSONArray;

public class AppTabDataModel extends BaseDataModel {

	private int tab_id;
	private String tabCustomName;
	private int sortOrder;
	private String icon;
	/**
	 * tabdata and tabData are separate fields. setTabdata/getTabdata work on this model, while
	 * setTabData/getTabJsonData work on the JSON array.
	 */
	private TabDataModel tabdata;
	private String tabcommandata;
	private JSONArray tabData;
	private String backgroundImage;

	public AppTabDataModel(int id, int mobapp_id, String created, String modified) {
		super(id, mobapp_id, created, modified);
	}

	// Tabs 1000/1001: the tab id is both the row id and the feature id.
	public AppTabDataModel(int tab_id, String tabCustomName, String icon) {
		// The tab gets mobapp_id 0 and no timestamps.
		super(tab_id, 0, null, null);
		this.tab_id = tab_id;
		this.tabCustomName = tabCustomName;
		this.icon = icon;
	}

	public void setTab_id(int tab_id) {
		this.tab_id = tab_id;
	}

	public int getTab_id() {
		return tab_id;
	}

	public void setTabCustomName(String tabCustomName) {
		this.tabCustomName = tabCustomName;
	}

	public String getTabCustomName() {
		return tabCustomName;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public int getSortOrder() {
		return sortOrder;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getIcon() {
		return icon;
	}

	public void setTabdata(TabDataModel tabdata) {
		this.tabdata = tabdata;
	}

	public TabDataModel getTabdata() {
		return tabdata;
	}

	public void setTabcommandata(String tabcommandata) {
		this.tabcommandata = tabcommandata;
	}

	public String getTabcommandata() {
		return tabcommandata;
	}

	public void setTabData(JSONArray tabData) {
		this.tabData = tabData;
	}

	/**
	 * Returns the JSONArray set by setTabData, not tabdata.
	 */
	public JSONArray getTabJsonData() {
		return tabData;
	}

	public void setBackgroundImage(String backgroundImage) {
		this.backgroundImage = backgroundImage;
	}

	public String getBackgroundImage() {
		return backgroundImage;
	}
}
