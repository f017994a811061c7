// Stand-in for the GDT (广点通 / Tencent ads) SDK's com.qq.e.comm.managers.GDTADManager: initWith keeps
// the app id that the stand-in's ads (SplashAD, RewardVideoAD) need before they load.
package com.qq.e.comm.managers;

import android.content.Context;
import android.text.TextUtils;

public class GDTADManager {

    private static GDTADManager INST;

    private String appId;

    public static synchronized GDTADManager getInstance() {
        if (INST == null) {
            INST = new GDTADManager();
        }
        return INST;
    }

    /** Returns whether the SDK is initialised: it needs an app id. */
    public boolean initWith(Context context, String appId) {
        this.appId = appId;
        return !TextUtils.isEmpty(appId);
    }

    public String getAppId() {
        return appId;
    }
}
