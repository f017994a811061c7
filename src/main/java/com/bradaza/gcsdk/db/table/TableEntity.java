package com.bradaza.gcsdk.db.table;

import android.database.Cursor;

import com.bradaza.gcsdk.db.annotation.Table;
import com.bradaza.gcsdk.db.converter.BooleanColumnConverter;
import com.bradaza.gcsdk.db.converter.ColumnConverter;
import com.bradaza.gcsdk.db.sqlite.ColumnDbType;
import com.bradaza.gcsdk.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The table of one entity class: its name from @Table, and one column per instance field (static
 * and transient fields are skipped). A field named "id" is the INTEGER PRIMARY KEY AUTOINCREMENT
 * column.
 */
public final class TableEntity<T> {

    /**
     * Only a field named exactly "id", case-sensitive, becomes the key.
     */
    public static final String ID_COLUMN = "id";

    private final Class<T> entityType;
    private final String name;
    private final String onCreated;
    private final List<Column> columns;
    private final Column id;

    /**
     * Set once the table is known to exist in the database, so the check is made only once.
     */
    private volatile boolean checkedDatabase;

    public TableEntity(Class<T> entityType) throws DbException {
        Table table = entityType.getAnnotation(Table.class);
        if (table == null) {
            // A class without @Table is rejected the first time getTable describes it.
            throw new DbException(entityType.getName() + " has no @Table annotation");
        }
        this.entityType = entityType;
        this.name = table.name();
        this.onCreated = table.onCreated();

        List<Column> list = new ArrayList<>();
        Column idColumn = null;
        // Superclass fields first, so the id of a base class comes before the subclass's fields.
        List<Class<?>> hierarchy = new ArrayList<>();
        // For GCDbCrashLogBean the order is GCDbBaseBean's fields first, then id and data.
        for (Class<?> c = entityType; c != null && c != Object.class; c = c.getSuperclass()) {
            hierarchy.add(0, c);
        }
        for (Class<?> c : hierarchy) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                // Synthetic fields, such as the outer-instance reference of an inner class, are
                // not data and get no column.
                if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()) {
                    continue;
                }
                Column column = new Column(field);
                // Java does not fix the order of getDeclaredFields, so column order within one
                // class may vary.
                if (column.isId()) {
                    idColumn = column;
                }
                list.add(column);
            }
        }
        this.columns = Collections.unmodifiableList(list);
        this.id = idColumn;
    }

    public Class<T> getEntityType() {
        return entityType;
    }

    public String getName() {
        return name;
    }

    public String getOnCreated() {
        return onCreated;
    }

    public List<Column> getColumns() {
        return columns;
    }

    /**
     * Null for a table without an "id" field, such as sqlite_sequence.
     */
    public Column getId() {
        return id;
    }

    public boolean isCheckedDatabase() {
        return checkedDatabase;
    }

    public void setCheckedDatabase(boolean checkedDatabase) {
        this.checkedDatabase = checkedDatabase;
    }

    public T createEntity() throws DbException {
        try {
            // Every entity class needs a no-argument constructor so rows can be read back.
            return entityType.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new DbException("cannot create " + entityType.getName(), e);
        }
    }

    /**
     * The table name, as used in SQL.
     */
    @Override
    public String toString() {
        return name;
    }

    /**
     * One field mapped to the column of the same name.
     */
    public static final class Column {

        private final Field field;
        private final Class<?> type;
        private final ColumnDbType columnDbType;
        private final ColumnConverter<Boolean> booleanConverter;
        private final boolean isId;

        Column(Field field) throws DbException {
            this.field = field;
            // Made accessible so private fields can be read and written.
            this.field.setAccessible(true);
            this.type = field.getType();
            this.isId = ID_COLUMN.equals(field.getName());
            if (type == boolean.class || type == Boolean.class) {
                booleanConverter = new BooleanColumnConverter();
                columnDbType = booleanConverter.getColumnDbType();
            } else {
                booleanConverter = null;
                // Any other field type, such as double, throws when the table is first described.
                if (type == int.class || type == Integer.class || type == long.class || type == Long.class) {
                    columnDbType = ColumnDbType.INTEGER;
                } else if (type == String.class) {
                    columnDbType = ColumnDbType.TEXT;
                } else {
                    throw new DbException("unsupported column type " + type.getName() + " of " + field);
                }
            }
            // SQLite allows AUTOINCREMENT only on an INTEGER PRIMARY KEY.
            if (isId && columnDbType != ColumnDbType.INTEGER) {
                throw new DbException("the id column must be an integer: " + field);
            }
        }

        public String getName() {
            return field.getName();
        }

        public ColumnDbType getColumnDbType() {
            return columnDbType;
        }

        public boolean isId() {
            return isId;
        }

        /**
         * The field's value as it is bound in SQL: a Boolean becomes 1/0.
         */
        public Object getColumnValue(Object entity) throws DbException {
            Object value;
            try {
                value = field.get(entity);
            } catch (IllegalAccessException e) {
                throw new DbException("cannot read " + field, e);
            }
            if (booleanConverter != null) {
                return booleanConverter.fieldValue2DbValue((Boolean) value);
            }
            return value;
        }

        /**
         * True when the id has not been given yet: null, or 0 for a primitive field.
         */
        public boolean isUnsetId(Object entity) throws DbException {
            Object value = getColumnValue(entity);
            // The cast holds because the constructor allows only int or long for id. A null
            // Integer and an int 0 are both unset.
            return value == null || ((Number) value).longValue() == 0;
        }

        /**
         * Sets the id field from the row id SQLite gave the new row.
         */
        public void setAutoIncrementId(Object entity, long rowId) throws DbException {
            set(entity, type == int.class || type == Integer.class ? (Object) (int) rowId : rowId);
        }

        /**
         * Reads the column at index into the field; a SQL NULL leaves a primitive field unchanged.
         */
        public void setValueFromCursor(Object entity, Cursor cursor, int index) throws DbException {
            Object value;
            if (booleanConverter != null) {
                value = booleanConverter.getFieldValue(cursor, index);
            } else if (cursor.isNull(index)) {
                value = null;
            } else if (type == int.class || type == Integer.class) {
                value = cursor.getInt(index);
            } else if (type == long.class || type == Long.class) {
                value = cursor.getLong(index);
            } else {
                value = cursor.getString(index);
            }
            // An Integer, Long or String field gets null from a SQL NULL. A primitive field keeps
            // its current value.
            if (value == null && type.isPrimitive()) {
                return;
            }
            set(entity, value);
        }

        private void set(Object entity, Object value) throws DbException {
            try {
                field.set(entity, value);
            } catch (IllegalAccessException e) {
                throw new DbException("cannot write " + field, e);
            }
        }
    }
}
