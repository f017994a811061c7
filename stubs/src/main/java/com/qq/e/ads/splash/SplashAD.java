// Stand-in for the GDT (广点通 / Tencent ads) SDK's com.qq.e.ads.splash.SplashAD: instead of asking the
// network, fetchAndShowIn "loads" a placeholder on the main Looper and puts it in the container: a
// coloured "AD" text (tag "ad", clicking it reports onADClicked) with a skip button (tag "ad_skip",
// reports onADDismissed). It reports onADLoaded and onADPresent, counts down COUNTDOWN_MILLIS on the main
// Looper, then reports onADDismissed. Without an app id (GDTADManager.initWith) or with an empty pos id
// the ad is refused through onNoAD, as the network refuses an unknown app or ad slot.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

import gcstandin.ads.PlaceholderAd;

public class SplashAD {

    /** How long the splash ad stays before it reports onADDismissed. */
    public static final long COUNTDOWN_MILLIS = 5000;
    /** How long a loaded ad stays valid. */
    private static final long EXPIRE_MILLIS = 30 * 60 * 1000;
    /** Error code the stand-in reports for a refused app id or ad slot. */
    private static final int ERROR_CODE_PARAM = 4001;

    private final Activity activity;
    private final String posId;
    private final SplashADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable dismiss = new Runnable() {
        @Override
        public void run() {
            listener.onADDismissed();
        }
    };

    /** The placeholder answers at once, so fetchDelay (the fetch timeout) is never reached. */
    public SplashAD(Activity activity, String posId, SplashADListener listener, int fetchDelay) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAndShowIn(final ViewGroup container) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(GDTADManager.getInstance().getAppId())) {
                    listener.onNoAD(new AdError(ERROR_CODE_PARAM, "app id is empty"));
                    return;
                }
                if (TextUtils.isEmpty(posId)) {
                    listener.onNoAD(new AdError(ERROR_CODE_PARAM, "pos id is empty"));
                    return;
                }
                listener.onADLoaded(SystemClock.elapsedRealtime() + EXPIRE_MILLIS);
                container.removeAllViews();
                container.addView(createAdView(), PlaceholderAd.fill());
                listener.onADPresent();
                handler.postDelayed(dismiss, COUNTDOWN_MILLIS);
            }
        });
    }

    private View createAdView() {
        return PlaceholderAd.view(activity, Color.rgb(30, 144, 255), v -> listener.onADClicked(),
                "ad_skip", "跳过", v -> {
                    handler.removeCallbacks(dismiss);
                    listener.onADDismissed();
                });
    }
}
