/*
 * One message attached to an order: an id, its text and the type tag that
 * OrderDetails.getMessageDataModels filters on by identity. The tag is therefore one of the enum's
 * constants or null.
 */
package com.galnevel.processorderflow.datamodel;

public class OrderMessageDataModel {

	private MessageTypeInOrderDetailsEnum orderDetailsEnum;
	private String id;
	private String message;

	public MessageTypeInOrderDetailsEnum getOrderDetailsEnum() {
		return orderDetailsEnum;
	}

	public void setOrderDetailsEnum(MessageTypeInOrderDetailsEnum orderDetailsEnum) {
		this.orderDetailsEnum = orderDetailsEnum;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
