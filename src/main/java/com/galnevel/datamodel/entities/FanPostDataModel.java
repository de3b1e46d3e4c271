/*
 * Holds one fan post: its text, media links, position, view count and status, the posting fan, and
 * the comments and likes on it with their counts. Each setter only stores its value, so nothing
 * here keeps the counts and the lists in step.
 */
package com.galnevel.datamodel.entities;

import android.location.Location;
import java.util.ArrayList;

public class FanPostDataModel extends BaseDataModel {

	private int fan_id;
	private int userType;
	private String post;
	private String img;
	private String thumbImg;
	private String video_url;
	private String latitude;
	private String longitude;
	/**
	 * Views arrive as a String, so any numeric use needs parsing.
	 */
	private String views;
	private String status;
	/**
	 * Holds a Location, not a number; any distance has to be worked out from it against another
	 * position.
	 */
	private Location distanceFromCurLoc;
	private FanDataModel fanDataModel;
	private ArrayList<CommentDataModel> commentDataModel;
	/**
	 * Set separately from commentDataModel, so it can differ from that list's size, for example a
	 * count of 12 with only 3 comments loaded.
	 */
	private int commentCount;
	private ArrayList<LikeDataModel> likeDataModel;
	private int likeCount;
	/**
	 * An int flag rather than a boolean; this class puts no limit on the values it takes.
	 */
	private int isLikeByMe;

	public FanPostDataModel(int id, int mobapp_id, String created, String modified) {
		super(id, mobapp_id, created, modified);
	}

	public void setFan_id(int fan_id) {
		this.fan_id = fan_id;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	public void setPost(String post) {
		this.post = post;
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

	public String getLatitude() {
		return latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setViews(String views) {
		this.views = views;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setDistanceFromCurLoc(Location distanceFromCurLoc) {
		this.distanceFromCurLoc = distanceFromCurLoc;
	}

	public void setFanDataModel(FanDataModel fanDataModel) {
		this.fanDataModel = fanDataModel;
	}

	public void setCommentDataModel(ArrayList<CommentDataModel> commentDataModel) {
		this.commentDataModel = commentDataModel;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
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

	public String getPost() {
		return post;
	}

	public String getThumbImg() {
		return thumbImg;
	}

	public FanDataModel getFanDataModel() {
		return fanDataModel;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public int getLikeCount() {
		return likeCount;
	}
}
