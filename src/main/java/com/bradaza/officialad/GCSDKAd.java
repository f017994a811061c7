package com.bradaza.officialad;

import android.app.Activity;
import android.content.Context;

import com.bradaza.officialad.callback.GCADCallback;
import com.bradaza.officialad.controller.GCAdImplements;

/**
 * 广告接口抽象类
 */
public abstract class GCSDKAd {
    /**
     * Always returns a GCAdImplements; the instance is created on first call and reused after
     * that.
     */
    private static GCSDKAd INST;

    /**
     * Synchronized on the class, so concurrent first calls still create a single instance.
     */
    public static final synchronized GCSDKAd getInstance() {
        if (INST == null) {
            INST = new GCAdImplements();
        }
        return INST;
    }

    /**
     * [初始化穿山甲和广点通]<br/>
     * @param context  android.content.Context 系统上下文
     * @param csjAppId  java.lang.String 穿山甲应用ID
     * @param gdtAppId  java.lang.String 广点通应用ID
     */
    public abstract void initAd(Context context, String csjAppId, String gdtAppId);

    /**
     * [开屏广告]<br/>
     * @param activity  android.app.Activity 当前界面
     * @param adType  java.lang.String 广告类型 GCContent.ADVERTISER_CSJ 或 GCContent.ADVERTISER_GDT
     * @param adId  java.lang.String 广告位ID
     * @param callback  GCADCallback 广告回调
     */
    public abstract void showSplashAd(Activity activity, String adType, String adId, GCADCallback callback);

    /**
     * [激励视频广告]<br/>
     * @param activity  android.app.Activity 当前界面
     * @param adType  java.lang.String 广告类型 GCContent.ADVERTISER_CSJ 或 GCContent.ADVERTISER_GDT
     * @param adId  java.lang.String 广告位ID
     * @param callback  GCADCallback 广告回调
     */
    public abstract void showRewardVideoAd(Activity activity, String adType, String adId, GCADCallback callback);
}
