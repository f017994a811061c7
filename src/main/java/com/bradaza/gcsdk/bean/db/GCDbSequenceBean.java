package com.bradaza.gcsdk.bean.db;

import com.bradaza.gcsdk.db.annotation.Table;

/**
 * One row of SQLite's own sqlite_sequence table: the last id AUTOINCREMENT gave in table name.
 * SQLite makes and fills this table itself; it has no id column.
 */
@Table(name = "sqlite_sequence")
public class GCDbSequenceBean {

    /**
     * With no id field, delete and update throw DbException for this table.
     */
    private String name;

    private Long seq;

    public Long getSeq() {
        return seq;
    }
}
