/*
 * Holds the catalog colour theme in public static fields, so the whole app sees one theme. The
 * defaults hold until a parsed theme calls the setters.
 */
package com.galnevel.datamodel.entities;

// Catalog colours live in static fields ("#rrggbb"); the theme sends hex without "#".
public class CatalogThemEntity {

	public static String primary_color = "#ffffff";
	public static String secondary_color = "#000000";
	public static String tertiary_color = "#c0c0c0";
	public static String primary_text_color = "#000000";
	public static String secondary_text_color = "#808080";
	public static String primary_button_color = "#000000";
	public static String secondary_button_color = "#808080";
	public static String tertiary_button_color = "#c0c0c0";
	/**
	 * These two colours alternate on even and odd list rows.
	 */
	public static String list_item_color_even = "#ffffff";
	public static String list_item_color_odd = "#eeeeee";

	/**
	 * These checkout colours have no setters here, so they keep their defaults unless assigned
	 * directly.
	 */
	public static class Checkout {
		public static String primary_button_color = "#000000";
		public static String primary_button_text_color = "#ffffff";
		public static String secondary_button_color = "#ffffff";
		public static String secondary_button_text_color = "#000000";
	}

	/**
	 * Every setter writes a static field, so calling it on any instance changes the theme
	 * everywhere. The input must be bare hex: "ff0000" becomes "#ff0000".
	 */
	public void setPrimary_color(String primary_color) {
		CatalogThemEntity.primary_color = "#" + primary_color;
	}

	public void setSecondary_color(String secondary_color) {
		CatalogThemEntity.secondary_color = "#" + secondary_color;
	}

	public void setTertiary_color(String tertiary_color) {
		CatalogThemEntity.tertiary_color = "#" + tertiary_color;
	}

	public void setPrimary_text_color(String primary_text_color) {
		CatalogThemEntity.primary_text_color = "#" + primary_text_color;
	}

	public void setSecondary_text_color(String secondary_text_color) {
		CatalogThemEntity.secondary_text_color = "#" + secondary_text_color;
	}

	public void setPrimary_button_color(String primary_button_color) {
		CatalogThemEntity.primary_button_color = "#" + primary_button_color;
	}

	public void setSecondary_button_color(String secondary_button_color) {
		CatalogThemEntity.secondary_button_color = "#" + secondary_button_color;
	}

	public void setTertiary_button_color(String tertiary_button_color) {
		CatalogThemEntity.tertiary_button_color = "#" + tertiary_button_color;
	}

	public void setList_item_color_even(String list_item_color_even) {
		CatalogThemEntity.list_item_color_even = "#" + list_item_color_even;
	}

	public void setList_item_color_odd(String list_item_color_odd) {
		CatalogThemEntity.list_item_color_odd = "#" + list_item_color_odd;
	}
}
