/*
 * Adapts the Tencent UI listener to GCShareCallback under the platform name tencent, as one shared
 * instance. Completion ignores the returned object. Errors pass the SDK's own error code and
 * message through, so failure codes here can differ from the default 1.
 */
package com.bradaza.share.callback;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class TencentShareCallback implements IUiListener {
    private static TencentShareCallback INST;

    private TencentShareCallback() {}

    public static TencentShareCallback getInstance() {
        if (INST == null) {
            INST = new TencentShareCallback();
        }
        return INST;
    }

    public void onComplete(Object o) {
        GCShareCallback.getInstance().onSuccess("tencent");
    }

    public void onError(UiError uiError) {
        GCShareCallback.getInstance().onFailed(uiError.errorCode, uiError.errorMessage, "tencent");
    }

    public void onCancel() {
        GCShareCallback.getInstance().onCancel("tencent");
    }
}
