/*
 * Loads a reward video for the slot id in GCContent.csjAdRewardID and plays it as soon as it
 * loads. The ad SDK's load and interaction events are turned into GCADCallback calls. Each showAd
 * builds a fresh slot and listener, so the completion flag belongs to one ad only.
 */
package com.bradaza.officialad.activity;

import android.app.Activity;

import com.bradaza.officialad.callback.GCADCallback;
import com.bradaza.officialad.config.GCContent;
import com.bradaza.officialad.controller.ChuanshanjiaAdController;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * 穿山甲激励视频，广告位ID取 GCContent.csjAdRewardID；加载成功后立即播放。
 */
public class CSJRewardVideo {

    private static CSJRewardVideo INST;

    public static CSJRewardVideo getInstance() {
        if (null == INST) {
            INST = new CSJRewardVideo();
        }
        return INST;
    }

    public void showAd(final Activity activity, final GCADCallback gcadCallback) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(GCContent.csjAdRewardID)
                .build();
        // The loader comes from ChuanshanjiaAdController for this activity, and the loaded ad is
        // later shown on the same activity.
        TTAdNative ttAdNative = ChuanshanjiaAdController.getInstance().getTTAdNative(activity);
        ttAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // The ad SDK's code and message are passed through unchanged; no play callbacks
                // follow a load failure.
                gcadCallback.onAdLoadFail(code, message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // Load success is reported before the interaction listener is set and before the
                // ad is shown.
                gcadCallback.onAdLoadSuccess();
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    // 视频是否播放完毕，关闭时据此判断是否未看完
                    private boolean videoComplete;

                    @Override
                    public void onAdShow() {
                        gcadCallback.onAdVideoBeginPlay();
                        // Both callbacks fire on the one show event, begin-play first.
                        gcadCallback.onAdShown();
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        gcadCallback.onAdClicked();
                    }

                    @Override
                    public void onVideoComplete() {
                        videoComplete = true;
                        gcadCallback.onAdCompleted();
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        if (rewardVerify) {
                            // The reward is reported only when the SDK verifies it; the amount and
                            // name are not passed on.
                            gcadCallback.onRewarded();
                        }
                    }

                    @Override
                    public void onAdClose() {
                        // A close after onVideoComplete reports nothing more. A close before the
                        // video ends, such as a skip, reports onAdVideoNoCompleteClosed.
                        if (!videoComplete) {
                            gcadCallback.onAdVideoNoCompleteClosed();
                        }
                    }
                });
                ad.showRewardVideoAd(activity);
            }
        });
    }
}
