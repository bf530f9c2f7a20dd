/*
 * Base class for table row objects that moves field values between the object and SQLite. bindArgs
 * writes the row's columns into a prepared statement, and fillWithCursor reads a cursor row back
 * into the fields. Both walk the column list that DatabaseUtils returns for the runtime class, so
 * binding order and reading order both follow that list.
 */
package com.alibaba.bee.impl.table;

import android.database.Cursor;

import com.alibaba.bee.DatabaseUtils;
import com.alibaba.bee.SQLiteStatement;

import unnamed.Column;
import unnamed.ColumnInfo;
import unnamed.Table;

@Table
public abstract class BaseTableEntry {
    public static final String _ID = "_id";

    @Column(order = -1, name = _ID, unique = true)
    public long _id;

    /**
     * bindArgs without _id
     */
    public void bindArgs(SQLiteStatement statement) {
        bindArgs(statement, false);
    }

    /**
     * bindArgs with _id<br/>
     * call bindArgsWithId only when _id is setup
     */
    public void bindArgsWithId(SQLiteStatement statement) {
        bindArgs(statement, true);
    }

    /**
     * Parameters are bound from position 1, and the index only advances for columns that are
     * actually bound. With columns [_id, name, age] and withId false, name goes to 1 and age goes
     * to 2. Every column marked unique is skipped when withId is false, not only _id.
     */
    private void bindArgs(SQLiteStatement statement, boolean withId) {
        ColumnInfo[] coulumns = DatabaseUtils.getTableInfo(getClass()).getColumns();
        int index = 1;
        for (ColumnInfo column : coulumns) {
            if (column.unique && !withId) //ignore the _id
                continue;
            Object val = column.getValue(this);
            // A null value in a non-nullable column is still handed to the type handler.
            if (val == null && column.nullable) {
                statement.bindNull(index);
            } else {
                column.typeHandler.bindValue(statement, index, val);
            }
            index++;
        }
    }

    /**
     * get all the values from cursor, and fill to fields
     */
    public void fillWithCursor(Cursor cursor) {
        ColumnInfo[] columns = DatabaseUtils.getTableInfo(getClass()).getColumns();
        final int columnCount = columns.length;

        // when the cursor holds every column, positions match the column order
        boolean totalModels = cursor.getColumnCount() == columnCount;
        for (int j = 0; j < columnCount; j++) {
            final ColumnInfo column = columns[j];
            int index;
            if (totalModels) {
                index = j;
            } else {
                // getColumnIndex returns -1 for a missing column, which the check below skips.
                index = cursor.getColumnIndex(column.columnName);
            }
            if (index >= 0) {
                try {
                    column.field.setAccessible(true);
                    Object val = column.typeHandler.readValue(cursor, index);
                    // A null read leaves the field's current value in place.
                    if (val != null) {
                        column.field.set(this, val);
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static String[] getColumnNames(Class<? extends Object> clazz) {
        return DatabaseUtils.getColumnNames(clazz);
    }
}
