package com.bradaza.gcsdk.bean;

import com.google.gson.JsonObject;

/**
 * Error answer given to the game as JSON: {"code":..,"message":"..","data":{..}}.
 */
public class GCErrorBean {

    /**
     * Gson reads these fields directly, so their names are the JSON keys.
     */
    private int code;

    private String message;

    private JsonObject data;

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(JsonObject data) {
        this.data = data;
    }
}
