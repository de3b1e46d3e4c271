/*
 * Holds one member card entry: its id, its apptab id and the photo shown for it. Only the photo
 * can be read back.
 */
package com.galnevel.card;

import com.galnevel.datamodel.entities.PhotoDataModel;

public class CardModel {

	private String id;
	private String apptab_id;
	private PhotoDataModel photoDataModel;

	public void setId(String id) {
		this.id = id;
	}

	public void setApptab_id(String apptab_id) {
		this.apptab_id = apptab_id;
	}

	public void setPhotoDataModel(PhotoDataModel photoDataModel) {
		this.photoDataModel = photoDataModel;
	}

	public PhotoDataModel getPhotoDataModel() {
		return photoDataModel;
	}
}
