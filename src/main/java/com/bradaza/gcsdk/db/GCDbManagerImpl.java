/*
 * Keeps one manager per database file and one TableEntity per entity class, with all SQL built
 * from those descriptions. Writes (save, update) first make the table when it is missing. Reads,
 * counts and delete return early when it is missing. Whether a table exists is cached on its
 * TableEntity once it is found, so sqlite_master is queried only until then. Identifiers are
 * double-quoted and values are bound as ? parameters through compile. Any SQLException is rethrown
 * as DbException.
 */
package com.bradaza.gcsdk.db;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.bradaza.gcsdk.db.table.TableEntity;
import com.bradaza.gcsdk.exception.DbException;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * GCDbManager on one SQLite file. Tables are made on first write with CREATE TABLE IF NOT EXISTS;
 * every value goes into SQL as a bound parameter.
 */
public final class GCDbManagerImpl implements GCDbManager {

    /**
     * One manager per database file, keyed by its absolute path.
     */
    private static final Map<String, GCDbManagerImpl> DAO_MAP = new HashMap<>();

    /**
     * Opened once in the constructor and shared by every method and every Selector of this
     * manager.
     */
    private final SQLiteDatabase database;

    /**
     * Filled by getTable; putIfAbsent there keeps a single TableEntity per class, even when two
     * threads build one at once.
     */
    private final ConcurrentHashMap<Class<?>, TableEntity<?>> tableMap = new ConcurrentHashMap<>();

    private GCDbManagerImpl(File dbFile, GCDaoConfig daoConfig) {
        // The parent directory is made first because SQLite cannot create a file in a missing
        // directory.
        File dbDir = dbFile.getParentFile();
        if (dbDir != null && !dbDir.isDirectory()) {
            dbDir.mkdirs();
        }
        database = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
        // The open listener runs before the version check, so it sees the file still at its old
        // version.
        if (daoConfig.getDbOpenListener() != null) {
            daoConfig.getDbOpenListener().onDbOpened(this);
        }
        // Version 0 is a new file, which has nothing to upgrade.
        int oldVersion = database.getVersion();
        int newVersion = daoConfig.getDbVersion();
        // A new file reports version 0 and is just stamped with newVersion. For a file at 1 with
        // config 2, the listener gets (1, 2) and the version then becomes 2. A lower config
        // version also calls the listener, and the version is set even when no listener exists.
        if (oldVersion != newVersion) {
            if (oldVersion != 0 && daoConfig.getDbUpgradeListener() != null) {
                daoConfig.getDbUpgradeListener().onUpgrade(this, oldVersion, newVersion);
            }
            database.setVersion(newVersion);
        }
    }

    /**
     * Opens the database at dbDir/dbName on the first call for that file; later calls return the
     * same manager.
     */
    public static synchronized GCDbManager getInstance(GCDaoConfig daoConfig) {
        // With a null dbDir the name resolves against the working directory. Because the key is
        // the absolute path, two configs naming the same file share one manager, and a later
        // config's version and listeners are ignored.
        File dbFile = new File(daoConfig.getDbDir(), daoConfig.getDbName());
        String key = dbFile.getAbsolutePath();
        GCDbManagerImpl dao = DAO_MAP.get(key);
        if (dao == null) {
            dao = new GCDbManagerImpl(dbFile, daoConfig);
            DAO_MAP.put(key, dao);
        }
        return dao;
    }

    @Override
    public SQLiteDatabase getDatabase() {
        return database;
    }

    @Override
    public void save(Object entity) throws DbException {
        TableEntity<?> table = getTable(entity.getClass());
        createTableIfNotExists(table);
        TableEntity.Column id = table.getId();
        // An unset id is left to AUTOINCREMENT and read back after the insert.
        boolean autoId = id != null && id.isUnsetId(entity);

        StringBuilder names = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        List<Object> args = new ArrayList<>();
        // Columns follow TableEntity order. For fields id = 0 and data = "x", the SQL is INSERT
        // INTO "t" ("data") VALUES (?) with args ["x"]. The comma test works because each kept
        // column adds exactly one arg.
        for (TableEntity.Column column : table.getColumns()) {
            if (autoId && column == id) {
                continue;
            }
            if (args.size() > 0) {
                names.append(',');
                marks.append(',');
            }
            names.append(quote(column.getName()));
            marks.append('?');
            args.add(column.getColumnValue(entity));
        }
        // DEFAULT VALUES is used when no column is left, for example an entity whose only field is
        // an unset id, since SQL allows no empty column list.
        String sql = args.isEmpty()
                ? "INSERT INTO " + quote(table.getName()) + " DEFAULT VALUES"
                : "INSERT INTO " + quote(table.getName()) + " (" + names + ") VALUES (" + marks + ")";

        long rowId;
        try (SQLiteStatement statement = compile(sql, args)) {
            rowId = statement.executeInsert();
        } catch (SQLException e) {
            throw new DbException(e.getMessage(), e);
        }
        // executeInsert returns -1 when no row was inserted.
        if (rowId == -1) {
            throw new DbException("insert into " + table.getName() + " failed");
        }
        // The row id equals the AUTOINCREMENT key because id is declared INTEGER PRIMARY KEY,
        // which SQLite treats as the rowid.
        if (autoId) {
            id.setAutoIncrementId(entity, rowId);
        }
    }

    @Override
    public void delete(Object entity) throws DbException {
        TableEntity<?> table = getTable(entity.getClass());
        // Deleting from a missing table does nothing, so a null id raises no error here.
        if (!tableIsExists(table)) {
            return;
        }
        List<Object> args = new ArrayList<>();
        args.add(getIdValue(table, entity));
        executeUpdateDelete("DELETE FROM " + quote(table.getName()) + " WHERE " + quote(TableEntity.ID_COLUMN) + "=?", args);
    }

    @Override
    public void update(Object entity, String... updateColumnNames) throws DbException {
        TableEntity<?> table = getTable(entity.getClass());
        // After a fresh create the row cannot exist yet, so the UPDATE changes zero rows without
        // error.
        createTableIfNotExists(table);
        Object idValue = getIdValue(table, entity);

        List<TableEntity.Column> columns = new ArrayList<>();
        // With no names given, every non-id column is written. A name that is not a field makes
        // findColumn throw before any SQL runs.
        if (updateColumnNames == null || updateColumnNames.length == 0) {
            for (TableEntity.Column column : table.getColumns()) {
                if (!column.isId()) {
                    columns.add(column);
                }
            }
        } else {
            for (String name : updateColumnNames) {
                columns.add(findColumn(table, name));
            }
        }

        StringBuilder sql = new StringBuilder("UPDATE ").append(quote(table.getName())).append(" SET ");
        List<Object> args = new ArrayList<>();
        // The id is added last so it binds to the final ?. For example, update(e, "data") gives
        // UPDATE "t" SET "data"=? WHERE "id"=? with args [data, id].
        for (TableEntity.Column column : columns) {
            if (!args.isEmpty()) {
                sql.append(',');
            }
            sql.append(quote(column.getName())).append("=?");
            args.add(column.getColumnValue(entity));
        }
        sql.append(" WHERE ").append(quote(TableEntity.ID_COLUMN)).append("=?");
        args.add(idValue);
        executeUpdateDelete(sql.toString(), args);
    }

    @Override
    public long findCount(Class<?> entityType) throws DbException {
        TableEntity<?> table = getTable(entityType);
        if (!tableIsExists(table)) {
            return 0;
        }
        try {
            return DatabaseUtils.longForQuery(database, "SELECT COUNT(*) FROM " + quote(table.getName()), null);
        } catch (SQLException e) {
            throw new DbException(e.getMessage(), e);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> TableEntity<T> getTable(Class<T> entityType) throws DbException {
        // A class without @Table makes the TableEntity constructor throw DbException, and nothing
        // is cached for it.
        TableEntity<T> table = (TableEntity<T>) tableMap.get(entityType);
        if (table == null) {
            table = new TableEntity<>(entityType);
            TableEntity<?> previous = tableMap.putIfAbsent(entityType, table);
            if (previous != null) {
                table = (TableEntity<T>) previous;
            }
        }
        return table;
    }

    @Override
    public <T> Selector<T> selector(Class<T> entityType) throws DbException {
        return new SelectorImpl<>(getTable(entityType));
    }

    @Override
    public void execNonQuery(String sql) throws DbException {
        try {
            database.execSQL(sql);
        } catch (SQLException e) {
            throw new DbException(e.getMessage(), e);
        }
    }

    /**
     * Looks the table up in sqlite_master until it is found once; a table SQLite makes itself, such
     * as sqlite_sequence, is found there too.
     */
    private boolean tableIsExists(TableEntity<?> table) throws DbException {
        // Only a positive answer is cached; a missing table is looked up again on every call, so a
        // table made later is seen.
        if (table.isCheckedDatabase()) {
            return true;
        }
        try {
            long count = DatabaseUtils.longForQuery(database,
                    "SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name=?",
                    new String[]{table.getName()});
            if (count > 0) {
                table.setCheckedDatabase(true);
                return true;
            }
            return false;
        } catch (SQLException e) {
            throw new DbException(e.getMessage(), e);
        }
    }

    /**
     * Creates the table, then runs its @Table onCreated SQL once, when the table is new.
     */
    private void createTableIfNotExists(TableEntity<?> table) throws DbException {
        // Locking on the TableEntity serialises creation per table; this relies on getTable
        // returning the same instance for a class.
        synchronized (table) {
            if (tableIsExists(table)) {
                return;
            }
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                    .append(quote(table.getName())).append(" (");
            boolean first = true;
            for (TableEntity.Column column : table.getColumns()) {
                if (!first) {
                    sql.append(", ");
                }
                first = false;
                // For example, an int id gives "id" INTEGER PRIMARY KEY AUTOINCREMENT and a String
                // field gives "data" TEXT.
                sql.append(quote(column.getName())).append(' ').append(column.getColumnDbType().name());
                if (column.isId()) {
                    sql.append(" PRIMARY KEY AUTOINCREMENT");
                }
            }
            sql.append(')');
            execNonQuery(sql.toString());
            // The onCreated SQL runs only on this path, where the table was not found, so it does
            // not run again for an existing table.
            if (table.getOnCreated().length() > 0) {
                execNonQuery(table.getOnCreated());
            }
            table.setCheckedDatabase(true);
        }
    }

    /**
     * Shared by delete and update. A null id throws because "id"=NULL matches no row in SQL and
     * would fail silently.
     */
    private Object getIdValue(TableEntity<?> table, Object entity) throws DbException {
        TableEntity.Column id = table.getId();
        if (id == null) {
            throw new DbException("table " + table.getName() + " has no id column");
        }
        Object idValue = id.getColumnValue(entity);
        if (idValue == null) {
            throw new DbException("the id of this " + table.getName() + " entity is null");
        }
        return idValue;
    }

    /**
     * Matches the field name exactly and case-sensitively.
     */
    private static TableEntity.Column findColumn(TableEntity<?> table, String name) throws DbException {
        for (TableEntity.Column column : table.getColumns()) {
            if (column.getName().equals(name)) {
                return column;
            }
        }
        throw new DbException("table " + table.getName() + " has no column " + name);
    }

    private void executeUpdateDelete(String sql, List<Object> args) throws DbException {
        try (SQLiteStatement statement = compile(sql, args)) {
            statement.executeUpdateDelete();
        } catch (SQLException e) {
            throw new DbException(e.getMessage(), e);
        }
    }

    /**
     * The caller closes the statement.
     */
    private SQLiteStatement compile(String sql, List<Object> args) {
        // Bind indexes start at 1. bindObjectToProgram binds null as NULL, numbers as long or
        // double, byte[] as a blob and anything else as its string.
        SQLiteStatement statement = database.compileStatement(sql);
        for (int i = 0; i < args.size(); i++) {
            DatabaseUtils.bindObjectToProgram(statement, i + 1, args.get(i));
        }
        return statement;
    }

    /**
     * Double quotes make the name an identifier, so a field named like a keyword, such as "order",
     * still works.
     */
    private static String quote(String identifier) {
        return "\"" + identifier + "\"";
    }

    private final class SelectorImpl<T> implements Selector<T> {

        private final TableEntity<T> table;
        private String whereColumn;
        private String whereOp;
        private Object whereValue;

        SelectorImpl(TableEntity<T> table) {
            this.table = table;
        }

        @Override
        public Selector<T> where(String columnName, String op, Object value) {
            // An unknown op throws before any field changes, so an earlier where() stays in
            // effect.
            switch (op) {
                case "==":
                    whereOp = "=";
                    break;
                case "=":
                case "!=":
                case "<>":
                case "<":
                case "<=":
                case ">":
                case ">=":
                    whereOp = op;
                    break;
                default:
                    throw new IllegalArgumentException("unsupported operator " + op);
            }
            whereColumn = columnName;
            whereValue = value;
            return this;
        }

        @Override
        public T findFirst() throws DbException {
            // LIMIT 1 stops SQLite after the first matching row.
            List<T> list = query(" LIMIT 1");
            return list.isEmpty() ? null : list.get(0);
        }

        @Override
        public List<T> findAll() throws DbException {
            return query("");
        }

        private List<T> query(String limit) throws DbException {
            List<T> result = new ArrayList<>();
            // A missing table gives an empty list rather than an error.
            if (!tableIsExists(table)) {
                return result;
            }
            StringBuilder sql = new StringBuilder("SELECT * FROM ").append(quote(table.getName()));
            String[] selectionArgs = null;
            if (whereColumn != null) {
                sql.append(" WHERE ").append(quote(whereColumn)).append(' ').append(whereOp).append(" ?");
                // rawQuery binds text; SQLite converts it for a column of numeric type.
                Object value = whereValue instanceof Boolean ? ((Boolean) whereValue ? 1 : 0) : whereValue;
                // For example, where("done", "==", true) gives WHERE "done" = ? with the argument
                // "1".
                selectionArgs = new String[]{value == null ? null : String.valueOf(value)};
            }
            sql.append(limit);
            try (Cursor cursor = database.rawQuery(sql.toString(), selectionArgs)) {
                while (cursor.moveToNext()) {
                    // Each row needs a new entity, built through the class's no-argument
                    // constructor.
                    T entity = table.createEntity();
                    for (TableEntity.Column column : table.getColumns()) {
                        // Columns are matched by name: a table column with no field is ignored,
                        // and a field with no column keeps its default.
                        int index = cursor.getColumnIndex(column.getName());
                        if (index >= 0) {
                            column.setValueFromCursor(entity, cursor, index);
                        }
                    }
                    result.add(entity);
                }
            } catch (SQLException e) {
                throw new DbException(e.getMessage(), e);
            }
            return result;
        }
    }
}
