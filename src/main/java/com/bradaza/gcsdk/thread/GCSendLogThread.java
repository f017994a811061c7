/*
 * Runs a single background worker thread that takes log-type strings from a queue and, for each
 * one, reads the matching stored records from the database and hands every record to a fixed
 * thread pool for upload. Callers get the thread through getInstance, which creates and starts it
 * on first use, and then call addEnqueue. The worker's run loop drains the queue while holding
 * lock, clears isRunning and waits until addEnqueue notifies it. The queue and isRunning are
 * shared between the callers and the worker. When the network is not connected, handleLog does
 * nothing, so the polled type is dropped without sending.
 */
package com.bradaza.gcsdk.thread;

import android.os.Build;
import android.support.annotation.RequiresApi;

import com.bradaza.gcsdk.bean.db.GCDbCrashLogBean;
import com.bradaza.gcsdk.bean.db.GCDbDataLogBean;
import com.bradaza.gcsdk.bean.db.GCDbPackageBean;
import com.bradaza.gcsdk.bean.db.GCDbThreadBean;
import com.bradaza.gcsdk.config.GCOCodeMsgConfig;
import com.bradaza.gcsdk.config.GCOSysConfig;
import com.bradaza.gcsdk.db.GCDbHelper;
import com.bradaza.gcsdk.exception.DbException;
import com.bradaza.gcsdk.task.GCSendLogToServerTask;
import com.bradaza.gcsdk.utils.GCLogUtil;
import com.bradaza.gcsdk.utils.GCNetworkUtil;
import com.bradaza.gcsdk.utils.GCThreadUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

//发送log线程
@RequiresApi(api = Build.VERSION_CODES.KITKAT)
public class GCSendLogThread extends Thread {

    // 用单例模式,防止多次创建实例

    private static GCSendLogThread instance = null;

    /**
     * Monitor that the worker waits on and that addEnqueue notifies; reads and writes of isRunning
     * happen only while it is held.
     */
    private Object lock = new Object();

    /**
     * Holds pending log types; it is a non-blocking queue, so addEnqueue can add to it without
     * taking lock.
     */
    private ConcurrentLinkedQueue<String> mQueue = new ConcurrentLinkedQueue<>();

    /**
     * True while run is draining the queue. It starts true so that items added before the worker
     * first takes the lock are picked up by its first pass instead of by a notify.
     */
    private boolean isRunning = true;




    GCSendLogThread() {

    }

    /**
     * The method is already synchronized, so the inner check runs under two locks; the thread is
     * started only once, right after it is first created.
     */
    public static synchronized GCSendLogThread getInstance() {
        if (instance == null) {
            synchronized (GCSendLogThread.class) {
                if (instance == null) {
                    instance = new GCSendLogThread();
                    instance.start();
                }
            }
        }
        return instance;
    }

    public void addEnqueue(String logType) {

        mQueue.add(logType);

        // The worker holds lock from its last isEmpty check through to wait. An item added at that
        // moment makes this block wait for the lock, see isRunning false once wait releases it,
        // and notify, so the item is not left waiting for a later call.
        synchronized (lock) {
            if (!isRunning) {
                lock.notify();
            }
        }
    }


    @Override
    public void run() {

        // Loops forever: each pass drains the queue and then sleeps until notified. An interrupt
        // is logged and simply starts another pass.
        while (true) {
            synchronized (lock) {
                isRunning = true;

                while (!mQueue.isEmpty()) {
                    // handleLog runs with lock held, so addEnqueue callers block at their
                    // synchronized block until the whole queue is drained; only the database reads
                    // happen here, while uploads run on the pool.
                    handleLog(mQueue.poll());
                }

                isRunning = false;

                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    //线程异常
                    GCLogUtil.e(GCOSysConfig.TAG, e);
                }
            }

        }

    }

    /**
     * Data and crash types submit every stored row, the package type submits only the first row,
     * and any other type logs an error. Each record is wrapped in a GCDbThreadBean tagged with its
     * type and passed to a GCSendLogToServerTask on a pool sized by SEND_LOG_THREAD_COUNT.
     * dataType must be non-null because equals is called on it.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void handleLog(String dataType) {
        //发送log
        if (GCNetworkUtil.isConnected()) {

            if (dataType.equals(GCOSysConfig.SEND_LOG_TYPE_DATA)) {
                //发送data_log
                List<GCDbDataLogBean> gcDbDataLogBeanList = new ArrayList<>();

                // If the query throws, the exception is logged and the list stays empty, so
                // nothing is sent; the null check below covers a query that returns null.
                try {
                    gcDbDataLogBeanList = GCDbHelper.getDb()
                            .selector(GCDbDataLogBean.class)
                            .findAll();
                } catch (DbException e) {
                    GCLogUtil.e(GCOSysConfig.TAG, e);
                }

                if (gcDbDataLogBeanList != null && !gcDbDataLogBeanList.isEmpty()) {

                    // No rows are removed here, so whether a row is read again on the next enqueue
                    // of this type depends on what happens after its upload task.
                    for (GCDbDataLogBean gcDbDataLogBean : gcDbDataLogBeanList) {

                        GCDbThreadBean gcDbThreadBeanDataLog = new GCDbThreadBean();
                        gcDbThreadBeanDataLog.setSendLogType(GCOSysConfig.SEND_LOG_TYPE_DATA);
                        gcDbThreadBeanDataLog.setGcDbBaseBean(gcDbDataLogBean);

                        GCThreadUtil.executeByFixed(GCOSysConfig.SEND_LOG_THREAD_COUNT,
                                new GCSendLogToServerTask(gcDbThreadBeanDataLog));

                    }
                }

            } else if (dataType.equals(GCOSysConfig.SEND_LOG_TYPE_CRASH)) {
                //发送crash_log
                List<GCDbCrashLogBean> gcDbCrashLogBeanList = new ArrayList<>();

                try {
                    gcDbCrashLogBeanList = GCDbHelper.getDb()
                            .selector(GCDbCrashLogBean.class)
                            .findAll();
                } catch (DbException e) {
                    GCLogUtil.e(GCOSysConfig.TAG, e);
                }

                if (gcDbCrashLogBeanList != null && !gcDbCrashLogBeanList.isEmpty()) {

                    for (GCDbCrashLogBean gcDbCrashLogBean : gcDbCrashLogBeanList) {

                        GCDbThreadBean gcDbThreadBeanCarshLog = new GCDbThreadBean();
                        gcDbThreadBeanCarshLog.setSendLogType(GCOSysConfig.SEND_LOG_TYPE_CRASH);
                        gcDbThreadBeanCarshLog.setGcDbBaseBean(gcDbCrashLogBean);


                        GCThreadUtil.executeByFixed(GCOSysConfig.SEND_LOG_THREAD_COUNT,
                                new GCSendLogToServerTask(gcDbThreadBeanCarshLog));

                    }
                }
            } else if (dataType.equals(GCOSysConfig.SEND_LOG_TYPE_PACKAGE)) {

                //发送package_log
                GCDbPackageBean gcDbPackageBean = null;

                // findFirst reads a single row, so at most one package record is sent for each
                // enqueue.
                try {
                    gcDbPackageBean = GCDbHelper.getDb()
                            .selector(GCDbPackageBean.class)
                            .findFirst();
                } catch (DbException e) {
                    GCLogUtil.e(GCOSysConfig.TAG, e);
                }

                if (gcDbPackageBean != null) {

                    GCDbThreadBean gcDbThreadPackage = new GCDbThreadBean();
                    gcDbThreadPackage.setSendLogType(GCOSysConfig.SEND_LOG_TYPE_PACKAGE);
                    gcDbThreadPackage.setGcDbBaseBean(gcDbPackageBean);


                    GCThreadUtil.executeByFixed(GCOSysConfig.SEND_LOG_THREAD_COUNT,
                            new GCSendLogToServerTask(gcDbThreadPackage));

                }

            } else {
                // An unknown type is logged and dropped.
                GCLogUtil.eTag(GCOSysConfig.TAG, GCOCodeMsgConfig.WRITE_LOG_FILE_TYPE_ERROR_MSG);
            }

        }
    }

}
