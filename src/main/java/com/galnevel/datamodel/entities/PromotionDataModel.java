/*
 * Carries a promotion's title, content, image links, link URL and sort order on top of the shared
 * base record, and moves it between Android components as a Parcel. writeToParcel writes the four
 * base values (id, mobapp_id, created, modified) and then the seven own fields in declaration
 * order. The private Parcel constructor, reached through CREATOR, reads them back in exactly that
 * order, so a new field must go in at the same position in both places.
 */
package com.galnevel.datamodel.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class PromotionDataModel extends BaseDataModel implements Parcelable {

	private String title;
	private String content;
	private String img;
	private String imgThumbSmall;
	private String imgThumbBig;
	private String url;
	private int sortOrder;

	public PromotionDataModel(int id, int mobapp_id, String created, String modified) {
		super(id, mobapp_id, created, modified);
	}

	/**
	 * super must be the first statement, so the base values are read inline as its arguments.
	 * Their order has to match the first four writes in writeToParcel.
	 */
	private PromotionDataModel(Parcel in) {
		super(in.readInt(), in.readInt(), in.readString(), in.readString());
		title = in.readString();
		content = in.readString();
		img = in.readString();
		imgThumbSmall = in.readString();
		imgThumbBig = in.readString();
		url = in.readString();
		sortOrder = in.readInt();
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setImgThumbSmall(String imgThumbSmall) {
		this.imgThumbSmall = imgThumbSmall;
	}

	public void setImgThumbBig(String imgThumbBig) {
		this.imgThumbBig = imgThumbBig;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	/**
	 * 0 means the parcel carries no file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(getId());
		out.writeInt(getMobapp_id());
		out.writeString(getCreated());
		out.writeString(getModified());
		out.writeString(title);
		out.writeString(content);
		out.writeString(img);
		out.writeString(imgThumbSmall);
		out.writeString(imgThumbBig);
		out.writeString(url);
		out.writeInt(sortOrder);
	}

	/**
	 * Parcelable requires this public static CREATOR field to rebuild single instances and typed
	 * arrays. newArray only allocates an array of nulls of the given size.
	 */
	public static final Parcelable.Creator<PromotionDataModel> CREATOR = new Parcelable.Creator<PromotionDataModel>() {
		public PromotionDataModel createFromParcel(Parcel in) {
			return new PromotionDataModel(in);
		}

		public PromotionDataModel[] newArray(int size) {
			return new PromotionDataModel[size];
		}
	};

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getImg() {
		return img;
	}

	public String getImgThumbSmall() {
		return imgThumbSmall;
	}

	public String getUrl() {
		return url;
	}
}
