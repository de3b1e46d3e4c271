package com.galnevel.sections.catalognew.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Chosen option or addon of an ordered line; ordered by attribute id so that one attribute's
 * choices sit together.
 */
public class OrdersItemsAddon implements Comparable<OrdersItemsAddon> {

    @Expose
    @SerializedName("attribute_id")
    private String attributeId;
    @Expose
    @SerializedName("attribute_name")
    private String attributeName;
    @Expose
    @SerializedName("attribute_option_name")
    private String attributeOptionName;

    public String getAttributeId() {
        return attributeId;
    }

    public String getAttributeName() {
        return attributeName;
    }

    public String getAttributeOptionName() {
        return attributeOptionName;
    }

    @Override
    public int compareTo(OrdersItemsAddon another) {
        return attributeId.compareTo(another.attributeId);
    }
}
