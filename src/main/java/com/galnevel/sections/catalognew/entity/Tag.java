package com.galnevel.sections.catalognew.entity;

import com.google.gson.annotations.Expose;

/**
 * The name may hold several tags separated by commas.
 */
public class Tag {

    @Expose
    private String name;

    public String getName() {
        return name;
    }
}
