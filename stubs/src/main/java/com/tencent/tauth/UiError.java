// Stand-in for the QQ Connect SDK's com.tencent.tauth.UiError (not in Maven Central):
// the error a failed QQ share reports.
package com.tencent.tauth;

public class UiError {

    public int errorCode;
    public String errorMessage;

    public UiError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
