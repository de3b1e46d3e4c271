/*
 * Holds an item's id, name, description, price, quantity and special instruction. It implements
 * Serializable, so the whole object can be written.
 */
package com.galnevel.entities.menu;

import java.io.Serializable;

/**
 * Ordered item of an order (not the catalog item of sections.catalognew.entity).
 */
public class Item implements Serializable {

	/**
	 * The id is a boxed Integer, so it stays null when never set. The primitive price and quantity
	 * default to 0 instead.
	 */
	private Integer id;
	private String name;
	private String description;
	private float price;
	private int quantity;
	private String special_instruction;

	public void setId(Integer id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}

	public String getSpecial_instruction() {
		return special_instruction;
	}

	public void setSpecial_instruction(String special_instruction) {
		this.special_instruction = special_instruction;
	}
}
