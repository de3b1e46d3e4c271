/*
 * Serializable pair of a caption and a large-image string for one photo in a news item's image
 * list. Both start null.
 */
package com.galnevel.datamodel.entities;

import java.io.Serializable;

public class NewsPhotoDataModel implements Serializable {

	private String caption;
	private String largeImage;

	public String getCaption() {
		return caption;
	}

	public String getLargeImage() {
		return largeImage;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public void setLargeImage(String largeImage) {
		this.largeImage = largeImage;
	}
}
