/*
 * Holds an image value, a sort order and two link ids kept as Strings, on top of the base ids and
 * timestamps; only the image and link_apptab_id can be read back.
 */
package com.galnevel.datamodel.entities;

public class HomeImageDataModel extends BaseDataModel {

	private String link_apptab_id;
	private String link_id;
	private String image;
	private int sortOrder;

	public HomeImageDataModel(int id, int mobapp_id, String created, String modified) {
		super(id, mobapp_id, created, modified);
	}

	public void setLink_apptab_id(String link_apptab_id) {
		this.link_apptab_id = link_apptab_id;
	}

	public String getLink_apptab_id() {
		return link_apptab_id;
	}

	public void setLink_id(String link_id) {
		this.link_id = link_id;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getImage() {
		return image;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}
}
