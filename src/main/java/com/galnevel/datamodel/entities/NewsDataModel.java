/*
 * Holds one news item: title, category, body content, image and thumbnail, a link, a date string,
 * sort order and a list of extra photos. It extends BaseDataModel for id, app id and timestamps,
 * and it implements Parcelable. writeToParcel writes those four base values first and then its own
 * fields, and the private Parcel constructor reads them back in that same order.
 */
package com.galnevel.datamodel.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class NewsDataModel extends BaseDataModel implements Parcelable {

	private String title;
	private String category;
	private String content;
	private String img;
	private String imgThumb;
	private String url;
	private String date;
	private int sortOrder;
	private ArrayList<NewsPhotoDataModel> listOfImages;

	public NewsDataModel(int id, int mobapp_id, String created, String modified) {
		super(id, mobapp_id, created, modified);
	}

	private NewsDataModel(Parcel in) {
		// The super call has to come first, so the base reads sit inside it. Java evaluates
		// arguments left to right, so they read id, mobapp_id, created and modified, matching the
		// first four writes.
		super(in.readInt(), in.readInt(), in.readString(), in.readString());
		title = in.readString();
		category = in.readString();
		content = in.readString();
		img = in.readString();
		imgThumb = in.readString();
		url = in.readString();
		date = in.readString();
		sortOrder = in.readInt();
		// NewsPhotoDataModel is Serializable, not Parcelable, so each photo passes through
		// Parcel's serializable path. A list written as null is restored as null.
		listOfImages = in.readArrayList(NewsDataModel.class.getClassLoader());
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public String getImg() {
		return img;
	}

	public String getUrl() {
		return url;
	}

	public String getDate() {
		return date;
	}

	public ArrayList<NewsPhotoDataModel> getListOfImages() {
		return listOfImages;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setImgThumb(String imgThumb) {
		this.imgThumb = imgThumb;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public void setListOfImages(ArrayList<NewsPhotoDataModel> listOfImages) {
		this.listOfImages = listOfImages;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// The base values come from inherited getters and are written first, because the
		// constructor must read them for its super call before anything else.
		out.writeInt(getId());
		out.writeInt(getMobapp_id());
		out.writeString(getCreated());
		out.writeString(getModified());
		out.writeString(title);
		out.writeString(category);
		out.writeString(content);
		out.writeString(img);
		out.writeString(imgThumb);
		out.writeString(url);
		out.writeString(date);
		out.writeInt(sortOrder);
		out.writeList(listOfImages);
	}

	public static final Parcelable.Creator<NewsDataModel> CREATOR = new Parcelable.Creator<NewsDataModel>() {
		public NewsDataModel createFromParcel(Parcel in) {
			return new NewsDataModel(in);
		}

		public NewsDataModel[] newArray(int size) {
			return new NewsDataModel[size];
		}
	};
}
