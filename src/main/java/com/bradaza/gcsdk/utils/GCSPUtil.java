package com.bradaza.gcsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One SharedPreferences file of the running app, opened by name.
 */
public class GCSPUtil {

    private final SharedPreferences sp;

    private GCSPUtil(String spName) {
        sp = GCUtils.getApp().getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public static GCSPUtil getInstance(String spName) {
        // Each call makes a new wrapper. The system caches SharedPreferences by name, so wrappers
        // with one name share the same data.
        return new GCSPUtil(spName);
    }

    /**
     * Returns "" when the key is absent.
     */
    public String getString(String key) {
        return sp.getString(key, "");
    }
}
