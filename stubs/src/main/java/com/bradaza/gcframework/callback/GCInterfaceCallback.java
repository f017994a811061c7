// Stand-in for the host framework's com.bradaza.gcframework.callback.GCInterfaceCallback (not to be had):
// the result listener the game passes to the share module.
package com.bradaza.gcframework.callback;

public interface GCInterfaceCallback {

    void onSuccess(String result);

    void onCancel(String result);

    void onFailed(String result);
}
