/*
 * Holds one catalog entry as Gson maps it from JSON: text fields, a price, availability and veg
 * flags kept as strings, its CatalogsItem, and lists of extras, photos, addons, options and tags.
 * A percentage discount is attached after parsing, and getDiscountedPrice derives the price to
 * show from it. Tags are flattened by splitting each tag name on commas, and the two tag queries
 * test a requested set against that flattened set.
 */
package com.galnevel.sections.catalognew.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Item {

    @Expose
    private String id;
    @Expose
    private String name;
    @Expose
    private String description;
    @Expose
    @SerializedName("extra_info")
    private String extraInfo;
    /**
     * Base price before any discount; getDiscountedPrice derives the reduced price from it.
     */
    @Expose
    private float price;
    /**
     * Availability flags are strings, not booleans; applyOptionTypeFilter in the download task
     * drops an item when the flag for the chosen option type equals "0", ignoring case.
     */
    @Expose
    @SerializedName("is_dine_in")
    private String isDineIn;
    @Expose
    @SerializedName("is_delivery")
    private String isDelivery;
    @Expose
    @SerializedName("is_pickup")
    private String isPickup;
    @Expose
    @SerializedName("is_veg")
    private String isVeg;
    /**
     * Its tax id decides where the item's discount comes from: "0" means inherit the parent menu's
     * discount, any other id is looked up in the location's taxes.
     */
    @Expose
    private CatalogsItem CatalogsItem;
    @Expose
    private List<Extra> Extra = new ArrayList<Extra>();
    @Expose
    private List<Photo> Photo = new ArrayList<Photo>();
    @Expose
    private List<Addon> Addon = new ArrayList<Addon>();
    @Expose
    private List<Option> Option = new ArrayList<Option>();
    /**
     * One Tag may carry several tag names in its name, separated by commas.
     */
    @Expose
    private List<Tag> Tag = new ArrayList<Tag>();
    private float discount = 0;
    /**
     * Transient, so Gson skips it; the field initializer sets it to true on each new Item, which
     * lets the first setDiscount call take effect.
     */
    private transient boolean isFirstTime = true;

    /**
     * @return The id
     */
    public String getId() {
        return id;
    }

    /**
     * @return The name
     */
    public String getName() {
        return name;
    }

    /**
     * @return The description
     */
    public String getDescription() {
        return description;
    }

    /**
     * @return The extraInfo
     */
    public String getExtraInfo() {
        return extraInfo;
    }

    /**
     * @return The price
     */
    public float getPrice() {
        return price;
    }

    /**
     * @return The isDineIn
     */
    public String getIsDineIn() {
        return isDineIn;
    }

    /**
     * @param isDineIn The is_dine_in
     */
    public void setIsDineIn(String isDineIn) {
        this.isDineIn = isDineIn;
    }

    /**
     * @return The isDelivery
     */
    public String getIsDelivery() {
        return isDelivery;
    }

    public String getIsPickup() {
        return isPickup;
    }

    public String getIsVeg() {
        return isVeg;
    }

    /**
     * @return The CatalogsItem
     */
    public CatalogsItem getCatalogsItem() {
        return CatalogsItem;
    }

    /**
     * @return The Extra
     */
    public List<Extra> getExtra() {
        return Extra;
    }

    /**
     * @return The Photo
     */
    public List<Photo> getPhoto() {
        return Photo;
    }

    /**
     * @return The Addon
     */
    public List<Addon> getAddon() {
        return Addon;
    }

    /**
     * @return The Option
     */
    public List<Option> getOption() {
        return Option;
    }

    /**
     * @return The Tag
     */
    public List<Tag> getTag() {
        return Tag;
    }

    /**
     * The float division keeps fractions: price 200 with discount 15 gives 200 * (1 - 0.15) = 170,
     * and discount 0 returns the price unchanged.
     */
    public float getDiscountedPrice() {
        return price * (1 - getDiscount() / 100);
    }

    public float getDiscount() {
        return discount;
    }

    /**
     * For example, setDiscount(10) followed by setDiscount(20) leaves the discount at 10.
     */
    public void setDiscount(float discount) {
        //discount should get set only once; later calls are ignored until isFirstTime is reset
        if (isFirstTime) {
            this.discount = discount;
            isFirstTime = false;
        }
    }


    public boolean isFirstTime() {
        return isFirstTime;
    }

    /**
     * Passing true re-arms setDiscount so the next call replaces the stored discount.
     */
    public void setFirstTime(boolean isFirstTime) {
        this.isFirstTime = isFirstTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setIsDelivery(String isDelivery) {
        this.isDelivery = isDelivery;
    }

    public void setIsPickup(String isPickup) {
        this.isPickup = isPickup;
    }

    public void setIsVeg(String isVeg) {
        this.isVeg = isVeg;
    }

    public void setCatalogsItem(com.galnevel.sections.catalognew.entity.CatalogsItem catalogsItem) {
        CatalogsItem = catalogsItem;
    }

    public void setExtra(List<com.galnevel.sections.catalognew.entity.Extra> extra) {
        Extra = extra;
    }

    public void setPhoto(List<com.galnevel.sections.catalognew.entity.Photo> photo) {
        Photo = photo;
    }

    public void setAddon(List<com.galnevel.sections.catalognew.entity.Addon> addon) {
        Addon = addon;
    }

    public void setOption(List<com.galnevel.sections.catalognew.entity.Option> option) {
        Option = option;
    }

    public void setTag(List<com.galnevel.sections.catalognew.entity.Tag> tag) {
        Tag = tag;
    }

    /**
     * Names are not trimmed, so "veg, spicy" yields "veg" and " spicy"; the same name in several
     * tags is kept once, because the result is a set.
     */
    public Set<String> getTagStringSet() {

        Set<String> tags = new HashSet<String>();

        for (Tag tag : Tag) {
            String[] tagNameAArray = tag.getName().split(",");
            for (String tagname : tagNameAArray) {
                tags.add(tagname);
            }
        }

        return tags;
    }

    /**
     * An empty query matches any item; otherwise this returns true at the first requested name
     * found, e.g. tags "veg,spicy" and query {sweet, spicy} give true.
     */
    public boolean containAnyOfTag(Set<String> tagNames) {

        //if item is being asked with no tags return true
        if (tagNames != null && tagNames.isEmpty()) {
            return true;
        }

        Set<String> currentItemTags = this.getTagStringSet();
        for (String name : tagNames) {
            if (currentItemTags.contains(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every requested name must appear in the flattened tags: tags "veg,spicy" with query {veg,
     * sweet} return false when the loop reaches sweet.
     */
    public boolean containAllOfTag(Set<String> tagNames) {

        //if item is being asked with no tags return true
        if (tagNames != null && tagNames.isEmpty()) {
            return true;
        }

        Set<String> currentItemTags = this.getTagStringSet();
        for (String name : tagNames) {
            if (!currentItemTags.contains(name)) {
                return false;
            }
        }
        return true;
    }
}
