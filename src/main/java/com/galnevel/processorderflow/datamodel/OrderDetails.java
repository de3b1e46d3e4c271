/*
 * Groups one order with its shipping address, location, item lines and typed messages as a plain
 * holder filled through setters. getMessageDataModels is the only method that computes anything:
 * it returns the messages of one type.
 */
package com.galnevel.processorderflow.datamodel;

import com.galnevel.datamodel.entities.LocationDataModel;
import com.galnevel.entities.menu.ShippingAddress;

import java.util.ArrayList;

public class OrderDetails {

	private Order order;
	private ShippingAddress shippingAddress;
	private LocationDataModel locationDataModel;
	/**
	 * Set only by setMessageDataModels. There is no plain getter, so reads go through the
	 * filtering method below.
	 */
	private ArrayList<OrderMessageDataModel> messageDataModels;
	private ArrayList<POFOrdersItem> pofOrdersItem;

	public Order getOrder() {
		return order;
	}

	public void setOrder(Order order) {
		this.order = order;
	}

	public ShippingAddress getShippingAddress() {
		return shippingAddress;
	}

	public void setShippingAddress(ShippingAddress shippingAddress) {
		this.shippingAddress = shippingAddress;
	}

	public LocationDataModel getLocationDataModel() {
		return locationDataModel;
	}

	public void setLocationDataModel(LocationDataModel locationDataModel) {
		this.locationDataModel = locationDataModel;
	}

	public void setMessageDataModels(ArrayList<OrderMessageDataModel> messageDataModels) {
		this.messageDataModels = messageDataModels;
	}

	public ArrayList<POFOrdersItem> getPofOrdersItem() {
		return pofOrdersItem;
	}

	public void setPofOrdersItem(ArrayList<POFOrdersItem> pofOrdersItem) {
		this.pofOrdersItem = pofOrdersItem;
	}

	/**
	 * Builds a new list on each call, so changing the result leaves the stored messages untouched.
	 * Order is kept, and types are compared by identity: for stored types [A, B, A] and type A,
	 * the result holds the two A messages. setMessageDataModels must have been called with a list
	 * first, because the loop reads the field directly.
	 */
	public ArrayList<OrderMessageDataModel> getMessageDataModels(MessageTypeInOrderDetailsEnum type) {
		ArrayList<OrderMessageDataModel> list = new ArrayList<OrderMessageDataModel>();
		for (OrderMessageDataModel message : messageDataModels) {
			if (message.getOrderDetailsEnum() == type)
				list.add(message);
		}
		return list;
	}
}
