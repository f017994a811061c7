package com.bradaza.gcsdk.bean.db;

import com.bradaza.gcsdk.db.annotation.Table;

/**
 * One row of table gc_crash_log: a crash log waiting for upload, data being the JSON of a
 * GCParamCrashBean. id is given by the database on insert.
 */
@Table(name = "gc_crash_log")
public class GCDbCrashLogBean extends GCDbBaseBean {

    /**
     * Left 0 on a new row, so save lets AUTOINCREMENT choose the id.
     */
    private int id;

    private String data;

    public void setData(String data) {
        this.data = data;
    }
}
