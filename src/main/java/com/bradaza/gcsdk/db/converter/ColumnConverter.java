/*
 * Contract for mapping a field type between cursor reads, stored database values and its declared
 * column type.
 */
package com.bradaza.gcsdk.db.converter;

import android.database.Cursor;

import com.bradaza.gcsdk.db.sqlite.ColumnDbType;

public interface ColumnConverter<T> {
    T getFieldValue(final Cursor cursor, int index);

    Object fieldValue2DbValue(T fieldValue);

    ColumnDbType getColumnDbType();
}
