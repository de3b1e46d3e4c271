/*
 * Describes one app tab entirely as strings: the app-tab id, a custom name, two further tab ids,
 * the tab and page-tab names and a model name. Values are stored as passed with no parsing, so ids
 * that look numeric stay text.
 */
package com.galnevel.datamodel.entities;

public class PreviewPushAppsTabData {

	private String appTab_id;
	private String tabCustomName;
	/**
	 * Held beside appTab_id and tab_id as a separate string. This class keeps the three ids
	 * independent and never checks that they agree.
	 */
	private String appTab_tab_id;
	private String tab_id;
	private String tabName;
	private String pageTabName;
	private String modelName;

	public String getAppTab_id() {
		return appTab_id;
	}

	public void setAppTab_id(String appTab_id) {
		this.appTab_id = appTab_id;
	}

	public String getTabCustomName() {
		return tabCustomName;
	}

	public void setTabCustomName(String tabCustomName) {
		this.tabCustomName = tabCustomName;
	}

	public void setAppTab_tab_id(String appTab_tab_id) {
		this.appTab_tab_id = appTab_tab_id;
	}

	public void setTab_id(String tab_id) {
		this.tab_id = tab_id;
	}

	public String getTabName() {
		return tabName;
	}

	public void setTabName(String tabName) {
		this.tabName = tabName;
	}

	public void setPageTabName(String pageTabName) {
		this.pageTabName = pageTabName;
	}

	public String getModelName() {
		return modelName;
	}

	public void setModelName(String modelName) {
		this.modelName = modelName;
	}
}
