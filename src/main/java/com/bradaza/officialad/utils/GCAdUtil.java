/*
 * Reads the application label of the context's package through PackageManager and returns it as a
 * string.
 */
package com.bradaza.officialad.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 广告工具类
 */
public class GCAdUtil {

    /** 应用名称（清单里 application 的 label） */
    public static String getAppName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        return packageManager.getApplicationLabel(context.getApplicationInfo()).toString();
    }
}
