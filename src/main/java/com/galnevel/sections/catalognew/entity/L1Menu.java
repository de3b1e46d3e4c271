package com.galnevel.sections.catalognew.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Top-level menu: its Catalog row, direct items, photos and sub-menus ("children").
 * A new L1Menu has an empty Catalog, since callers read getCatalog().getName() on one.
 */
public class L1Menu {

    @Expose
    private Catalog Catalog = new Catalog();
    @Expose
    private List<Item> Item = new ArrayList<Item>();
    @Expose
    private List<Photo> Photo = new ArrayList<Photo>();
    @Expose
    @SerializedName("children")
    private List<L2Menu> l2Menus = new ArrayList<L2Menu>();

    public Catalog getCatalog() {
        return Catalog;
    }

    public void setCatalog(Catalog catalog) {
        Catalog = catalog;
    }

    public List<Item> getItem() {
        return Item;
    }

    public List<Photo> getPhoto() {
        return Photo;
    }

    public void setPhoto(List<Photo> photo) {
        Photo = photo;
    }

    public List<L2Menu> getL2Menus() {
        return l2Menus;
    }

    public void setL2Menus(List<L2Menu> l2Menus) {
        this.l2Menus = l2Menus;
    }
}
