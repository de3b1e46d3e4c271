/*
 * One line of an order: the menu Item, how many, the top section name it belongs to and its
 * add-ons. Quantity is kept as a String, so callers must parse it before doing any arithmetic.
 */
package com.galnevel.processorderflow.datamodel;

import com.galnevel.entities.menu.Item;

import java.util.ArrayList;

public class POFOrdersItem {

	private String order_id;
	private String quantity;
	private String topSectionName;
	private Item item;
	/**
	 * Null until setOrdersItemsAddons is called. The getter hands out this same list, so a caller
	 * that changes it changes this item.
	 */
	private ArrayList<POFOrdersItemsAddon> ordersItemsAddons;

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getQuantity() {
		return quantity;
	}

	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public String getTopSectionName() {
		return topSectionName;
	}

	public void setTopSectionName(String topSectionName) {
		this.topSectionName = topSectionName;
	}

	public Item getItem() {
		return item;
	}

	public void setItem(Item item) {
		this.item = item;
	}

	public ArrayList<POFOrdersItemsAddon> getOrdersItemsAddons() {
		return ordersItemsAddons;
	}

	public void setOrdersItemsAddons(ArrayList<POFOrdersItemsAddon> ordersItemsAddons) {
		this.ordersItemsAddons = ordersItemsAddons;
	}
}
