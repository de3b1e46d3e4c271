/*
 * Describes one tab with its feature id, custom name, sort order and selected, unselected and
 * background images, all as Strings, and passes it between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor handle the seven strings in the same order.
 */
package com.galnevel.datamodel.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class HomeTabData implements Parcelable, ITypeData {

	private String _id;
	private String feature_id;
	private String tab_custom_name;
	/**
	 * Sort order stays a String, so sorting by it compares text unless callers parse it; as text
	 * "10" comes before "9".
	 */
	private String sort_order;
	private String tab_logo_selected_image;
	private String tab_logo_unselected_image;
	private String bg_image;

	/**
	 * Leaves every field null until the setters run.
	 */
	public HomeTabData() {
	}

	public void set_id(String _id) {
		this._id = _id;
	}

	public String get_id() {
		return _id;
	}

	public void setFeature_id(String feature_id) {
		this.feature_id = feature_id;
	}

	public String getFeature_id() {
		return feature_id;
	}

	public void setTab_custom_name(String tab_custom_name) {
		this.tab_custom_name = tab_custom_name;
	}

	public String getTab_custom_name() {
		return tab_custom_name;
	}

	public void setSort_order(String sort_order) {
		this.sort_order = sort_order;
	}

	public void setTab_logo_selected_image(String tab_logo_selected_image) {
		this.tab_logo_selected_image = tab_logo_selected_image;
	}

	public String getTab_logo_selected_image() {
		return tab_logo_selected_image;
	}

	public void setTab_logo_unselected_image(String tab_logo_unselected_image) {
		this.tab_logo_unselected_image = tab_logo_unselected_image;
	}

	public void setBg_image(String bg_image) {
		this.bg_image = bg_image;
	}

	@Override
	public int getType() {
		return 0;
	}

	/**
	 * Must read in the same order writeToParcel writes; swapping two lines would silently put one
	 * value into another field.
	 */
	protected HomeTabData(Parcel in) {
		_id = in.readString();
		feature_id = in.readString();
		tab_custom_name = in.readString();
		sort_order = in.readString();
		tab_logo_selected_image = in.readString();
		tab_logo_unselected_image = in.readString();
		bg_image = in.readString();
	}

	@Override
	public int describeContents() {
		// Returns 0 since only strings go into the parcel.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(_id);
		dest.writeString(feature_id);
		dest.writeString(tab_custom_name);
		dest.writeString(sort_order);
		dest.writeString(tab_logo_selected_image);
		dest.writeString(tab_logo_unselected_image);
		dest.writeString(bg_image);
	}

	/**
	 * The framework finds this by the name CREATOR when rebuilding HomeTabData from a Parcel.
	 */
	public static final Parcelable.Creator<HomeTabData> CREATOR = new Parcelable.Creator<HomeTabData>() {
		@Override
		public HomeTabData createFromParcel(Parcel in) {
			return new HomeTabData(in);
		}

		@Override
		public HomeTabData[] newArray(int size) {
			return new HomeTabData[size];
		}
	};
}
