/*
 * Gson wrapper holding the root menus found under the response's data object.
 */
package com.galnevel.sections.catalognew.entity;

import com.google.gson.annotations.Expose;

public class Data {

    @Expose
    private RootMenu rootMenus;

    public RootMenu getRootMenus() {
        return rootMenus;
    }

    public void setRootMenus(RootMenu rootMenus) {
        this.rootMenus = rootMenus;
    }
}
