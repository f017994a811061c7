/*
 * Wraps the Guangdiantong ad SDK in the same shape as the Chuanshanjia controller. init registers
 * the app ID with the SDK manager. The show methods start a splash activity or use a reward-video
 * singleton, passing the caller's callback.
 */
package com.bradaza.officialad.controller;

import android.app.Activity;
import android.content.Context;

import com.bradaza.officialad.activity.GDTRewardVideo;
import com.bradaza.officialad.activity.GDTSplashActivity;
import com.bradaza.officialad.callback.GCADCallback;
import com.qq.e.comm.managers.GDTADManager;

public class GuangdiantongAdController {

    private static GuangdiantongAdController INST;

    public static GuangdiantongAdController getInstance() {
        if (null == INST) {
            INST = new GuangdiantongAdController();
        }
        return INST;
    }

    public void init(Context context, String gdtAppId) {
        // Passes the context exactly as given, whereas the Chuanshanjia init passes the
        // application context.
        GDTADManager.getInstance().initWith(context, gdtAppId);
    }

    public void showSplashAd(Activity activity, GCADCallback gcadCallback) {
        GDTSplashActivity.start(activity, gcadCallback);
    }

    public void showRewardVideoAd(Activity activity, GCADCallback gcadCallback) {
        GDTRewardVideo.getInstance().showAd(activity, gcadCallback);
    }
}
