/*
 * Bundles album entries and photos into two lists and passes them as one Parcelable IPhotoData
 * value with type code 110.
 */
package com.galnevel.datamodel.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PhotoAlbumList implements IPhotoData {

	/**
	 * Both lists start empty, not null, and the Parcel constructor relies on that: readList
	 * appends into an existing list. If a setter stored null, writeList writes a count of -1, and
	 * that reads back here as an empty list.
	 */
	private ArrayList<AlbumData> albumData = new ArrayList<AlbumData>();
	private ArrayList<PhotoDataModel> photos = new ArrayList<PhotoDataModel>();

	public PhotoAlbumList() {
	}

	private PhotoAlbumList(Parcel in) {
		in.readList(albumData, AlbumData.class.getClassLoader());
		in.readList(photos, PhotoDataModel.class.getClassLoader());
	}

	@Override
	public int getType() {
		// Every bundle returns 110, so it reports a different code from a single PhotoDataModel,
		// which returns 1.
		return 110;
	}

	public ArrayList<AlbumData> getAlbumData() {
		return albumData;
	}

	public void setAlbumData(ArrayList<AlbumData> albumData) {
		this.albumData = albumData;
	}

	public ArrayList<PhotoDataModel> getPhotos() {
		return photos;
	}

	public void setPhotos(ArrayList<PhotoDataModel> photos) {
		this.photos = photos;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeList(albumData);
		out.writeList(photos);
	}

	public static final Parcelable.Creator<PhotoAlbumList> CREATOR = new Parcelable.Creator<PhotoAlbumList>() {
		public PhotoAlbumList createFromParcel(Parcel in) {
			return new PhotoAlbumList(in);
		}

		public PhotoAlbumList[] newArray(int size) {
			return new PhotoAlbumList[size];
		}
	};
}
