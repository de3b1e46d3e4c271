/*
 * Gson model of an ordered line. Quantity, prices, discount and the free-item flag all stay as
 * strings, and the chosen options and addons come as a list of OrdersItemsAddon.
 */
package com.galnevel.sections.catalognew.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One ordered line as the checkout page reports it after payment.
 */
public class OrderItems {

    @Expose
    private String quantity;
    @Expose
    private String name;
    @Expose
    private String price;
    @Expose
    @SerializedName("discounted_price")
    private String discountedPrice;
    /**
     * Stays "0" when the JSON has no discount key, because Gson keeps field initialisers for keys
     * that are missing.
     */
    @Expose
    private String discount = "0";
    /**
     * Stays "0" in the same way when free_item is absent.
     */
    @Expose
    @SerializedName("free_item")
    private String freeItem = "0";
    @Expose
    private List<OrdersItemsAddon> OrdersItemsAddon = new ArrayList<OrdersItemsAddon>();

    public String getQuantity() {
        return quantity;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getDiscountedPrice() {
        return discountedPrice;
    }

    public String getDiscount() {
        return discount;
    }

    public String getFreeItem() {
        return freeItem;
    }

    public List<OrdersItemsAddon> getOrdersItemsAddon() {
        return OrdersItemsAddon;
    }
}
