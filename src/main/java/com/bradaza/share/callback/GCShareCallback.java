/*
 * Turns share results from each platform listener into one JSON message string. It forwards that
 * string to the single GCInterfaceCallback stored by setInterfaceCallback. TencentShareCallback
 * and SinaShareCallback call the onSuccess, onCancel and onFailed overloads with their platform
 * name. The short overloads fill in the default codes 0, 2 and 1. If no callback has been set, the
 * result is only logged.
 */
package com.bradaza.share.callback;

import com.bradaza.gcframework.callback.GCInterfaceCallback;
import com.bradaza.share.utils.GCShareLogUtil;

public class GCShareCallback {

    private static GCShareCallback INST;

    /**
     * Filled with code, message and shareType, in that order. For example, onSuccess("sina") gives
     * {"code":0,"message":"C:分享成功","data":{"shareType":"sina"}}.
     */
    private String FORMAT_MSG = "{\"code\":%d,\"message\":\"%s\",\"data\":{\"shareType\":\"%s\"}}";

    /**
     * Only one listener is held. A later setInterfaceCallback replaces the earlier one for every
     * platform.
     */
    private GCInterfaceCallback interfaceCallback;

    private GCShareCallback () {}

    public static final synchronized GCShareCallback getInstance() {
        if (INST == null) {
            INST = new GCShareCallback();
        }
        return INST;
    }

    public GCInterfaceCallback getInterfaceCallback() {
        return interfaceCallback;
    }

    public void setInterfaceCallback(GCInterfaceCallback interfaceCallback) {
        this.interfaceCallback = interfaceCallback;
    }

    public TencentShareCallback getTencentShareCallback() {
        return TencentShareCallback.getInstance();
    }

    public SinaShareCallback getSinaShareCallback() {
        return SinaShareCallback.getInstance();
    }

    /**
     *    分享成功,默认code为0，msg为C:分享成功
     *
     * @param shareType 分享的平台 tencent、sina
     */
    public void onSuccess(int code, String shareType) {
        String msg = "C:分享成功";
        String resultMsg = String.format(FORMAT_MSG, code, msg, shareType);
        if (null != interfaceCallback) {
            interfaceCallback.onSuccess(resultMsg);
        } else {
            GCShareLogUtil.d("Callback is null");
        }
    }
    public void onSuccess(String shareType) {
        int code = 0;
        onSuccess(code, shareType);
    }


    /**
     *    分享取消,默认code为2，msg为C:取消分享
     *
     * @param shareType 分享的平台 tencent、sina
     */
    public void onCancel(int code, String shareType) {
        String msg = "C:取消分享";
        String resultMsg = String.format(FORMAT_MSG, code, msg, shareType);
        if (null != interfaceCallback) {
            interfaceCallback.onCancel(resultMsg);
        } else {
            GCShareLogUtil.d("Callback is null");
        }
    }
    public void onCancel( String shareType) {
        int code = 2;
        onCancel(code, shareType);
    }

    /**
     *    分享失败,默认code为1，msg为C:分享失败|+msg（如果有）
     *
     * @param shareType 分享的平台 tencent、sina
     */
    public void onFailed(int code, String msg, String shareType) {
        String reqMsg;
        // A null or empty msg gives just the base text. Otherwise msg is appended after a bar, so
        // "net" becomes C:分享失败|net.
        if (msg != null && !"".equals(msg)) {
            reqMsg = "C:分享失败|"+msg;
        } else {
            reqMsg = "C:分享失败";
        }
        String resultMsg = String.format(FORMAT_MSG, code, reqMsg, shareType);
        if (null != interfaceCallback) {
            interfaceCallback.onFailed(resultMsg);
        } else {
            GCShareLogUtil.d("Callback is null");
        }
    }
    /**
     * Keeps the caller's code but sends no detail text.
     */
    public void onFailed(int code, String shareType) {
        onFailed(code, "", shareType);
    }
    public void onFailed(String msg, String shareType) {
        int code = 1;
        onFailed(code, msg, shareType);
    }
    public void onFailed(String shareType) {
        int code = 1;
        onFailed(code, "", shareType);
    }

}
