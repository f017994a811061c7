package com.bradaza.gcsdk.utils;

import android.annotation.SuppressLint;
import android.os.Build;
import android.provider.Settings;

/**
 * Device facts from Build and Settings.Secure.
 */
public class GCDeviceUtil {

    private GCDeviceUtil() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 获取设备型号, without whitespace, for example "MI8".
     */
    public static String getModel() {
        String model = Build.MODEL;
        // A null MODEL gives "". The pattern "\\s*" removes every whitespace run, so " MI 8 "
        // becomes "MI8".
        return model == null ? "" : model.trim().replaceAll("\\s*", "");
    }

    /**
     * 获取设备厂商, for example "Xiaomi".
     */
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * 获取系统版本名称, for example "10".
     */
    public static String getSDKVersionName() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取系统版本号, for example 29.
     */
    public static int getSDKVersionCode() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * 获取AndroidID; null when the system has none.
     */
    @SuppressLint("HardwareIds")
    public static String getAndroidID() {
        // GCUtils.getApp() is null until an activity has been handed to the SDK, so calling this
        // earlier throws a NullPointerException.
        return Settings.Secure.getString(GCUtils.getApp().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 获取支持的ABI列表, most preferred first.
     */
    public static String[] getABIs() {
        return Build.SUPPORTED_ABIS;
    }
}
