/*
 * Shows a full-screen splash ad in its own activity and passes the ad's events on to a callback
 * supplied by the caller. start stores the callback in a static field and launches the activity.
 * onCreate inflates a layout found by name, then requests the ad with the slot id from GCContent
 * and a 3000 ms timeout. When the ad loads, its view replaces whatever the container holds; a load
 * error, a skip or the end of the countdown each finish the activity. Every listener reads the
 * static field, so start must set it before the activity is created.
 */
package com.bradaza.officialad.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.bradaza.officialad.callback.GCADCallback;
import com.bradaza.officialad.config.GCContent;
import com.bradaza.officialad.controller.ChuanshanjiaAdController;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;

/**
 * 穿山甲开屏广告页面，广告位ID取 GCContent.csjAdSplashID；广告结束（跳过/倒计时结束）或失败时关闭。
 */
public class CSJSplashActivity extends Activity {

    /** 开屏广告请求超时（毫秒） */
    private static final int AD_TIME_OUT = 3000;

    /**
     * Static so that start can hand it over before any instance exists; a later start replaces it
     * for every screen.
     */
    private static GCADCallback gcadCallback;

    private FrameLayout splashContainer;

    public static void start(Activity activity, GCADCallback callback) {
        gcadCallback = callback;
        activity.startActivity(new Intent(activity, CSJSplashActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resources are looked up by name at runtime, so the host app must supply a layout named
        // ttad_splash and a view id splash_container; getIdentifier returns 0 when a name is
        // missing.
        setContentView(getResources().getIdentifier("ttad_splash", "layout", getPackageName()));
        splashContainer = (FrameLayout) findViewById(getResources().getIdentifier("splash_container", "id", getPackageName()));
        loadSplashAd();
    }

    private void loadSplashAd() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(GCContent.csjAdSplashID)
                .build();
        TTAdNative ttAdNative = ChuanshanjiaAdController.getInstance().getTTAdNative(this);
        ttAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                gcadCallback.onAdLoadFail(code, message);
                finish();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                gcadCallback.onAdLoadSuccess();
                // Clicks and shows go to the callback, while a skip or the end of the countdown
                // only closes the screen without notifying it.
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        gcadCallback.onAdClicked();
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        gcadCallback.onAdShown();
                    }

                    @Override
                    public void onAdSkip() {
                        finish();
                    }

                    @Override
                    public void onAdTimeOver() {
                        finish();
                    }
                });
                // Empties the container first so that it holds only the ad view.
                splashContainer.removeAllViews();
                splashContainer.addView(ad.getSplashView());
            }
        }, AD_TIME_OUT);
    }
}
