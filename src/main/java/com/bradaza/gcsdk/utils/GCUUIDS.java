package com.bradaza.gcsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * A random device id made once and kept in the app's SharedPreferences, so it survives restarts
 * until the app's data is cleared.
 */
public class GCUUIDS {

    private static final String SP_NAME = "GCUUIDS";
    private static final String SP_KEY_UUID = "uuid";

    /**
     * The id last loaded or made by check(); null before the first check().
     */
    private static String uuid;

    private final Context context;

    private GCUUIDS(Context context) {
        this.context = context;
    }

    public static GCUUIDS buidleID(Context context) {
        return new GCUUIDS(context);
    }

    /**
     * Loads the stored id, making and storing a new one the first time.
     */
    public void check() {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String stored = sp.getString(SP_KEY_UUID, "");
        // Both an absent key and an empty stored value get a new id.
        if (stored.length() == 0) {
            stored = UUID.randomUUID().toString();
            // commit writes synchronously, so the id is stored before check returns and a later
            // check reads the same value back.
            sp.edit().putString(SP_KEY_UUID, stored).commit();
        }
        // Static, so getUUID and every instance see the id from the most recent check().
        uuid = stored;
    }

    public static String getUUID() {
        return uuid;
    }
}
