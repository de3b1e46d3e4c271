/*
 * Holds one reward from the spend-loyalty list: its id, title, description, image URL and the
 * points it costs, all as strings returned by the rewards parsing and read by the list rows and
 * the redeem request.
 */
package com.galnevel.spendloyalty.model;

public class SpendLoyaltyGetRedeemsModel {

	private String id;
	private String title;
	private String description;
	private String image;
	/**
	 * Kept as text; the list row shows it followed by the word for points.
	 */
	private String redemption_points;

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getImage() {
		return image;
	}

	public void setRedemption_points(String redemption_points) {
		this.redemption_points = redemption_points;
	}

	public String getRedemption_points() {
		return redemption_points;
	}
}
