package com.galnevel.preview.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Carries the ids of one chosen app (Mobapp id and user id, Ingredient id and created date) from
 * the app screen to the push screen in an Intent. writeToParcel and the private Parcel constructor
 * must use the same order: mobapp_id, ingredientID, mobapp_userId, ingredientCreatedDate, because
 * the strings are read back by position. CREATOR is the static field Android uses to rebuild the
 * object, and describeContents returns 0 because only strings are written.
 */
public class AppData implements Parcelable {

	private String mobapp_id;
	private String ingredientID;
	private String mobapp_userId;
	private String ingredientCreatedDate;

	public AppData() {
	}

	private AppData(Parcel in) {
		mobapp_id = in.readString();
		ingredientID = in.readString();
		mobapp_userId = in.readString();
		ingredientCreatedDate = in.readString();
	}

	public String getMobapp_id() {
		return mobapp_id;
	}

	public void setMobapp_id(String mobapp_id) {
		this.mobapp_id = mobapp_id;
	}

	public String getIngredientID() {
		return ingredientID;
	}

	public void setIngredientID(String ingredientID) {
		this.ingredientID = ingredientID;
	}

	public String getMobapp_userId() {
		return mobapp_userId;
	}

	public void setMobapp_userId(String mobapp_userId) {
		this.mobapp_userId = mobapp_userId;
	}

	public String getIngredientCreatedDate() {
		return ingredientCreatedDate;
	}

	public void setIngredientCreatedDate(String ingredientCreatedDate) {
		this.ingredientCreatedDate = ingredientCreatedDate;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeString(mobapp_id);
		out.writeString(ingredientID);
		out.writeString(mobapp_userId);
		out.writeString(ingredientCreatedDate);
	}

	public static final Parcelable.Creator<AppData> CREATOR = new Parcelable.Creator<AppData>() {
		public AppData createFromParcel(Parcel in) {
			return new AppData(in);
		}

		public AppData[] newArray(int size) {
			return new AppData[size];
		}
	};
}
