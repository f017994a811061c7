// Stand-in for the GDT (广点通 / Tencent ads) SDK's com.qq.e.comm.util.AdError: the code and message
// an ad reports through onNoAD / onError.
package com.qq.e.comm.util;

public class AdError {

    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
