// Stand-in for the QQ Connect SDK's com.tencent.tauth.IUiListener (not in Maven Central):
// the listener a QQ share result is reported to.
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
