/*
 * Records, once per database, which tables already exist: each table name from sqlite_master gets
 * a state of 1, columns to check, unless it already has a state.
 */
package unnamed;

import android.database.Cursor;
import android.util.Log;

import java.util.concurrent.atomic.AtomicInteger;

class LoadTablesTask implements Runnable {
    final TableChecker checker;
    final String dbName;

    LoadTablesTask(TableChecker checker, String dbName) {
        this.checker = checker;
        this.dbName = dbName;
    }

    @Override
    public void run() {
        if (checker.checkedTables.get(dbName) == null) {
            Cursor cursor = checker.database.query(dbName, null,
                    "SELECT name FROM sqlite_master WHERE type='table'", null);

            Log.v("DBChecker", "check sqlite master " + dbName);

            try {
                while (cursor.moveToNext()) {
                    String tableName = cursor.getString(0);
                    checker.states.putIfAbsent(TableChecker.tableKey(tableName, dbName),
                            new AtomicInteger(1));
                }
            } finally {
                // The database is marked checked in finally, so even a failure while reading rows
                // keeps getState from submitting this task again.
                checker.checkedTables.put(dbName, true);
                cursor.close();
            }
        }
    }
}
