package com.bradaza.gcsdk.bean.db;

import com.bradaza.gcsdk.db.annotation.Table;

/**
 * One row of table gc_data_log: a data-analysis log waiting for upload. id is given by the
 * database on insert.
 */
@Table(name = "gc_data_log")
public class GCDbDataLogBean extends GCDbBaseBean {

    /**
     * The name id makes this the INTEGER AUTOINCREMENT key column.
     */
    private int id;

    private String data;
}
