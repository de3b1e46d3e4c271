/*
 * Contact section content: a single text body added to the BaseDataModel fields.
 */
package com.galnevel.datamodel.entities;

public class ContactDataModel extends BaseDataModel {

	private String content;

	public ContactDataModel(int id, int mobapp_id, String created, String modified) {
		super(id, mobapp_id, created, modified);
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}
}
