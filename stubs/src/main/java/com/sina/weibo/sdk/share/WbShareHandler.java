// Stand-in for the Weibo SDK's com.sina.weibo.sdk.share.WbShareHandler (not in Maven Central): shareMessage
// keeps the message instead of handing it to Weibo (see getLastMessage()); Weibo's answer comes back to the
// game's onNewIntent and doResultIntent reads it from the intent extra "_weibo_resp_errcode":
// 0 (ERR_OK) success, 1 (ERR_CANCEL) cancel, 2 (ERR_FAIL) failure; an intent without it reports nothing.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WbShareHandler {

    public static final String RESP_ERRCODE = "_weibo_resp_errcode";
    public static final int ERR_OK = 0;
    public static final int ERR_CANCEL = 1;
    public static final int ERR_FAIL = 2;

    private static WeiboMultiMessage lastMessage;

    private boolean registered;

    public WbShareHandler(Activity activity) {
        // Nothing to bind: messages are kept here, not handed to Weibo.
    }

    /**
     * The last message handed to Weibo, or null.
     */
    public static WeiboMultiMessage getLastMessage() {
        return lastMessage;
    }

    /**
     * Succeeds once WbSdk.install has been given the app's AuthInfo.
     */
    public boolean registerApp() {
        registered = WbSdk.getAuthInfo() != null;
        return registered;
    }

    /**
     * clientOnly is ignored here. In the SDK, false lets the share fall back to the web when Weibo
     * is missing.
     */
    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        if (!registered) {
            throw new IllegalStateException("please call WbShareHandler.registerApp() before sharing");
        }
        lastMessage = message;
    }

    public void doResultIntent(Intent intent, WbShareCallback callback) {
        if (intent == null || callback == null) {
            return;
        }
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        switch (extras.getInt(RESP_ERRCODE, -1)) {
            case ERR_OK:
                callback.onWbShareSuccess();
                break;
            case ERR_CANCEL:
                callback.onWbShareCancel();
                break;
            case ERR_FAIL:
                callback.onWbShareFail();
                break;
            default:
                break;
        }
    }
}
