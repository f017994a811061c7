/*
 * Adapts the Weibo SDK share listener to GCShareCallback, forwarding success, cancel and failure
 * under the platform name sina. Failure always uses the default code 1 with no detail text,
 * because this SDK callback carries no error data.
 */
package com.bradaza.share.callback;

import com.sina.weibo.sdk.share.WbShareCallback;

public class SinaShareCallback implements WbShareCallback {

    private static SinaShareCallback INST;

    private SinaShareCallback() {}

    public static SinaShareCallback getInstance() {
        if (INST == null) {
            INST = new SinaShareCallback();
        }
        return INST;
    }

    /**
     * 分享成功回调
     */
    @Override
    public void onWbShareSuccess() {
        GCShareCallback.getInstance().onSuccess("sina");
    }

    /**
     * 分享取消回调
     */
    @Override
    public void onWbShareCancel() {
        GCShareCallback.getInstance().onCancel("sina");
    }

    /**
     * 分享失败回调
     */
    @Override
    public void onWbShareFail() {
        GCShareCallback.getInstance().onFailed("sina");
    }

}
