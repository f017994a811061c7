/*
 * Converts Boolean fields to SQLite INTEGER columns, storing true as 1 and false as 0 and keeping
 * null as null in both directions.
 */
package com.bradaza.gcsdk.db.converter;

import android.database.Cursor;

import com.bradaza.gcsdk.db.sqlite.ColumnDbType;

public class BooleanColumnConverter implements ColumnConverter<Boolean> {

    @Override
    public Boolean getFieldValue(final Cursor cursor, int index) {
        // Only exactly 1 reads back as true, so a stored 2 or -1 reads as false.
        return cursor.isNull(index) ? null : cursor.getInt(index) == 1;
    }

    @Override
    public Object fieldValue2DbValue(Boolean fieldValue) {
        return fieldValue == null ? null : fieldValue ? 1 : 0;
    }

    @Override
    public ColumnDbType getColumnDbType() {
        return ColumnDbType.INTEGER;
    }
}
