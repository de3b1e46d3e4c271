/*
 * Holds the left slider's background and text colours as strings; both stay null until set, since
 * no defaults are given.
 */
package com.galnevel.style.datamodel;

public class LeftSliderStyle {

	// colours are hex without "#"
	private String backGroundColor;
	private String textColor;

	public String getBackGroundColor() {
		return backGroundColor;
	}

	public void setBackGroundColor(String backGroundColor) {
		this.backGroundColor = backGroundColor;
	}

	public String getTextColor() {
		return textColor;
	}

	public void setTextColor(String textColor) {
		this.textColor = textColor;
	}
}
