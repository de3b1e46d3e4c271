/*
 * Holds one comment row on top of the BaseDataModel fields: text, an optional image, thumbnail and
 * video URL, position, views, status, the posting fan and its likes. Every field is filled through
 * a setter, and none has a getter here.
 */
package com.galnevel.datamodel.entities;

import java.util.ArrayList;

public class CommentDataModel extends BaseDataModel {

	private String _class;
	/**
	 * foreign_id and fan_id are longs, while the row's own id from BaseDataModel is an int.
	 */
	private long foreign_id;
	private long fan_id;
	private String comment;
	private String img;
	private String thumbImg;
	private String video_url;
	/**
	 * Latitude and longitude are kept as strings and are not checked or parsed.
	 */
	private String latitude;
	private String longitude;
	private String views;
	private String status;
	private int userType;
	private FanDataModel fanDataModel;
	/**
	 * Null until set, unlike the lists in AlbumData.
	 */
	private ArrayList<LikeDataModel> likeDataModel;
	private int likeCount;
	/**
	 * An int flag, not a boolean. Its values come from the data source.
	 */
	private int isLikeByMe;

	public CommentDataModel(int id, int mobapp_id, String created, String modified) {
		super(id, mobapp_id, created, modified);
	}

	public void set_class(String _class) {
		this._class = _class;
	}

	public void setForeign_id(long foreign_id) {
		this.foreign_id = foreign_id;
	}

	public void setFan_id(long fan_id) {
		this.fan_id = fan_id;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setThumbImg(String thumbImg) {
		this.thumbImg = thumbImg;
	}

	public void setVideo_url(String video_url) {
		this.video_url = video_url;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setViews(String views) {
		this.views = views;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	public void setFanDataModel(FanDataModel fanDataModel) {
		this.fanDataModel = fanDataModel;
	}

	public void setLikeDataModel(ArrayList<LikeDataModel> likeDataModel) {
		this.likeDataModel = likeDataModel;
	}

	public void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}

	public void setIsLikeByMe(int isLikeByMe) {
		this.isLikeByMe = isLikeByMe;
	}
}
