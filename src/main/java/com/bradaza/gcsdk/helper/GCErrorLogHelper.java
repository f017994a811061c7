/*
 * Forwards SDK log text to a new GCOCrashPresenter on each call: sendCrashLog always passes code 0
 * with the crash label, while sendErrorLog passes the caller's code with the error label.
 */
package com.bradaza.gcsdk.helper;

import android.os.Build;
import android.support.annotation.RequiresApi;

import com.bradaza.gcsdk.config.GCOSysConfig;
import com.bradaza.gcsdk.presenter.GCOCrashPresenter;

/** sdk崩溃日志 */
public class GCErrorLogHelper {

    // sdk异常
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static void sendCrashLog(String logContent){
        GCOCrashPresenter crashPresenter = new GCOCrashPresenter();
        crashPresenter.handleCrashLog(0,logContent, GCOSysConfig.ERRORLOGLABEL_CRASH);
    }

    // sdk错误
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static void sendErrorLog(int code,String logContent) {
        GCOCrashPresenter crashPresenter = new GCOCrashPresenter();
        crashPresenter.handleCrashLog(code,logContent, GCOSysConfig.ERRORLOGLABEL_ERROR);
    }

}
