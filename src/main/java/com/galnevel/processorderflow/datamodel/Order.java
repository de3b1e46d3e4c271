/*
 * Holds one order's details exactly as strings, with a getter and setter per field. Unlike the
 * list models, it does not map its status to OrderStatuses.
 */
package com.galnevel.processorderflow.datamodel;

public class Order {

	private String id;
	/**
	 * The money fields are separate strings. order_total is stored as given, not computed from
	 * amount, delivery_charge, order_discount and order_tax.
	 */
	private String amount;
	private String delivery_charge;
	private String email;
	private String order_discount;
	private String order_tax;
	private String order_total;
	private String ordertype;
	private String special_instruction;
	/**
	 * The raw status string, with no mapping done in this class.
	 */
	private String status;
	private String created;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getDelivery_charge() {
		return delivery_charge;
	}

	public void setDelivery_charge(String delivery_charge) {
		this.delivery_charge = delivery_charge;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getOrder_discount() {
		return order_discount;
	}

	public void setOrder_discount(String order_discount) {
		this.order_discount = order_discount;
	}

	public String getOrder_tax() {
		return order_tax;
	}

	public void setOrder_tax(String order_tax) {
		this.order_tax = order_tax;
	}

	public String getOrder_total() {
		return order_total;
	}

	public void setOrder_total(String order_total) {
		this.order_total = order_total;
	}

	public String getOrdertype() {
		return ordertype;
	}

	public void setOrdertype(String ordertype) {
		this.ordertype = ordertype;
	}

	public String getSpecial_instruction() {
		return special_instruction;
	}

	public void setSpecial_instruction(String special_instruction) {
		this.special_instruction = special_instruction;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCreated() {
		return created;
	}

	public void setCreated(String created) {
		this.created = created;
	}
}
