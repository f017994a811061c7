package com.bradaza.gcsdk.utils;

import android.app.Activity;
import android.app.Application;

import com.bradaza.gcsdk.global.GCOGlobalConfig;

/**
 * Gives the running Application, taken from the activity the SDK was handed.
 */
public class GCUtils {

    private GCUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Null until the game has passed an activity to the SDK.
     */
    public static Application getApp() {
        Activity activity = GCOGlobalConfig.getInstance().getActivityContext();
        // Every activity of a process gives the same Application, so any handed activity will do.
        return activity == null ? null : activity.getApplication();
    }
}
