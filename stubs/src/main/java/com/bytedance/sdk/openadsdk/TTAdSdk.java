// Stand-in for the Pangle (穿山甲 / Chuanshanjia) ad SDK's com.bytedance.sdk.openadsdk.TTAdSdk:
// init keeps the app's config and makes the TTAdManager that getAdManager hands out afterwards.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {

    private static TTAdManager adManager;

    public static void init(Context context, TTAdConfig config) {
        // The context is ignored.
        adManager = new TTAdManager(config);
    }

    /** The manager made by init; null before init, as the SDK must be initialised first. */
    public static TTAdManager getAdManager() {
        return adManager;
    }
}
