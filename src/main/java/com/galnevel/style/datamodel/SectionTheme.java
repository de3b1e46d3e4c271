/*
 * Collects a section's list row, list text and detail screen colours, plus their transparency
 * values, as strings filled through setters; every field starts null.
 */
package com.galnevel.style.datamodel;

public class SectionTheme {

	/**
	 * Even and odd rows take separate colours, so alternate list rows can differ.
	 */
	private String list_even_row_color;
	private String list_odd_row_color;
	private String list_text_color;
	/**
	 * transparency goes with the list colours and detail_transparency with the detail ones.
	 */
	private String transparency;
	private String detail_text_color;
	private String detail_background_color;
	private String detail_transparency;

	public void setList_even_row_color(String list_even_row_color) {
		this.list_even_row_color = list_even_row_color;
	}

	public void setList_odd_row_color(String list_odd_row_color) {
		this.list_odd_row_color = list_odd_row_color;
	}

	public void setList_text_color(String list_text_color) {
		this.list_text_color = list_text_color;
	}

	public void setTransparency(String transparency) {
		this.transparency = transparency;
	}

	public void setDetail_text_color(String detail_text_color) {
		this.detail_text_color = detail_text_color;
	}

	public void setDetail_background_color(String detail_background_color) {
		this.detail_background_color = detail_background_color;
	}

	public void setDetail_transparency(String detail_transparency) {
		this.detail_transparency = detail_transparency;
	}
}
