/*
 * Holds an error code, a message and a JSON array as data, each set through its own setter; with
 * no getters, the fields are only read reflectively, as Gson does.
 */
package com.bradaza.gcsdk.bean;

import com.google.gson.JsonArray;

/**
 * Like GCErrorBean, with a JSON array as data: {"code":..,"message":"..","data":[..]}.
 */
public class GCErrorJsonArrayBean {

    private int code;

    private String message;

    private JsonArray data;

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(JsonArray data) {
        this.data = data;
    }
}
