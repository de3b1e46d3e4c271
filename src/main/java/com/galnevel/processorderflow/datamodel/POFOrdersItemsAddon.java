/*
 * One add-on chosen for an order line, held as four strings. The price is text too, so any total
 * needs it parsed first.
 */
package com.galnevel.processorderflow.datamodel;

public class POFOrdersItemsAddon {

	private String type;
	private String title;
	private String value;
	private String price;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}
