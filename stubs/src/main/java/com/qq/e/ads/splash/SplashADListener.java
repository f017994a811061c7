// Stand-in for the GDT (广点通 / Tencent ads) SDK's com.qq.e.ads.splash.SplashADListener: the splash
// ad events the stand-in SplashAD reports, on the main thread.
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

/**
 * The SDK's listener also has onADTick and onADExposure. This stub leaves them out.
 */
public interface SplashADListener {
    void onADLoaded(long expireTimestamp);

    void onADPresent();

    void onADClicked();

    void onADDismissed();

    void onNoAD(AdError adError);
}
