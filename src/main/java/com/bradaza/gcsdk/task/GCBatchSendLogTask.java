/*
 * Background task that reads every stored crash-log row from the local database. It hands each row
 * to its own GCSendLogToServerTask on a fixed thread pool sized by SEND_LOG_THREAD_COUNT. It
 * returns early when there is no network connection or no crash URL, and its completion callbacks
 * do nothing.
 */
package com.bradaza.gcsdk.task;

import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;

import com.bradaza.gcsdk.bean.db.GCDbCrashLogBean;
import com.bradaza.gcsdk.bean.db.GCDbThreadBean;
import com.bradaza.gcsdk.config.GCOSysConfig;
import com.bradaza.gcsdk.db.GCDbHelper;
import com.bradaza.gcsdk.exception.DbException;
import com.bradaza.gcsdk.helper.GCUrlHelper;
import com.bradaza.gcsdk.utils.GCLogUtil;
import com.bradaza.gcsdk.utils.GCNetworkUtil;
import com.bradaza.gcsdk.utils.GCThreadUtil;

import java.util.ArrayList;
import java.util.List;

public class GCBatchSendLogTask extends GCThreadUtil.Task {
    @Nullable
    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public Object doInBackground() throws Throwable {
        if (!GCNetworkUtil.isConnected() || GCUrlHelper.GET_CRASH_URL() == null) {
            return null;
        }
        // Starting with an empty list means a DbException leaves nothing to send; the null check
        // below also covers findAll returning null.
        List<GCDbCrashLogBean> gcDbCrashLogBeanList = new ArrayList<>();
        try {
            gcDbCrashLogBeanList = GCDbHelper.getDb().selector(GCDbCrashLogBean.class).findAll();
        } catch (DbException e) {
            GCLogUtil.e(GCOSysConfig.TAG, e);
        }
        if (gcDbCrashLogBeanList != null && !gcDbCrashLogBeanList.isEmpty()) {
            for (GCDbCrashLogBean gcDbCrashLogBean : gcDbCrashLogBeanList) {
                // Tagging each row with the crash type is what makes the send task pick the crash
                // URL and key.
                GCDbThreadBean gcDbThreadBeanCarshLog = new GCDbThreadBean();
                gcDbThreadBeanCarshLog.setSendLogType(GCOSysConfig.SEND_LOG_TYPE_CRASH);
                gcDbThreadBeanCarshLog.setGcDbBaseBean(gcDbCrashLogBean);
                // One upload task is queued per row, so rows are sent one by one, not merged into
                // a single request.
                GCThreadUtil.executeByFixed(GCOSysConfig.SEND_LOG_THREAD_COUNT, new GCSendLogToServerTask(gcDbThreadBeanCarshLog));
            }
        }
        return null;
    }

    @Override
    public void onSuccess(@Nullable Object result) { }

    @Override
    public void onCancel() { }

    @Override
    public void onFail(Throwable t) { }
}
