/*
 * Loads a reward video for the slot id in GCContent and plays it as soon as it has loaded, passing
 * each SDK event on to the caller's callback. A single lazily created instance is shared. Each
 * showAd call builds a new RewardVideoAD with its own listener, so both flags start false for
 * every request. Errors are split by whether loading has finished: an error before that reports a
 * load failure, and one after it reports a playback error.
 */
package com.bradaza.officialad.activity;

import android.app.Activity;

import com.bradaza.officialad.callback.GCADCallback;
import com.bradaza.officialad.config.GCContent;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

/**
 * 广点通激励视频，广告位ID取 GCContent.gdtAdRewardID；加载成功后立即播放。
 */
public class GDTRewardVideo {

    private static GDTRewardVideo INST;

    private RewardVideoAD rewardVideoAD;

    public static GDTRewardVideo getInstance() {
        if (null == INST) {
            INST = new GDTRewardVideo();
        }
        return INST;
    }

    public void showAd(Activity activity, final GCADCallback gcadCallback) {
        rewardVideoAD = new RewardVideoAD(activity, GCContent.gdtAdRewardID, new RewardVideoADListener() {
            // 广告是否已加载，加载前的错误是请求失败，之后的是播放失败
            private boolean adLoaded;
            // 视频是否播放完毕，关闭时据此判断是否未看完
            private boolean videoComplete;

            @Override
            public void onADLoad() {
                adLoaded = true;
                gcadCallback.onAdLoadSuccess();
                // Plays through the field, which this showAd call set just before loadAD.
                rewardVideoAD.showAD();
            }

            @Override
            public void onADShow() {
                gcadCallback.onAdVideoBeginPlay();
                gcadCallback.onAdShown();
            }

            @Override
            public void onADClick() {
                gcadCallback.onAdClicked();
            }

            @Override
            public void onVideoComplete() {
                videoComplete = true;
                gcadCallback.onAdCompleted();
            }

            @Override
            public void onReward() {
                gcadCallback.onRewarded();
            }

            @Override
            public void onADClose() {
                // A close after onVideoComplete sends nothing more; a close before it reports that
                // the video was not finished.
                if (!videoComplete) {
                    gcadCallback.onAdVideoNoCompleteClosed();
                }
            }

            @Override
            public void onError(AdError adError) {
                if (adLoaded) {
                    gcadCallback.onAdError(adError.getErrorCode(), adError.getErrorMsg());
                } else {
                    gcadCallback.onAdLoadFail(adError.getErrorCode(), adError.getErrorMsg());
                }
            }
        });
        rewardVideoAD.loadAD();
    }
}
