/*
 * Holds one photo: an id, thumbnail and large image strings, a caption, a sort order and an email
 * string. It reports IPhotoData type code 1. It is Parcelable: writeToParcel and the private
 * Parcel constructor move the six fields in the same order (int, three strings, int, string), so
 * any new field must go at the same spot in both.
 */
package com.galnevel.datamodel.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class PhotoDataModel implements IPhotoData {

	private int id;
	private String thumbImg;
	private String largeImg;
	private String caption;
	private int sortOrder;
	private String email;

	public PhotoDataModel() {
	}

	private PhotoDataModel(Parcel in) {
		id = in.readInt();
		thumbImg = in.readString();
		largeImg = in.readString();
		caption = in.readString();
		sortOrder = in.readInt();
		email = in.readString();
	}

	@Override
	public int getType() {
		return 1;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setThumbImg(String thumbImg) {
		this.thumbImg = thumbImg;
	}

	public String getLargeImg() {
		return largeImg;
	}

	public void setLargeImg(String largeImg) {
		this.largeImg = largeImg;
	}

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public int getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(id);
		out.writeString(thumbImg);
		out.writeString(largeImg);
		out.writeString(caption);
		out.writeInt(sortOrder);
		out.writeString(email);
	}

	/**
	 * Android looks up this static CREATOR by name to rebuild photos. PhotoAlbumList's readList of
	 * photo elements reaches it through the class loader it passes.
	 */
	public static final Parcelable.Creator<PhotoDataModel> CREATOR = new Parcelable.Creator<PhotoDataModel>() {
		public PhotoDataModel createFromParcel(Parcel in) {
			return new PhotoDataModel(in);
		}

		public PhotoDataModel[] newArray(int size) {
			return new PhotoDataModel[size];
		}
	};
}
