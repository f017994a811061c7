// Stand-in for the Pangle (穿山甲 / Chuanshanjia) ad SDK's com.bytedance.sdk.openadsdk.TTAdNative:
// the ad loader and its two load listeners, as the SDK declares them (answers come on the main thread).
package com.bytedance.sdk.openadsdk;

public interface TTAdNative {

    void loadSplashAd(AdSlot adSlot, SplashAdListener listener, int timeout);

    void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener);

    interface SplashAdListener {
        void onError(int code, String message);

        void onSplashAdLoad(TTSplashAd ad);
    }

    interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);
    }
}
