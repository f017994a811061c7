/*
 * Stand-in for the maker's host framework library (com.bradaza.gcframewroklib.GCLibSaveDataUtils,
 * package name spelled as the SDK imports it), which is not available. It keeps the HTTP cookies
 * per host in memory for the life of the process.
 */
package com.bradaza.gcframewroklib;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Cookie;

public class GCLibSaveDataUtils {

    private static final Map<String, List<Cookie>> SAVE_COOKIE_DATA = new ConcurrentHashMap<>();

    /**
     * The live map: host name to the cookies last received from it.
     */
    public static Map<String, List<Cookie>> getSaveCookieData() {
        return SAVE_COOKIE_DATA;
    }
}
