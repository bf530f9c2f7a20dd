/*
 * Adds the schema columns an existing table lacks. TableChecker.addColumns submits it to the
 * database. It acts only while the shared state is 1. Schema columns past the count of the table's
 * current fields are treated as new, and each gets one add-column statement followed by a listener
 * call. A WAL checkpoint query then runs, and its cursor is closed at once.
 */
package unnamed;

import android.database.Cursor;

import com.alibaba.bee.DBTableListener;
import com.alibaba.bee.DatabaseUtils;

import java.util.concurrent.atomic.AtomicInteger;

class AddColumnTask implements Runnable {
    final TableChecker checker;
    final AtomicInteger state;
    final String[] fields;
    final ColumnInfo[] columns;
    final String dbName;
    final String tableName;

    AddColumnTask(TableChecker checker, AtomicInteger state, String[] fields, ColumnInfo[] columns, String tableName, String dbName) {
        this.checker = checker;
        this.state = state;
        this.fields = fields;
        this.columns = columns;
        this.tableName = tableName;
        this.dbName = dbName;
    }

    @Override
    public void run() {
        if (state.get() == 1) {
            // Columns are matched by count only, e.g. 5 existing fields and 7 schema columns add
            // columns[5] and columns[6].
            for (int i = fields.length; i < columns.length; ++i) {
                String sql = DatabaseUtils.getAddColumnStatement(tableName, columns[i]);
                // A null statement skips both the execute and the listener call for that column.
                if (sql != null) {
                    checker.database.execute(dbName, sql);
                    DBTableListener listener = checker.database.getListener();

                    if (listener != null) {
                        listener.onAlter(dbName, tableName);
                    }
                }
            }

            Cursor cursor = null;
            try {
                cursor = checker.database.query(dbName, null, "PRAGMA wal_checkpoint;", null);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }
}
