// Stand-in for the Weibo SDK's com.sina.weibo.sdk.WbSdk (not in Maven Central): asks the PackageManager
// whether Weibo (com.sina.weibo) is installed and keeps the app's AuthInfo.
package com.sina.weibo.sdk;

import android.content.Context;
import android.content.pm.PackageManager;

import com.sina.weibo.sdk.auth.AuthInfo;

public class WbSdk {

    private static final String WEIBO_PACKAGE = "com.sina.weibo";

    private static AuthInfo authInfo;

    public static boolean isWbInstall(Context context) {
        try {
            context.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void install(Context context, AuthInfo authInfo) {
        WbSdk.authInfo = authInfo;
    }

    /**
     * The AuthInfo given to install, or null before it.
     */
    public static AuthInfo getAuthInfo() {
        return authInfo;
    }
}
