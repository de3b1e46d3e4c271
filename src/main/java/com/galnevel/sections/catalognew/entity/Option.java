package com.galnevel.sections.catalognew.entity;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * Required attribute of an item: exactly one of its choices is taken.
 */
public class Option {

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
