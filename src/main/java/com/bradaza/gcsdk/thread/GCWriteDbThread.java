/*
 * Applies queued database writes on a single background thread; each GCDbThreadBean carries an
 * action type and a record to insert, delete or update. It uses the same handshake as the send
 * thread: getInstance creates and starts the thread once, addEnqueue queues an item and notifies
 * only when the worker has cleared isRunning, and run drains the queue under lock before waiting.
 * Because one thread consumes a FIFO queue, writes are applied in the order they were enqueued.
 */
package com.bradaza.gcsdk.thread;

import android.os.Build;
import android.support.annotation.RequiresApi;

import com.bradaza.gcsdk.bean.db.GCDbBaseBean;
import com.bradaza.gcsdk.bean.db.GCDbSequenceBean;
import com.bradaza.gcsdk.bean.db.GCDbThreadBean;
import com.bradaza.gcsdk.config.GCOCodeMsgConfig;
import com.bradaza.gcsdk.config.GCOSysConfig;
import com.bradaza.gcsdk.db.GCDbHelper;
import com.bradaza.gcsdk.db.table.TableEntity;
import com.bradaza.gcsdk.exception.DbException;
import com.bradaza.gcsdk.utils.GCLogUtil;

import java.util.concurrent.ConcurrentLinkedQueue;

//写Db线程
public class GCWriteDbThread extends Thread {

    // 用单例模式,防止多次创建实例

    private static GCWriteDbThread instance = null;

    private Object lock = new Object();

    private ConcurrentLinkedQueue<GCDbThreadBean> mQueue = new ConcurrentLinkedQueue<>();

    /**
     * Starts true so that items queued before the first pass are drained by that pass without
     * needing a notify.
     */
    private boolean isRunning = true;


    GCWriteDbThread() {

    }

    public static synchronized GCWriteDbThread getInstance() {
        if (instance == null) {
            synchronized (GCWriteDbThread.class) {
                if (instance == null) {
                    instance = new GCWriteDbThread();
                    instance.start();
                }
            }
        }
        return instance;
    }

    public void addEnqueue(GCDbThreadBean gcDbThreadBean) {

        mQueue.add(gcDbThreadBean);

        // The worker keeps lock from its final empty check until wait, so a late add blocks here,
        // then sees false and wakes it.
        synchronized (lock) {
            if (!isRunning) {
                lock.notify();
            }
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void run() {

        while (true) {
            synchronized (lock) {
                isRunning = true;

                while (!mQueue.isEmpty()) {
                    // A DbException from one item is logged and the loop moves on, so that write
                    // is lost but later ones still run.
                    try {
                        handleLog(mQueue.poll());
                    } catch (DbException e) {
                        GCLogUtil.eTag(GCOSysConfig.TAG, e);
                    }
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
     * The action type is compared with equals, so it must be non-null.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void handleLog(GCDbThreadBean gcDbThreadBean) throws DbException {
        //写Db

        if (gcDbThreadBean.getActionType().equals(GCOSysConfig.SQLITE_ACTION_INSERT)) {

            //添加
            GCDbHelper.getDb()
                    .save(gcDbThreadBean.getGcDbBaseBean());

        } else if (gcDbThreadBean.getActionType().equals(GCOSysConfig.SQLITE_ACTION_DELETE)) {

            //删除
            GCDbHelper.getDb()
                    .delete(gcDbThreadBean.getGcDbBaseBean());
            // After a delete, counts the rows left in that record's table. When the table is empty
            // and its sqlite_sequence entry exceeds SQLITE_CLEAR_THRESHOLD, the entry is removed
            // so SQLite AUTOINCREMENT ids start again from 1. For example, with a threshold of
            // 1000 and seq 1500, the entry is removed; with seq 800, it is kept.
            Long countTable = GCDbHelper.getDb().findCount(gcDbThreadBean.getGcDbBaseBean().getClass());

            if (countTable == 0) {
                // The table entity's toString is used as the name, so it must equal the name
                // stored in sqlite_sequence for the lookup and delete to match.
                TableEntity<? extends GCDbBaseBean> tableName = GCDbHelper.getDb().getTable(gcDbThreadBean.getGcDbBaseBean().getClass());

                GCDbSequenceBean gcDbSequenceBean = GCDbHelper.getDb()
                        .selector(GCDbSequenceBean.class)
                        .where("name", "==", tableName.toString())
                        .findFirst();

                if (gcDbSequenceBean != null) {
                    if (gcDbSequenceBean.getSeq().intValue() > GCOSysConfig.SQLITE_CLEAR_THRESHOLD.intValue()) {
                        //sqlite_sequence表清0
                        GCDbHelper.getDb().execNonQuery("DELETE " + " FROM " + "sqlite_sequence" + " where name='" + tableName.toString() + "'");
                        GCLogUtil.d(String.format(GCOCodeMsgConfig.SQLITE_RESET_SEQ_MSG, tableName.toString()));
                    }
                }


            }

        } else if (gcDbThreadBean.getActionType().equals(GCOSysConfig.SQLITE_ACTION_UPDATE)) {

            //更新
            GCDbHelper.getDb().update(gcDbThreadBean.getGcDbBaseBean());

        } else {

            // An unknown action is logged and the record is not written.
            GCLogUtil.eTag(GCOSysConfig.TAG, GCOCodeMsgConfig.WRITE_LOG_FILE_TYPE_ERROR_MSG);
        }

    }
}
