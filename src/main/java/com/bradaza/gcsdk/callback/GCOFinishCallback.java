/*
 * Completion listener: success delivers a Gson JsonObject, failure carries no detail.
 */
package com.bradaza.gcsdk.callback;

import com.google.gson.JsonObject;

/**
 * GCOFinishCallback
 */

public interface GCOFinishCallback {

    void onFinish(JsonObject jsonObject);

    void onFailed();

}
