package com.galnevel.datamodel.entities;

/**
 * Holds one leaderboard row of id, name, points and image URL, all Strings, so ranking by points
 * needs parsing first, since "100" sorts before "20" as text.
 */
public class LeaderBoardDataModel {

	private String leaderId;
	private String name;
	private String points;
	private String imageUrl;

	public void setLeaderId(String leaderId) {
		this.leaderId = leaderId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setPoints(String points) {
		this.points = points;
	}

	public String getPoints() {
		return points;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}
}
