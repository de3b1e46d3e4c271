/*
 * Represents a category of bio entries that can nest. It holds a list of MultyBioDataModel entries
 * and a list of child categories of its own type, so categories form a tree. Id, app id and
 * timestamps go to BaseDataModel through the constructor.
 */
package com.galnevel.datamodel.entities;

import java.util.ArrayList;

public class MultibiocategoryDataModel extends BaseDataModel {

	private String categoryName;
	private String img;
	private int status;
	private int sortOrder;
	private ArrayList<MultyBioDataModel> multybiodata;
	/**
	 * Both lists are null until set. Setters keep the list passed in and getters return that same
	 * object, so a caller's later changes to it show here.
	 */
	private ArrayList<MultibiocategoryDataModel> multybiocategorydata;

	public MultibiocategoryDataModel(int id, int mobapp_id, String created, String modified) {
		super(id, mobapp_id, created, modified);
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}

	public void setMultybiodata(ArrayList<MultyBioDataModel> multybiodata) {
		this.multybiodata = multybiodata;
	}

	public void setMultybiocategorydata(ArrayList<MultibiocategoryDataModel> multybiocategorydata) {
		this.multybiocategorydata = multybiocategorydata;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public String getImg() {
		return img;
	}

	public ArrayList<MultyBioDataModel> getMultybiodata() {
		return multybiodata;
	}

	public ArrayList<MultibiocategoryDataModel> getMultybiocategorydata() {
		return multybiocategorydata;
	}
}
