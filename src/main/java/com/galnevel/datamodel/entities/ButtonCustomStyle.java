/*
 * Colour settings for a custom button style: background, heading text and text colours, each
 * stored exactly as given.
 */
package com.galnevel.datamodel.entities;

public class ButtonCustomStyle {

	private String color;
	private String heading_text_color;
	private String text_color;

	public void setColor(String color) {
		this.color = color;
	}

	public String getColor() {
		return color;
	}

	public void setHeading_text_color(String heading_text_color) {
		this.heading_text_color = heading_text_color;
	}

	public String getHeading_text_color() {
		return heading_text_color;
	}

	public void setText_color(String text_color) {
		this.text_color = text_color;
	}

	public String getText_color() {
		return text_color;
	}
}
