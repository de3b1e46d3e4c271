/*
 * Carries a video's title, links, metadata, source, video id, view count as text and sort order on
 * top of the shared base record, and moves it through a Parcel. writeToParcel writes the four base
 * values and then the eight own fields. The private constructor, reached through CREATOR, reads
 * them back in the same order, so adding a field means changing both places at the same position.
 */
package com.galnevel.datamodel.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoDataModel extends BaseDataModel implements Parcelable {

	private String videoTitle;
	private String videoURL;
	private String videoThumbURL;
	private String videoMeta;
	private String videoSource;
	private String videoId;
	private String views;
	private int sortOrder;

	public VideoDataModel(int id, int mobapp_id, String created, String modified) {
		super(id, mobapp_id, created, modified);
	}

	/**
	 * super has to run first, so the base values are read inline as its arguments, in the order
	 * id, mobapp_id, created, modified, the same order writeToParcel uses.
	 */
	private VideoDataModel(Parcel in) {
		super(in.readInt(), in.readInt(), in.readString(), in.readString());
		videoTitle = in.readString();
		videoURL = in.readString();
		videoThumbURL = in.readString();
		videoMeta = in.readString();
		videoSource = in.readString();
		videoId = in.readString();
		views = in.readString();
		sortOrder = in.readInt();
	}

	public String getVideoTitle() {
		return videoTitle;
	}

	public void setVideoTitle(String videoTitle) {
		this.videoTitle = videoTitle;
	}

	public String getVideoURL() {
		return videoURL;
	}

	public void setVideoURL(String videoURL) {
		this.videoURL = videoURL;
	}

	public String getVideoThumbURL() {
		return videoThumbURL;
	}

	public void setVideoThumbURL(String videoThumbURL) {
		this.videoThumbURL = videoThumbURL;
	}

	public String getVideoMeta() {
		return videoMeta;
	}

	public void setVideoMeta(String videoMeta) {
		this.videoMeta = videoMeta;
	}

	public void setVideoSource(String videoSource) {
		this.videoSource = videoSource;
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}

	public void setViews(String views) {
		this.views = views;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	@Override
	public int describeContents() {
		// 0 means no file descriptors are written.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(getId());
		out.writeInt(getMobapp_id());
		out.writeString(getCreated());
		out.writeString(getModified());
		out.writeString(videoTitle);
		out.writeString(videoURL);
		out.writeString(videoThumbURL);
		out.writeString(videoMeta);
		out.writeString(videoSource);
		out.writeString(videoId);
		out.writeString(views);
		out.writeInt(sortOrder);
	}

	/**
	 * Parcelable needs this CREATOR field to rebuild instances and arrays. newArray only allocates
	 * an array of nulls of the given size.
	 */
	public static final Parcelable.Creator<VideoDataModel> CREATOR = new Parcelable.Creator<VideoDataModel>() {
		public VideoDataModel createFromParcel(Parcel in) {
			return new VideoDataModel(in);
		}

		public VideoDataModel[] newArray(int size) {
			return new VideoDataModel[size];
		}
	};
}
