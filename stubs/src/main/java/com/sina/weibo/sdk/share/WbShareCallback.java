// Stand-in for the Weibo SDK's com.sina.weibo.sdk.share.WbShareCallback (not in Maven Central):
// the listener a Weibo share result is reported to.
package com.sina.weibo.sdk.share;

public interface WbShareCallback {

    void onWbShareSuccess();

    void onWbShareCancel();

    void onWbShareFail();
}
