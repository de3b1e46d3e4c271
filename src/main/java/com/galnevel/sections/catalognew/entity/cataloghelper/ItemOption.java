/*
 * Holds one item attribute option's ids, names and price as plain strings.
 */
package com.galnevel.sections.catalognew.entity.cataloghelper;

public class ItemOption {
	public String attribute_id;
	public String attribute_option_id;
	public String name;
	public String price;
	public String attribute_name;
	
	/**
	 * Arguments come with the attribute id and name first, then the option id, name and price.
	 */
	public ItemOption(String attributeId, String attributeName, String optionId, String optionName, String optionPrice){
		this.attribute_id = attributeId;
		this.attribute_option_id = optionId;
		this.name = optionName;
		this.price = optionPrice;
		this.attribute_name = attributeName;
	}
}
