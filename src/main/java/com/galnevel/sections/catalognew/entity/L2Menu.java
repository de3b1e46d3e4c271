/*
 * Gson model of a sub-menu: its Catalog row, items and photos, plus a hidden flag used only in
 * code.
 */
package com.galnevel.sections.catalognew.entity;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * Sub-menu (group) of an L1 menu. A hidden group is shown without its header.
 */
public class L2Menu {

    /**
     * Unlike L1Menu, there is no default object here, so getCatalog() returns null until JSON or
     * setCatalog fills it.
     */
    @Expose
    private Catalog Catalog;
    @Expose
    private List<Item> Item = new ArrayList<Item>();
    @Expose
    private List<Photo> Photo = new ArrayList<Photo>();
    /**
     * Transient, so Gson neither reads nor writes it. It is set only through setHidden.
     */
    private transient boolean hidden = false;

    public Catalog getCatalog() {
        return Catalog;
    }

    public void setCatalog(Catalog catalog) {
        Catalog = catalog;
    }

    public List<Item> getItem() {
        return Item;
    }

    public void setItem(List<Item> item) {
        Item = item;
    }

    public List<Photo> getPhoto() {
        return Photo;
    }

    public void setPhoto(List<Photo> photo) {
        Photo = photo;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }
}
