package com.galnevel.sections.catalognew.entity.cataloghelper;

/**
 * One selected addon choice of a cart line, with its price kept as text. Sorted by attribute id
 * so that choices of the same attribute sit together.
 */
public class ItemAddon implements Comparable<ItemAddon> {
	public String attribute_id;
	public String attribute_option_id;
	public String name;
	public String price;
	public String attribute_name;

	public ItemAddon(String attributeId, String attributeName, String optionId, String optionName, String optionPrice){
		this.attribute_id = attributeId;
		this.attribute_option_id = optionId;
		this.name = optionName;
		this.price = optionPrice;
		this.attribute_name = attributeName;
	}

	@Override
	public int compareTo(ItemAddon another) {
		return attribute_id.compareTo(another.attribute_id);
	}
}
