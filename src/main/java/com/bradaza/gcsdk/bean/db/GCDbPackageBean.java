package com.bradaza.gcsdk.bean.db;

import com.bradaza.gcsdk.db.annotation.Table;

/**
 * One row of table gc_package_log: a packaging log waiting for upload. id is given by the
 * database on insert.
 */
@Table(name = "gc_package_log")
public class GCDbPackageBean extends GCDbBaseBean {

    /**
     * A zero id on save is left to AUTOINCREMENT and set afterwards.
     */
    private int id;

    private String data;
}
