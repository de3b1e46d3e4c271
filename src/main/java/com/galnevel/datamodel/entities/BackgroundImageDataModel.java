/*
 * Background image for one tab. The tab id is stored, but only the image can be read back.
 */
package com.galnevel.datamodel.entities;

public class BackgroundImageDataModel extends BaseDataModel {

	private int tab_id;
	private String image;

	public BackgroundImageDataModel(int id, int mobapp_id, String created, String modified) {
		super(id, mobapp_id, created, modified);
	}

	public void setTab_id(int tab_id) {
		this.tab_id = tab_id;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getImage() {
		return image;
	}
}
