package com.galnevel.spendloyalty.model;

public class SpendLoyaltyGetRedeemsModel {

	private String id;
	private String title;
	private String description;
	private String image;
	private String redemption_points;

	public void setId(String id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setRedemption_points(String redemption_points) {
		this.redemption_points = redemption_points;
	}
}
