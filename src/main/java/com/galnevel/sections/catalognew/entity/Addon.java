package com.galnevel.sections.catalognew.entity;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * Optional attribute of an item: any of its choices may be taken.
 */
public class Addon {

    @Expose
    private String id;
    @Expose
    private String name;
    @Expose
    private List<AttributeOption> AttributeOption = new ArrayList<AttributeOption>();

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<AttributeOption> getAttributeOption() {
        return AttributeOption;
    }
}
