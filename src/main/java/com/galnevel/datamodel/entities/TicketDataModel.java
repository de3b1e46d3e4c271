/*
 * Adds a single url string, set after construction, to the shared base record.
 */
package com.galnevel.datamodel.entities;

public class TicketDataModel extends BaseDataModel {

	private String url;

	public TicketDataModel(int id, int mobapp_id, String created, String modified) {
		super(id, mobapp_id, created, modified);
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
