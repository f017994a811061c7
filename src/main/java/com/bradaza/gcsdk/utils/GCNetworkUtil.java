/*
 * Reports the app's network state: whether it is connected, over which transport and mobile
 * generation, whether Wi-Fi and mobile data are on, and which addresses the Wi-Fi lease and the
 * interfaces hold. Every method except getIPAddress fetches its system service afresh through
 * GCUtils.getApp() on each call. No state is kept, so each answer reflects the moment of the call.
 * Until the SDK has an activity, getApp() returns null, and those service calls dereference it.
 */
package com.bradaza.gcsdk.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * Network state of the running app, read from ConnectivityManager, WifiManager and
 * TelephonyManager.
 */
@SuppressLint("MissingPermission")
@SuppressWarnings("deprecation")
public class GCNetworkUtil {

    /**
     * Result of getNetworkType. NETWORK_NO means no available active network. NETWORK_UNKNOWN
     * covers other transport types and mobile subtypes not listed in the switch.
     */
    public enum NetworkType {
        NETWORK_ETHERNET,
        NETWORK_WIFI,
        NETWORK_5G,
        NETWORK_4G,
        NETWORK_3G,
        NETWORK_2G,
        NETWORK_UNKNOWN,
        NETWORK_NO
    }

    private GCNetworkUtil() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Null when no network is active; every caller checks for null before reading it.
     */
    private static NetworkInfo getActiveNetworkInfo() {
        ConnectivityManager cm = (ConnectivityManager) GCUtils.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }

    private static WifiManager getWifiManager() {
        return (WifiManager) GCUtils.getApp().getSystemService(Context.WIFI_SERVICE);
    }

    private static TelephonyManager getTelephonyManager() {
        return (TelephonyManager) GCUtils.getApp().getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * 判断网络是否连接
     */
    public static boolean isConnected() {
        NetworkInfo info = getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 获取移动数据是否打开; false also when the app may not read it.
     */
    public static boolean getMobileDataEnabled() {
        TelephonyManager tm = getTelephonyManager();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // Before O there is no public call; the data state tells whether mobile data is on.
            return tm.getDataState() != TelephonyManager.DATA_DISCONNECTED;
        }
        try {
            return tm.isDataEnabled();
        } catch (SecurityException e) {
            return false;
        }
    }

    /**
     * 判断移动数据是否可用
     */
    public static boolean isMobileData() {
        NetworkInfo info = getActiveNetworkInfo();
        // Looks only at the active network, so this is false while Wi-Fi is active even if mobile
        // data is switched on.
        return info != null && info.isAvailable() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * 判断是否是4G网络
     */
    public static boolean is4G() {
        NetworkInfo info = getActiveNetworkInfo();
        // Only the LTE subtype counts, so IWLAN, which getNetworkType reports as NETWORK_4G, gives
        // false here.
        return info != null && info.isAvailable() && info.getSubtype() == TelephonyManager.NETWORK_TYPE_LTE;
    }

    /**
     * 判断wifi是否打开
     */
    public static boolean getWifiEnabled() {
        return getWifiManager().isWifiEnabled();
    }

    /**
     * 判断wifi是否连接
     */
    public static boolean isWifiConnected() {
        NetworkInfo info = getActiveNetworkInfo();
        // Needs Wi-Fi to be the active, connected network. isWifiAvailable asks only that the
        // Wi-Fi network be available, so the two answers can differ.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 判断wifi是否可用: switched on and the wifi network is available.
     */
    public static boolean isWifiAvailable() {
        // Checked first, so the connectivity query is skipped while Wi-Fi is switched off.
        if (!getWifiEnabled()) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) GCUtils.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Asks for the Wi-Fi network by type rather than the active one, so this can be true while
        // mobile data carries the traffic.
        NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return info != null && info.isAvailable();
    }

    /**
     * 获取网络运营商名称
     */
    public static String getNetworkOperatorName() {
        return getTelephonyManager().getNetworkOperatorName();
    }

    /**
     * 获取当前网络类型
     */
    public static NetworkType getNetworkType() {
        NetworkInfo info = getActiveNetworkInfo();
        // Ends early with NETWORK_NO; after that the checks go ethernet, Wi-Fi, then mobile, and
        // any other transport type gives NETWORK_UNKNOWN.
        if (info == null || !info.isAvailable()) {
            return NetworkType.NETWORK_NO;
        }
        if (info.getType() == ConnectivityManager.TYPE_ETHERNET) {
            return NetworkType.NETWORK_ETHERNET;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetworkType.NETWORK_WIFI;
        }
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NetworkType.NETWORK_UNKNOWN;
        }
        // The mobile subtype decides the generation. For example, NETWORK_TYPE_HSPAP falls in the
        // 3G group and NETWORK_TYPE_NR returns NETWORK_5G.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GSM:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NetworkType.NETWORK_2G;
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return NetworkType.NETWORK_3G;
            case TelephonyManager.NETWORK_TYPE_IWLAN:
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NetworkType.NETWORK_4G;
            case TelephonyManager.NETWORK_TYPE_NR:
                return NetworkType.NETWORK_5G;
            default:
                // Chinese 3G standards not named above: TD-SCDMA, WCDMA, CDMA2000.
                String subtypeName = info.getSubtypeName();
                // Calling equalsIgnoreCase on the literal keeps a null subtype name from throwing;
                // it simply falls through to NETWORK_UNKNOWN.
                if ("TD-SCDMA".equalsIgnoreCase(subtypeName)
                        || "WCDMA".equalsIgnoreCase(subtypeName)
                        || "CDMA2000".equalsIgnoreCase(subtypeName)) {
                    return NetworkType.NETWORK_3G;
                }
                return NetworkType.NETWORK_UNKNOWN;
        }
    }

    /**
     * 获取IP地址 of the first interface that is up and not loopback; "" when there is none.
     *
     * @param useIPv4 true for an IPv4 address, false for IPv6
     */
    public static String getIPAddress(boolean useIPv4) {
        try {
            // Interfaces and their addresses are tried in the order the system lists them, and the
            // first match is returned, so a device with several usable interfaces gets the first
            // listed.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.isUp() || ni.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (address.isLoopbackAddress()) {
                        continue;
                    }
                    boolean isIPv4 = address instanceof Inet4Address;
                    // Addresses of the other family are skipped. An interface holding only IPv6 is
                    // passed over when IPv4 is asked for, and the search moves on.
                    if (useIPv4 && isIPv4) {
                        return address.getHostAddress();
                    }
                    if (!useIPv4 && !isIPv4) {
                        // Drops the zone suffix, e.g. "fe80::1%wlan0" gives "FE80::1".
                        String host = address.getHostAddress();
                        int index = host.indexOf('%');
                        return (index < 0 ? host : host.substring(0, index)).toUpperCase();
                    }
                }
            }
        } catch (SocketException e) {
            // A SocketException from any interface query ends the whole search; it is logged and
            // "" is returned.
            GCLogUtil.e(e);
        }
        return "";
    }

    /**
     * 获取wifi下的IP地址; "" when no DHCP lease is known.
     */
    public static String getIpAddressByWifi() {
        DhcpInfo dhcpInfo = getDhcpInfo();
        return dhcpInfo == null ? "" : Formatter.formatIpAddress(dhcpInfo.ipAddress);
    }

    /**
     * 获取网关地址
     */
    public static String getGatewayByWifi() {
        DhcpInfo dhcpInfo = getDhcpInfo();
        return dhcpInfo == null ? "" : Formatter.formatIpAddress(dhcpInfo.gateway);
    }

    /**
     * 获取子网掩码
     */
    public static String getNetMaskByWifi() {
        DhcpInfo dhcpInfo = getDhcpInfo();
        return dhcpInfo == null ? "" : Formatter.formatIpAddress(dhcpInfo.netmask);
    }

    /**
     * 获取DHCP服务器地址
     */
    public static String getServerAddressByWifi() {
        DhcpInfo dhcpInfo = getDhcpInfo();
        return dhcpInfo == null ? "" : Formatter.formatIpAddress(dhcpInfo.serverAddress);
    }

    /**
     * The WifiManager gives no DhcpInfo while it knows no lease.
     */
    private static DhcpInfo getDhcpInfo() {
        return getWifiManager().getDhcpInfo();
    }
}
