/*
 * Wraps the Chuanshanjia ad SDK. init configures the SDK once with the app ID. The show methods
 * hand off to a splash activity or a reward-video singleton, passing the caller's callback.
 * getTTAdNative builds request objects from the SDK's ad manager. GCAdImplements stores the slot
 * ID in GCContent before it calls the show methods.
 */
package com.bradaza.officialad.controller;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bradaza.officialad.activity.CSJRewardVideo;
import com.bradaza.officialad.activity.CSJSplashActivity;
import com.bradaza.officialad.callback.GCADCallback;
import com.bradaza.officialad.utils.GCAdUtil;

public class ChuanshanjiaAdController {

    private static ChuanshanjiaAdController INST;

    /**
     * Creates the instance lazily on the first call. Every later call returns that same object.
     */
    public static ChuanshanjiaAdController getInstance() {
        if (null == INST) {
            INST = new ChuanshanjiaAdController();
        }
        return INST;
    }

    public void init(Context context, String csjAppId) {
        // Passes the application context rather than the given Activity, and reads the app name
        // from the given context through GCAdUtil. The builder gets the download network types and
        // flags exactly as written here.
        TTAdSdk.init(context.getApplicationContext(), new TTAdConfig.Builder()
                .appId(csjAppId)
                .useTextureView(false)
                .appName(GCAdUtil.getAppName(context))
                .titleBarTheme(1)
                .allowShowNotify(true)
                .allowShowPageWhenScreenLock(true)
                .supportMultiProcess(false)
                .directDownloadNetworkType(4, 3, 2, 5, 1)
                .debug(false)
                .build());
    }

    public void showSplashAd(Activity activity, GCADCallback gcadCallback) {
        CSJSplashActivity.start(activity, gcadCallback);
    }

    public void showRewardVideoAd(Activity activity, GCADCallback gcadCallback) {
        CSJRewardVideo.getInstance().showAd(activity, gcadCallback);
    }

    /**
     * Makes a new ad native object for each request, bound to the activity that asks, so no
     * finished activity is kept.
     */
    public TTAdNative getTTAdNative(Activity activity) {
        return TTAdSdk.getAdManager().createAdNative(activity);
    }
}
