/*
 * Holds process-wide, mutable ad slot IDs for each network, plus the two network type strings that
 * select a network. GCAdImplements writes the matching slot ID here just before each show call.
 */
package com.bradaza.officialad.config;

public class GCContent {
    //穿山甲开屏
    public static String csjAdSplashID = "";
    //穿山甲横幅
    public static String csjAdBannerID = "";
    //穿山甲激励视频
    public static String csjAdRewardID = "";
    //穿山甲插屏（半屏）
    public static String csjAdInterstitialID = "";
    //穿山甲广告类型
    public static String ADVERTISER_CSJ = "chuanshanjia";
    //广点通开屏
    public static String gdtAdSplashID = "";
    //广点通横幅
    public static String gdtAdBannerID = "";
    //广点通激励视频
    public static String gdtAdRewardID = "";
    //广点通插屏（半屏）
    public static String gdtAdInterstitialID = "";
    //广点通广告类型
    public static String ADVERTISER_GDT = "guangdiantong";
}
