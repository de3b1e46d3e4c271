/*
 * Gson wrapper between MainPojo and Data, mapping the response's result.data object.
 */
package com.galnevel.sections.catalognew.entity;

import com.google.gson.annotations.Expose;

public class Result {

    @Expose
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
}
