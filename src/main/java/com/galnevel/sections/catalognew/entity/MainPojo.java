package com.galnevel.sections.catalognew.entity;

import com.google.gson.annotations.Expose;

/**
 * Root of the catalog response: {"result": {"data": {...}}}.
 */
public class MainPojo {

    @Expose
    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }
}
