package com.galnevel.entities.menu;

import com.galnevel.datamodel.entities.LocationDataModel;

import java.util.ArrayList;

/**
 * Cart of the older menu ordering flow: its items and the location they are ordered from.
 */
public class Cart {

	private static Cart cart = null;

	private LocationDataModel locationDataModel = null;
	private ArrayList<Item> cartItems = new ArrayList<Item>();

	private Cart() {
	}

	public static synchronized Cart getInstance() {
		if (cart == null)
			cart = new Cart();
		return cart;
	}

	public LocationDataModel getLocationDataModel() {
		return locationDataModel;
	}

	public ArrayList<Item> getCartItems() {
		return cartItems;
	}
}
