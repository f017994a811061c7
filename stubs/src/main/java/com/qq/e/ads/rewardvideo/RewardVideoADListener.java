// Stand-in for the GDT (广点通 / Tencent ads) SDK's com.qq.e.ads.rewardvideo.RewardVideoADListener: the
// reward video events the stand-in RewardVideoAD reports, on the main thread.
package com.qq.e.ads.rewardvideo;

import com.qq.e.comm.util.AdError;

/**
 * The SDK's listener also has onVideoCached and onADExpose. This stub leaves them out.
 */
public interface RewardVideoADListener {
    void onADLoad();

    void onADShow();

    void onADClick();

    void onVideoComplete();

    void onReward();

    void onADClose();

    void onError(AdError adError);
}
