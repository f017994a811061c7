/*
 * Listener with three outcomes: success carrying a JSON string, failure, cancel.
 */
package com.bradaza.gcsdk.callback;

/**
 * GCOCallback
 *
 * GC相关接口回调
 */

public interface GCOCallback {

    void onSuccess(String jsonObject);

    void onFail(String errorInfo);

    void onCancel();

}
