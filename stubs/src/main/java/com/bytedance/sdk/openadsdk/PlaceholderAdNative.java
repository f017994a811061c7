// Stand-in for the Pangle (穿山甲 / Chuanshanjia) ad SDK's TTAdNative implementation: instead of asking
// the network it "loads" a placeholder ad at once, answering on the main Looper as the SDK does.
// An empty app id (from TTAdSdk.init) or code id is refused through onError, as the network refuses an
// unknown app or ad slot.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

class PlaceholderAdNative implements TTAdNative {

    /** Error codes the stand-in reports for a refused app id / ad slot. */
    static final int ERROR_CODE_INVALID_APP = 40001;
    static final int ERROR_CODE_INVALID_SLOT = 40006;

    private final Context context;
    private final TTAdConfig config;
    private final Handler handler = new Handler(Looper.getMainLooper());

    PlaceholderAdNative(Context context, TTAdConfig config) {
        this.context = context;
        this.config = config;
    }

    /** The placeholder answers at once, so the timeout is never reached. */
    @Override
    public void loadSplashAd(final AdSlot adSlot, final SplashAdListener listener, int timeout) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!refused(adSlot, listener::onError)) {
                    listener.onSplashAdLoad(new TTSplashAd(context, handler));
                }
            }
        });
    }

    @Override
    public void loadRewardVideoAd(final AdSlot adSlot, final RewardVideoAdListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!refused(adSlot, listener::onError)) {
                    listener.onRewardVideoAdLoad(new TTRewardVideoAd(handler));
                }
            }
        });
    }

    /** Reports the network's refusal of an empty app id or code id through onError; true when refused. */
    private boolean refused(AdSlot adSlot, ErrorListener onError) {
        if (TextUtils.isEmpty(config.getAppId())) {
            onError.onError(ERROR_CODE_INVALID_APP, "app id is empty");
            return true;
        }
        if (TextUtils.isEmpty(adSlot.getCodeId())) {
            onError.onError(ERROR_CODE_INVALID_SLOT, "code id is empty");
            return true;
        }
        return false;
    }

    private interface ErrorListener {
        void onError(int code, String message);
    }
}
