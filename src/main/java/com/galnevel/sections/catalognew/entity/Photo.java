/*
 * Gson model of a photo, holding only its largeImg string.
 */
package com.galnevel.sections.catalognew.entity;

import com.google.gson.annotations.Expose;

public class Photo {

    @Expose
    private String largeImg;

    public String getLargeImg() {
        return largeImg;
    }
}
