/*
 * Shows a splash ad in its own activity and passes the ad's events to a callback that start stores
 * statically before launch. onCreate inflates a layout and finds a container by name. It then
 * builds a SplashAD with the slot id from GCContent and a 3000 ms fetch timeout, and calls
 * fetchAndShowIn, which loads the ad and places it in one step. The activity finishes when the ad
 * is dismissed or when no ad arrives; the second case also reports a load failure with the SDK's
 * code and message.
 */
package com.bradaza.officialad.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.bradaza.officialad.callback.GCADCallback;
import com.bradaza.officialad.config.GCContent;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

/**
 * 广点通开屏广告页面，广告位ID取 GCContent.gdtAdSplashID；广告关闭或拉取失败时关闭。
 */
public class GDTSplashActivity extends Activity {

    /** 开屏广告拉取超时（毫秒） */
    private static final int AD_TIME_OUT = 3000;

    private static GCADCallback gcadCallback;

    public static void start(Activity activity, GCADCallback callback) {
        gcadCallback = callback;
        activity.startActivity(new Intent(activity, GDTSplashActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lookup is by name, so the host must supply a layout named gdtad_splash and a view id
        // splash_container.
        setContentView(getResources().getIdentifier("gdtad_splash", "layout", getPackageName()));
        FrameLayout splashContainer = (FrameLayout) findViewById(getResources().getIdentifier("splash_container", "id", getPackageName()));
        SplashAD splashAD = new SplashAD(this, GCContent.gdtAdSplashID, new SplashADListener() {
            @Override
            public void onADLoaded(long expireTimestamp) {
                gcadCallback.onAdLoadSuccess();
            }

            @Override
            public void onADPresent() {
                gcadCallback.onAdShown();
            }

            @Override
            public void onADClicked() {
                gcadCallback.onAdClicked();
            }

            @Override
            public void onADDismissed() {
                finish();
            }

            @Override
            public void onNoAD(AdError adError) {
                gcadCallback.onAdLoadFail(adError.getErrorCode(), adError.getErrorMsg());
                finish();
            }
        }, AD_TIME_OUT);
        splashAD.fetchAndShowIn(splashContainer);
    }
}
