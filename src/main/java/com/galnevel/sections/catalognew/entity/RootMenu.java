/*
 * Top of the Gson-mapped menu tree: an id and the first-level menus, both given non-null defaults
 * so they stay non-null when the JSON omits them.
 */
package com.galnevel.sections.catalognew.entity;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class RootMenu {

    @Expose
    private String id = "";

    /**
     * The download task reads this list through getMenu to apply discounts and filtering.
     */
    @Expose
    private List<L1Menu> menu = new ArrayList<L1Menu>();

    /**
     * @return The id
     */
    public String getId() {
        return id;
    }

    /**
     * @return The menu
     */
    public List<L1Menu> getMenu() {
        return menu;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMenu(List<L1Menu> menu) {
        this.menu = menu;
    }


}
