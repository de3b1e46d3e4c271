/*
 * Holds a custom tab's url and content, on top of the id, app id and created and modified stamps
 * handed to BaseDataModel.
 */
package com.galnevel.datamodel.entities;

public class CustomTab extends BaseDataModel {

	private String url;
	private String content;

	public CustomTab(int id, int mobapp_id, String created, String modified) {
		super(id, mobapp_id, created, modified);
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
