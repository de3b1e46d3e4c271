package com.galnevel.sections.catalognew.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Join row of an item and its catalog; tax id "0" means the menu's tax applies.
 */
public class CatalogsItem {

    @Expose
    @SerializedName("catalog_id")
    private String catalogId;
    @Expose
    @SerializedName("tax_id")
    private String taxId;

    public String getCatalogId() {
        return catalogId;
    }

    public String getTaxId() {
        return taxId;
    }

    public void setTaxId(String taxId) {
        this.taxId = taxId;
    }
}
