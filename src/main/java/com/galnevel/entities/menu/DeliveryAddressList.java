/*
 * Keeps one shared in-memory list of DeliveryAddress objects, created lazily by getInstance.
 */
package com.galnevel.entities.menu;

import java.util.ArrayList;

/**
 * The fan's delivery addresses held in memory.
 */
public class DeliveryAddressList {

	private static DeliveryAddressList deliveryAddressList = null;

	private ArrayList<DeliveryAddress> listOfDeliveryAddresses = new ArrayList<DeliveryAddress>();

	private DeliveryAddressList() {
	}

	public static synchronized DeliveryAddressList getInstance() {
		if (deliveryAddressList == null)
			deliveryAddressList = new DeliveryAddressList();
		return deliveryAddressList;
	}

	public void addAddressInList(DeliveryAddress deliveryAddress) {
		listOfDeliveryAddresses.add(deliveryAddress);
	}

	/**
	 * Replaces the list reference itself, so later addAddressInList calls add to the caller's
	 * list. Passing null makes those calls throw.
	 */
	public void setListOfDeliveryAddresses(ArrayList<DeliveryAddress> listOfDeliveryAddresses) {
		this.listOfDeliveryAddresses = listOfDeliveryAddresses;
	}
}
