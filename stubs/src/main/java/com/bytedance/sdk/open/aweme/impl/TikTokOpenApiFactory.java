// Stand-in for the Douyin open SDK's com.bytedance.sdk.open.aweme.impl.TikTokOpenApiFactory (not in Maven
// Central): the API it makes asks the PackageManager whether Douyin (com.ss.android.ugc.aweme, target
// app 1) is installed, and keeps each share request it accepts instead of handing it to Douyin (see
// getLastShareRequest()).
package com.bytedance.sdk.open.aweme.impl;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.bytedance.sdk.account.bdopen.impl.BDOpenConfig;
import com.bytedance.sdk.open.aweme.api.TiktokOpenApi;
import com.bytedance.sdk.open.aweme.share.Share;

public class TikTokOpenApiFactory {

    public static final int TARGET_APP_AWEME = 1;

    private static final String AWEME_PACKAGE = "com.ss.android.ugc.aweme";

    private static BDOpenConfig config;

    private static Share.Request lastShareRequest;

    public static boolean init(BDOpenConfig config) {
        if (config == null || config.clientKey == null || config.clientKey.length() == 0) {
            return false;
        }
        TikTokOpenApiFactory.config = config;
        return true;
    }

    /**
     * Null until init has been given a client key.
     */
    public static TiktokOpenApi create(Activity activity) {
        if (config == null) {
            return null;
        }
        return new DouyinApi(activity);
    }

    /**
     * The last share request handed to Douyin, or null.
     */
    public static Share.Request getLastShareRequest() {
        return lastShareRequest;
    }

    private static class DouyinApi implements TiktokOpenApi {
        private final Activity activity;

        DouyinApi(Activity activity) {
            this.activity = activity;
        }

        @Override
        public boolean isAppInstalled(int targetApp) {
            if (targetApp != TARGET_APP_AWEME) {
                return false;
            }
            try {
                activity.getPackageManager().getPackageInfo(AWEME_PACKAGE, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        /**
         * Refused (false) when Douyin is not installed or the request has no media.
         */
        @Override
        public boolean share(Share.Request request) {
            if (!isAppInstalled(request.mTargetApp) || request.mMediaContent == null
                    || request.mMediaContent.mMediaObject == null
                    || !request.mMediaContent.mMediaObject.checkArgs()) {
                return false;
            }
            // The request is only kept: no Douyin activity starts, so no share response returns.
            lastShareRequest = request;
            return true;
        }
    }
}
