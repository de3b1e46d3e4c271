package com.galnevel.sections.catalognew.entity;

import com.google.gson.annotations.Expose;

/**
 * One choice of an Option or Addon; the price is kept as text.
 */
public class AttributeOption {

    @Expose
    private String id;
    @Expose
    private String name;
    @Expose
    private String price;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }
}
