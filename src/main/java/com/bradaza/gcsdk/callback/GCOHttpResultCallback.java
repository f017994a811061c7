/*
 * HTTP result listener: result string on success, error message on failure.
 */
package com.bradaza.gcsdk.callback;

/**
 * GCOHttpResultCallback
 */

public interface GCOHttpResultCallback {

    void onSuccess(String result);

    void onFailed(String errorMsg);

}
