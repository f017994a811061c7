/*
 * Uploads one stored log entry to the server. The wrapped bean is turned into a Gson JsonObject,
 * and for the crash type its "data" field is encoded with SEND_DATA_KEY and posted as bytes to the
 * crash URL. After a successful response, the bean is marked for delete and queued to
 * GCWriteDbThread, which removes the row. After a failed response, the error is only logged, so
 * the row remains for the next batch. An exception thrown in doInBackground reaches onFail, which
 * reports it through GCErrorLogHelper.
 */
package com.bradaza.gcsdk.task;

import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;

import com.google.gson.JsonObject;
import com.bradaza.gcsdk.bean.db.GCDbThreadBean;
import com.bradaza.gcsdk.callback.GCOHttpResultCallback;
import com.bradaza.gcsdk.config.GCOCodeConfig;
import com.bradaza.gcsdk.config.GCOSysConfig;
import com.bradaza.gcsdk.helper.GCErrorLogHelper;
import com.bradaza.gcsdk.helper.GCGsonHelper;
import com.bradaza.gcsdk.helper.GCHttpHelper;
import com.bradaza.gcsdk.helper.GCUrlHelper;
import com.bradaza.gcsdk.thread.GCWriteDbThread;
import com.bradaza.gcsdk.utils.GCLogUtil;
import com.bradaza.gcsdk.utils.GCNetworkUtil;
import com.bradaza.gcsdk.utils.GCParamsUtil;
import com.bradaza.gcsdk.utils.GCThreadUtil;

public class GCSendLogToServerTask extends GCThreadUtil.Task {
    private GCDbThreadBean gcDbThreadBean;

    public GCSendLogToServerTask(GCDbThreadBean gcDbThreadBean) {
        this.gcDbThreadBean = gcDbThreadBean;
    }

    @Nullable
    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public Object doInBackground() throws Throwable {
        String sendUrl = "";
        // Converting the bean to JSON and back gives field access by name, whatever the bean's
        // concrete class.
        String jsonString = GCGsonHelper.gson().toJson(gcDbThreadBean.getGcDbBaseBean());
        JsonObject jsonObject = GCGsonHelper.gson().fromJson(jsonString, JsonObject.class);
        String secretKey ="";
        // These defaults are replaced only in the crash branch; any other log type leaves sendUrl
        // empty and returns at the next check.
        byte[] byteData = new byte[1024];
        if (gcDbThreadBean.getSendLogType().equals(GCOSysConfig.SEND_LOG_TYPE_CRASH)) {
            sendUrl = GCUrlHelper.GET_CRASH_URL();
            byteData = GCParamsUtil.enParams(GCOSysConfig.SEND_DATA_KEY, jsonObject.get("data").getAsString());
            secretKey = GCOSysConfig.SEND_DATA_KEY;
        }
        // Connectivity is checked again here, so no post is made without a connection.
        if (sendUrl == "" || sendUrl == null || !GCNetworkUtil.isConnected()) {
            return null;
        }
        GCLogUtil.d(sendUrl + "发送日志--->" + gcDbThreadBean.getSendLogType());
        boolean isSendCrashLog = false;
        if (GCOSysConfig.SEND_LOG_TYPE_CRASH.equals(gcDbThreadBean.getSendLogType())) {
            isSendCrashLog = true;
        }
        // The post is asynchronous, so doInBackground returns null before the server answers, and
        // the task's own onSuccess does not mean the upload succeeded.
        GCHttpHelper.getInstance().asyncPostByteData(sendUrl, byteData,secretKey,isSendCrashLog ,new GCOHttpResultCallback() {
            @Override
            public void onFailed(String errorString) {
                GCLogUtil.eTag(GCOSysConfig.TAG, errorString);
            }

            @Override
            public void onSuccess(String dataJsonString) {
                // The row is queued for deletion only after the server reports success.
                gcDbThreadBean.setActionType(GCOSysConfig.SQLITE_ACTION_DELETE);
                GCWriteDbThread.getInstance().addEnqueue(gcDbThreadBean);
            }
        });
        return null;
    }

    @Override
    public void onSuccess(@Nullable Object result) { }

    @Override
    public void onCancel() {}

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void onFail(Throwable t) {
        GCErrorLogHelper.sendErrorLog(GCOCodeConfig.GCSENDLOGTOSERVERTASK_FAILED, t.toString());
    }
}
