/*
 * Holds one bio entry of a bio category: an id, the owning category id, name, role, image and
 * thumbnail, content text and sort order, plus eight lists of related albums, promotions, events,
 * videos, music, photos, locations and custom tabs. It implements Parcelable so an entry can be
 * handed between Android components. writeToParcel writes every field, and the private Parcel
 * constructor, reached through CREATOR, reads them back in exactly the same order. A field added
 * to one side must go at the same position on the other, or every later value is read from the
 * wrong place.
 */
package com.galnevel.datamodel.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class MultyBioDataModel implements Parcelable {

	private int id;
	private int multibio_category_id;
	private String name;
	private String role;
	private String img;
	private String imgThumb;
	private String content;
	private int sortOrder;
	private ArrayList<AlbumData> albumData;
	private ArrayList<PromotionDataModel> promotionDataModels;
	private ArrayList<EventDataModel> eventDataModels;
	private ArrayList<VideoDataModel> videoDataModels;
	private ArrayList<MusicDataModel> musicDataModels;
	private ArrayList<PhotoDataModel> photoDataModels;
	private ArrayList<LocationDataModel> locationDataModels;
	private ArrayList<CustomTab> customDataModels;

	public MultyBioDataModel() {
	}

	/**
	 * Reads in write order: two ints (id, multibio_category_id), then five strings (name, role,
	 * img, imgThumb, content), then sortOrder, and only then the eight lists.
	 */
	private MultyBioDataModel(Parcel in) {
		id = in.readInt();
		multibio_category_id = in.readInt();
		name = in.readString();
		role = in.readString();
		img = in.readString();
		imgThumb = in.readString();
		content = in.readString();
		sortOrder = in.readInt();
		// readArrayList returns a raw list, so elements are not checked against the declared
		// generic types. Element classes load through this class's loader, and a list written as
		// null comes back as null.
		albumData = in.readArrayList(MultyBioDataModel.class.getClassLoader());
		promotionDataModels = in.readArrayList(MultyBioDataModel.class.getClassLoader());
		eventDataModels = in.readArrayList(MultyBioDataModel.class.getClassLoader());
		videoDataModels = in.readArrayList(MultyBioDataModel.class.getClassLoader());
		musicDataModels = in.readArrayList(MultyBioDataModel.class.getClassLoader());
		photoDataModels = in.readArrayList(MultyBioDataModel.class.getClassLoader());
		locationDataModels = in.readArrayList(MultyBioDataModel.class.getClassLoader());
		customDataModels = in.readArrayList(MultyBioDataModel.class.getClassLoader());
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setMultibio_category_id(int multibio_category_id) {
		this.multibio_category_id = multibio_category_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setImgThumb(String imgThumb) {
		this.imgThumb = imgThumb;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public ArrayList<AlbumData> getAlbumData() {
		return albumData;
	}

	public void setAlbumData(ArrayList<AlbumData> albumData) {
		this.albumData = albumData;
	}

	public ArrayList<PromotionDataModel> getPromotionDataModels() {
		return promotionDataModels;
	}

	public void setPromotionDataModels(ArrayList<PromotionDataModel> promotionDataModels) {
		this.promotionDataModels = promotionDataModels;
	}

	public ArrayList<EventDataModel> getEventDataModels() {
		return eventDataModels;
	}

	public void setEventDataModels(ArrayList<EventDataModel> eventDataModels) {
		this.eventDataModels = eventDataModels;
	}

	public ArrayList<VideoDataModel> getVideoDataModels() {
		return videoDataModels;
	}

	public void setVideoDataModels(ArrayList<VideoDataModel> videoDataModels) {
		this.videoDataModels = videoDataModels;
	}

	public ArrayList<MusicDataModel> getMusicDataModels() {
		return musicDataModels;
	}

	public void setMusicDataModels(ArrayList<MusicDataModel> musicDataModels) {
		this.musicDataModels = musicDataModels;
	}

	public ArrayList<PhotoDataModel> getPhotoDataModels() {
		return photoDataModels;
	}

	public void setPhotoDataModels(ArrayList<PhotoDataModel> photoDataModels) {
		this.photoDataModels = photoDataModels;
	}

	public ArrayList<LocationDataModel> getLocationDataModels() {
		return locationDataModels;
	}

	public void setLocationDataModels(ArrayList<LocationDataModel> locationDataModels) {
		this.locationDataModels = locationDataModels;
	}

	public ArrayList<CustomTab> getCustomDataModels() {
		return customDataModels;
	}

	public void setCustomDataModels(ArrayList<CustomTab> customDataModels) {
		this.customDataModels = customDataModels;
	}

	/**
	 * Returns 0 because no file descriptors are written into the parcel.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(id);
		out.writeInt(multibio_category_id);
		out.writeString(name);
		out.writeString(role);
		out.writeString(img);
		out.writeString(imgThumb);
		out.writeString(content);
		out.writeInt(sortOrder);
		// writeList hands each element to Parcel.writeValue. Every album, promotion, event, video,
		// music, photo, location and custom-tab element must therefore be a type it can write,
		// such as Parcelable or Serializable, or the write throws.
		out.writeList(albumData);
		out.writeList(promotionDataModels);
		out.writeList(eventDataModels);
		out.writeList(videoDataModels);
		out.writeList(musicDataModels);
		out.writeList(photoDataModels);
		out.writeList(locationDataModels);
		out.writeList(customDataModels);
	}

	/**
	 * Android finds this public static CREATOR by name when it unparcels. newArray only allocates
	 * an array of the requested size, filled with nulls.
	 */
	public static final Parcelable.Creator<MultyBioDataModel> CREATOR = new Parcelable.Creator<MultyBioDataModel>() {
		public MultyBioDataModel createFromParcel(Parcel in) {
			return new MultyBioDataModel(in);
		}

		public MultyBioDataModel[] newArray(int size) {
			return new MultyBioDataModel[size];
		}
	};
}
