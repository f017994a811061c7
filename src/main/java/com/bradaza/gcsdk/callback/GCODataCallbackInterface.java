/*
 * Two-outcome listener: a response string on success, an error string otherwise.
 */
package com.bradaza.gcsdk.callback;

/**
 * GCODataCallbackInterface
 *
 * 数据回调接口
 */

public interface GCODataCallbackInterface {

    void onSuccess(String response);

    void onFailed(String error);

}
