package com.bradaza.gcsdk.db.sqlite;

/**
 * SQLite column types; each name is the type as written in CREATE TABLE.
 */
public enum ColumnDbType {
    /**
     * Column maps int and long to INTEGER and String to TEXT.
     */
    INTEGER, REAL, TEXT, BLOB
}
