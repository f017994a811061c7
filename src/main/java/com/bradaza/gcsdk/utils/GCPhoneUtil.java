package com.bradaza.gcsdk.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * Phone and SIM facts from TelephonyManager.
 */
@SuppressLint("MissingPermission")
public class GCPhoneUtil {

    private GCPhoneUtil() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    private static TelephonyManager getTelephonyManager() {
        return (TelephonyManager) GCUtils.getApp().getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * 判断设备是否是手机 (has a radio of any phone type).
     */
    public static boolean isPhone() {
        // Any phone type other than NONE counts, including SIP.
        return getTelephonyManager().getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
    }

    /**
     * 获取IMEI; needs READ_PHONE_STATE. Null when the system has none or refuses it, as Android 10
     * and later do for ordinary apps even with the permission.
     */
    @SuppressLint("HardwareIds")
    @SuppressWarnings("deprecation")
    public static String getIMEI() {
        TelephonyManager tm = getTelephonyManager();
        try {
            // getImei exists from O on. Older releases only have getDeviceId, which gives the MEID
            // on CDMA phones.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                return tm.getImei();
            }
            return tm.getDeviceId();
        } catch (SecurityException e) {
            return null;
        }
    }

    /**
     * 获取手机类型: TelephonyManager.PHONE_TYPE_NONE / GSM / CDMA / SIP.
     */
    public static int getPhoneType() {
        return getTelephonyManager().getPhoneType();
    }

    /**
     * 判断SIM卡是否准备好
     */
    public static boolean isSimCardReady() {
        return getTelephonyManager().getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    /**
     * 获取SIM卡运营商名称, for example "中国移动"; "" without a SIM.
     */
    public static String getSimOperatorName() {
        return getTelephonyManager().getSimOperatorName();
    }

    /**
     * 通过MCC+MNC获取SIM卡运营商: the Chinese carrier's name, or else the MCC+MNC code itself.
     */
    public static String getSimOperatorByMnc() {
        String operator = getTelephonyManager().getSimOperator();
        // A null operator code gives "" rather than falling into the switch, which would throw on
        // null.
        if (operator == null) {
            return "";
        }
        // The codes are MCC 460 followed by a two-digit MNC. Anything else passes through
        // unchanged, for example "310260".
        switch (operator) {
            case "46000":
            case "46002":
            case "46004":
            case "46007":
            case "46008":
                return "中国移动";
            case "46001":
            case "46006":
            case "46009":
                return "中国联通";
            case "46003":
            case "46005":
            case "46011":
                return "中国电信";
            default:
                return operator;
        }
    }
}
