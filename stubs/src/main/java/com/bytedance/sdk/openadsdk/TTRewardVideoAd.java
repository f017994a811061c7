// Stand-in for the Pangle (穿山甲 / Chuanshanjia) ad SDK's com.bytedance.sdk.openadsdk.TTRewardVideoAd
// (an interface in the SDK): a placeholder reward video. showRewardVideoAd lays a full-screen coloured
// "AD" view over the activity's content (the SDK opens its own activity): it reports onAdShow, "plays"
// for VIDEO_MILLIS on the main Looper, then reports onVideoComplete and onRewardVerify. Clicking the
// "AD" text (tag "ad") reports onAdVideoBarClick; the close button (tag "ad_close") removes the ad and
// reports onAdClose, before the end without completion or reward.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import gcstandin.ads.PlaceholderAd;

public class TTRewardVideoAd {

    /** How long the placeholder video plays. */
    public static final long VIDEO_MILLIS = 15000;

    private final Handler handler;
    private RewardAdInteractionListener listener;

    private final Runnable videoEnd = new Runnable() {
        @Override
        public void run() {
            listener.onVideoComplete();
            // no reward name or amount was set on the AdSlot
            listener.onRewardVerify(true, 0, null);
        }
    };

    TTRewardVideoAd(Handler handler) {
        this.handler = handler;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        final ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        content.addView(PlaceholderAd.view(activity, Color.rgb(255, 140, 0), v -> listener.onAdVideoBarClick(),
                "ad_close", "×", v -> {
                    handler.removeCallbacks(videoEnd);
                    content.removeView((View) v.getParent());
                    listener.onAdClose();
                }), PlaceholderAd.fill());
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdShow();
                handler.postDelayed(videoEnd, VIDEO_MILLIS);
            }
        });
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);
    }
}
