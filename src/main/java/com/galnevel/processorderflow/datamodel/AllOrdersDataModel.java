/*
 * Holds one order row from the orders list with its status kept as the raw string.
 * getOrderStatuses turns that status into an OrderStatuses value.
 */
package com.galnevel.processorderflow.datamodel;

import com.galnevel.processorderflow.OrderStatuses;

public class AllOrdersDataModel {

	private String orderID;
	private String status;
	private String createdDate;
	private String name;

	public String getOrderID() {
		return orderID;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(String createdDate) {
		this.createdDate = createdDate;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Any value not listed, null included, counts as NEW. An unknown status therefore shows as a
	 * new order.
	 */
	public OrderStatuses getOrderStatuses() {
		// "0" new, "1" accepted, "2" sent, "-1" rejected
		if ("1".equals(status))
			return OrderStatuses.ACCEPT;
		if ("2".equals(status))
			return OrderStatuses.SENT;
		if ("-1".equals(status))
			return OrderStatuses.REJECT;
		return OrderStatuses.NEW;
	}
}
