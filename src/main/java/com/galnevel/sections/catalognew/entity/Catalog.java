/*
 * Gson model of one catalog row of a menu. Fields carry @Expose, and @SerializedName where the
 * JSON key is snake_case. The delivery, dine-in and pickup flags stay as the raw JSON strings and
 * are not turned into booleans here.
 */
package com.galnevel.sections.catalognew.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Catalog row of an L1 or L2 menu. The discount is a percentage set locally from the tax id.
 */
public class Catalog {

    @Expose
    private String id;
    @Expose
    private String name;
    @Expose
    @SerializedName("tax_id")
    private String taxId;
    /**
     * The three service flags are plain strings, so callers compare them as text.
     */
    @Expose
    @SerializedName("is_delivery")
    private String isDelivery;
    @Expose
    @SerializedName("is_dine_in")
    private String isDineIn;
    @Expose
    @SerializedName("is_pickup")
    private String isPickup;
    private float discount = 0;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTaxId() {
        return taxId;
    }

    public String getIsDelivery() {
        return isDelivery;
    }

    public String getIsDineIn() {
        return isDineIn;
    }

    public String getIsPickup() {
        return isPickup;
    }

    public float getDiscount() {
        return discount;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }
}
