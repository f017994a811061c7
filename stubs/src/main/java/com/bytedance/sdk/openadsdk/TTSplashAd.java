// Stand-in for the Pangle (穿山甲 / Chuanshanjia) ad SDK's com.bytedance.sdk.openadsdk.TTSplashAd
// (an interface in the SDK): a placeholder splash ad. Its view is a coloured "AD" text (tag "ad",
// clicking it reports onAdClicked) with a skip button (tag "ad_skip", reports onAdSkip). Once the view
// is attached to a window the ad reports onAdShow and counts down COUNTDOWN_MILLIS on the main Looper,
// then reports onAdTimeOver.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import gcstandin.ads.PlaceholderAd;

public class TTSplashAd {

    /** How long the splash ad stays before it reports onAdTimeOver. */
    public static final long COUNTDOWN_MILLIS = 5000;
    /** The interaction type reported with show and click: the ad opens a landing page. */
    private static final int INTERACTION_TYPE_LANDING_PAGE = 3;

    private final Handler handler;
    private final FrameLayout splashView;
    private AdInteractionListener listener;

    private final Runnable timeOver = new Runnable() {
        @Override
        public void run() {
            listener.onAdTimeOver();
        }
    };

    TTSplashAd(Context context, Handler handler) {
        this.handler = handler;
        splashView = PlaceholderAd.view(context, Color.rgb(255, 140, 0),
                v -> listener.onAdClicked((View) v.getParent(), INTERACTION_TYPE_LANDING_PAGE),
                "ad_skip", "跳过", v -> {
                    handler.removeCallbacks(timeOver);
                    listener.onAdSkip();
                });
        splashView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                listener.onAdShow(splashView, INTERACTION_TYPE_LANDING_PAGE);
                TTSplashAd.this.handler.postDelayed(timeOver, COUNTDOWN_MILLIS);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                TTSplashAd.this.handler.removeCallbacks(timeOver);
            }
        });
    }

    public View getSplashView() {
        return splashView;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
