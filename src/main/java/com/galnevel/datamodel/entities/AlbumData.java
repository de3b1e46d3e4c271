/*
 * Album node that holds its own photos and its child albums, so albums form a tree. It is written
 * to and read from a Parcel field by field, and CREATOR rebuilds it. Its fixed type code is 2.
 */
package com.galnevel.datamodel.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class AlbumData extends BaseDataModel implements IPhotoData {

	private String albumName;
	private int sortOrder;
	private boolean root;
	/**
	 * Both lists start empty rather than null, so readers can iterate them before anything is set.
	 */
	private ArrayList<PhotoDataModel> photodata = new ArrayList<PhotoDataModel>();
	private ArrayList<AlbumData> albumData = new ArrayList<AlbumData>();

	public AlbumData(int id, int mobapp_id) {
		// An album made from this constructor has no created or modified values.
		super(id, mobapp_id, null, null);
	}

	public void setAlbumName(String albumName) {
		this.albumName = albumName;
	}

	public String getAlbumName() {
		return albumName;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public int getSortOrder() {
		return sortOrder;
	}

	public void setRoot(boolean root) {
		this.root = root;
	}

	public boolean isRoot() {
		return root;
	}

	public void setPhotodata(ArrayList<PhotoDataModel> photodata) {
		this.photodata = photodata;
	}

	public ArrayList<PhotoDataModel> getPhotodata() {
		return photodata;
	}

	public void setAlbumData(ArrayList<AlbumData> albumData) {
		this.albumData = albumData;
	}

	public ArrayList<AlbumData> getAlbumData() {
		return albumData;
	}

	@Override
	public int getType() {
		// Always 2 for albums.
		return 2;
	}

	protected AlbumData(Parcel in) {
		// The reads must follow the same order and types as writeToParcel. Reordering either side
		// would shift every later field.
		super(in.readInt(), in.readInt(), in.readString(), in.readString());
		albumName = in.readString();
		sortOrder = in.readInt();
		// root travels as one byte, 1 for true and 0 for false.
		root = in.readByte() == 1;
		photodata = new ArrayList<PhotoDataModel>();
		// The class loaders let readList rebuild the photo and child album elements.
		in.readList(photodata, PhotoDataModel.class.getClassLoader());
		albumData = new ArrayList<AlbumData>();
		in.readList(albumData, AlbumData.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(getId());
		dest.writeInt(getMobapp_id());
		dest.writeString(getCreated());
		dest.writeString(getModified());
		dest.writeString(albumName);
		dest.writeInt(sortOrder);
		dest.writeByte((byte) (root ? 1 : 0));
		dest.writeList(photodata);
		dest.writeList(albumData);
	}

	public static final Parcelable.Creator<AlbumData> CREATOR = new Parcelable.Creator<AlbumData>() {
		@Override
		public AlbumData createFromParcel(Parcel in) {
			return new AlbumData(in);
		}

		@Override
		public AlbumData[] newArray(int size) {
			return new AlbumData[size];
		}
	};
}
