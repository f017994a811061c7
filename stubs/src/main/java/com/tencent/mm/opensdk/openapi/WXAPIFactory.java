// Stand-in for the WeChat OpenSDK's com.tencent.mm.opensdk.openapi.WXAPIFactory (not in Maven Central):
// the API it makes asks the PackageManager whether WeChat (com.tencent.mm) is installed, and keeps each
// request it accepts instead of handing it to WeChat (see getLastSentReq()).
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.pm.PackageManager;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class WXAPIFactory {

    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    private static BaseReq lastSentReq;

    /**
     * No app id or app signature is checked here.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new WXApi(context);
    }

    /**
     * The last request that an API of this factory sent to WeChat, or null.
     */
    public static BaseReq getLastSentReq() {
        return lastSentReq;
    }

    private static class WXApi implements IWXAPI {
        private final Context context;

        WXApi(Context context) {
            this.context = context;
        }

        /**
         * Registering succeeds when WeChat is installed.
         */
        @Override
        public boolean registerApp(String appId) {
            return isWXAppInstalled();
        }

        @Override
        public boolean isWXAppInstalled() {
            try {
                context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        /**
         * Refused (false) when WeChat is not installed or the request is incomplete.
         */
        @Override
        public boolean sendReq(BaseReq req) {
            if (!isWXAppInstalled() || req == null || !req.checkArgs()) {
                return false;
            }
            lastSentReq = req;
            return true;
        }
    }
}
