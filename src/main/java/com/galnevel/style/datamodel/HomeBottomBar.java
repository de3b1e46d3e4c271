/*
 * Carries the home bottom bar's colours, text size and font as strings, with defaults that hold
 * until a setter replaces them.
 */
package com.galnevel.style.datamodel;

public class HomeBottomBar {

	// colours are hex without "#"; the defaults apply when the theme has no bottom bar
	private String background_color = "000000";
	private String text_background_color = "000000";
	/**
	 * For Color.parseColor, each colour here must be 6 or 8 hex digits once '#' is prefixed.
	 */
	private String text_color = "ffffff";
	/**
	 * Kept as text. Utility.setBottomTextStyles reads "12" as 12 sp and throws
	 * NumberFormatException on anything Float.parseFloat can't read.
	 */
	private String text_size = "12";
	/**
	 * Empty means no typeface change in setBottomTextStyles, which skips null and empty fonts.
	 */
	private String font = "";
	private String iconcolor = "ffffff";
	private String selectediconcolor = "33b5e5";

	public String getBackground_color() {
		return background_color;
	}

	public void setBackground_color(String background_color) {
		this.background_color = background_color;
	}

	public void setText_background_color(String text_background_color) {
		this.text_background_color = text_background_color;
	}

	public String getText_color() {
		return text_color;
	}

	public void setText_color(String text_color) {
		this.text_color = text_color;
	}

	public String getText_size() {
		return text_size;
	}

	public void setText_size(String text_size) {
		this.text_size = text_size;
	}

	public String getFont() {
		return font;
	}

	public void setFont(String font) {
		this.font = font;
	}

	public String getIconcolor() {
		return iconcolor;
	}

	public void setIconcolor(String iconcolor) {
		this.iconcolor = iconcolor;
	}

	public String getSelectediconcolor() {
		return selectediconcolor;
	}

	public void setSelectediconcolor(String selectediconcolor) {
		this.selectediconcolor = selectediconcolor;
	}
}
