/*
 * Bio section content: an image, a thumbnail and text on top of the BaseDataModel fields. The
 * thumbnail can be set but has no getter.
 */
package com.galnevel.datamodel.entities;

public class BioDataModel extends BaseDataModel {

	private String img;
	private String imgThumb;
	private String content;

	public BioDataModel(int id, int mobapp_id, String created, String modified) {
		super(id, mobapp_id, created, modified);
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getImg() {
		return img;
	}

	public String getContent() {
		return content;
	}

	public void setImgThumb(String imgThumb) {
		this.imgThumb = imgThumb;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
