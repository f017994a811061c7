package com.bradaza.gcsdk.db;

import android.database.sqlite.SQLiteDatabase;

import com.bradaza.gcsdk.db.table.TableEntity;
import com.bradaza.gcsdk.exception.DbException;

import java.io.File;
import java.util.List;

/**
 * One local SQLite database holding entity tables. Entity classes carry @Table; their fields are
 * the columns, and a field named "id" is the auto-increment key.
 */
public interface GCDbManager {

    /**
     * Changes made through this handle bypass table creation and the manager's record of which
     * tables exist.
     */
    SQLiteDatabase getDatabase();

    /**
     * Inserts the entity, creating its table if needed, and sets the new row's id on its id field
     * when that was unset.
     */
    void save(Object entity) throws DbException;

    /**
     * Deletes the row with the entity's id.
     */
    void delete(Object entity) throws DbException;

    /**
     * Writes the given columns, or all columns when none are named, to the row with the entity's
     * id.
     */
    void update(Object entity, String... updateColumnNames) throws DbException;

    /**
     * 0 when the table does not exist yet.
     */
    long findCount(Class<?> entityType) throws DbException;

    /**
     * The table description of an entity class; the database itself is not touched.
     */
    <T> TableEntity<T> getTable(Class<T> entityType) throws DbException;

    <T> Selector<T> selector(Class<T> entityType) throws DbException;

    /**
     * Runs one SQL statement that returns no rows.
     */
    void execNonQuery(String sql) throws DbException;

    /**
     * A query on one table. A table that does not exist yet has no rows.
     */
    interface Selector<T> {

        /**
         * Keeps only rows where the column compares to the value; op is one of "==" (same as
         * "="), "=", "!=", "<>", "<", "<=", ">", ">=". A second call replaces the first.
         */
        Selector<T> where(String columnName, String op, Object value);

        /**
         * The first matching row, or null.
         */
        T findFirst() throws DbException;

        /**
         * Every matching row in row order; empty when none.
         */
        List<T> findAll() throws DbException;
    }

    /**
     * Receives the manager before the version check, so it runs before any upgrade.
     */
    interface DbOpenListener {
        void onDbOpened(GCDbManager db);
    }

    /**
     * Not called for a new file. After it returns, the file's version is set to newVersion. A
     * lower dbVersion also calls it, with newVersion below oldVersion.
     */
    interface DbUpgradeListener {
        void onUpgrade(GCDbManager db, int oldVersion, int newVersion);
    }

    /**
     * Where the database file lives (dbDir/dbName), its version and its listeners.
     */
    class GCDaoConfig {

        /**
         * The file is new File(dbDir, dbName). Only the first config for a given file takes
         * effect.
         */
        private String dbName;
        private File dbDir;
        /**
         * Compared with the file's stored version on every open. Raise it to have the upgrade
         * listener run once.
         */
        private int dbVersion = 1;
        private DbOpenListener dbOpenListener;
        private DbUpgradeListener dbUpgradeListener;

        public GCDaoConfig() {
        }

        public String getDbName() {
            return dbName;
        }

        public GCDaoConfig setDbName(String dbName) {
            this.dbName = dbName;
            return this;
        }

        public File getDbDir() {
            return dbDir;
        }

        public GCDaoConfig setDbDir(File dbDir) {
            this.dbDir = dbDir;
            return this;
        }

        public int getDbVersion() {
            return dbVersion;
        }

        public GCDaoConfig setDbVersion(int dbVersion) {
            this.dbVersion = dbVersion;
            return this;
        }

        public DbOpenListener getDbOpenListener() {
            return dbOpenListener;
        }

        /**
         * Called each time the database is opened, before any other use.
         */
        public GCDaoConfig setDbOpenListener(DbOpenListener dbOpenListener) {
            this.dbOpenListener = dbOpenListener;
            return this;
        }

        public DbUpgradeListener getDbUpgradeListener() {
            return dbUpgradeListener;
        }

        /**
         * Called when an existing database file has another version than dbVersion.
         */
        public GCDaoConfig setDbUpgradeListener(DbUpgradeListener dbUpgradeListener) {
            this.dbUpgradeListener = dbUpgradeListener;
            return this;
        }
    }
}
