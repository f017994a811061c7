// Stand-in for the GDT (广点通 / Tencent ads) SDK's com.qq.e.ads.rewardvideo.RewardVideoAD: a placeholder
// reward video. loadAD "loads" it on the main Looper and reports onADLoad; without an app id
// (GDTADManager.initWith) or with an empty pos id it reports onError instead, as the network refuses an
// unknown app or ad slot. showAD lays a full-screen coloured "AD" view over the activity's content (the
// SDK opens its own activity): it reports onADShow, "plays" for VIDEO_MILLIS on the main Looper, then
// reports onVideoComplete and onReward. Clicking the "AD" text (tag "ad") reports onADClick; the close
// button (tag "ad_close") removes the ad and reports onADClose, before the end without completion or
// reward. A loaded ad shows once; showAD without one reports onError.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

import gcstandin.ads.PlaceholderAd;

public class RewardVideoAD {

    /** How long the placeholder video plays. */
    public static final long VIDEO_MILLIS = 15000;
    /** Error codes the stand-in reports for a refused app id or ad slot, and for a show without an ad. */
    private static final int ERROR_CODE_PARAM = 4001;
    private static final int ERROR_CODE_NOT_LOADED = 4014;

    private final Context context;
    private final String posId;
    private final RewardVideoADListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean loaded;

    private final Runnable videoEnd = new Runnable() {
        @Override
        public void run() {
            listener.onVideoComplete();
            listener.onReward();
        }
    };

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(GDTADManager.getInstance().getAppId())) {
                    listener.onError(new AdError(ERROR_CODE_PARAM, "app id is empty"));
                    return;
                }
                if (TextUtils.isEmpty(posId)) {
                    listener.onError(new AdError(ERROR_CODE_PARAM, "pos id is empty"));
                    return;
                }
                loaded = true;
                listener.onADLoad();
            }
        });
    }

    /** Shows over the content of the Activity given as context. */
    public void showAD() {
        if (!loaded) {
            listener.onError(new AdError(ERROR_CODE_NOT_LOADED, "no loaded ad to show"));
            return;
        }
        loaded = false;
        final ViewGroup content = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
        content.addView(PlaceholderAd.view(context, Color.rgb(30, 144, 255), v -> listener.onADClick(),
                "ad_close", "×", v -> {
                    handler.removeCallbacks(videoEnd);
                    content.removeView((View) v.getParent());
                    listener.onADClose();
                }), PlaceholderAd.fill());
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onADShow();
                handler.postDelayed(videoEnd, VIDEO_MILLIS);
            }
        });
    }
}
