/*
 * Routes every database operation through the one Database object made by init, asking it for the
 * SQLiteDatabase of a named file instead of keeping handles here. Table-level calls pass the entry
 * class and table, so Database can prepare that table first. Transaction calls pass only the file
 * name. init must run before any other method, since database stays null until then. The instance
 * gives itself to Database as the table listener, and its onCreate and onAlter only write a
 * verbose log line.
 */
package com.alibaba.bee;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import unnamed.Database;
import unnamed.SqliteStatementWrapper;

/**
 * The SDK's database access on the platform SQLite. Every call names the database file and the
 * entry class whose table it touches; the table is created or given its new columns first.
 */
public class DBManager implements DBTableListener {

    private static final String TAG = "DBManager";

    /**
     * Created when the class loads, so getInstance never returns null and every caller shares this
     * one object.
     */
    private static final DBManager INSTANCE = new DBManager();

    /**
     * Shared by all calls on the instance; init writes it once.
     */
    private Database database;

    private DBManager() {
    }

    public static DBManager getInstance() {
        return INSTANCE;
    }

    /**
     * Only the first call takes effect.
     */
    public synchronized void init(Context context) {
        // The null check runs under the method lock, so two threads racing through init still make
        // one Database.
        if (database == null) {
            // The application context is handed over, not the caller's own context.
            database = new Database(context.getApplicationContext(), this);
        }
    }

    /**
     * The platform SQLite has no cipher, so files are stored plain whatever is asked here.
     */
    public void setCryptEnabled(boolean enabled) {
        if (enabled) {
            Log.i(TAG, "database encryption is not available, files are stored plain");
        }
    }

    public void switchDatabase(String dbName) {
        database.closeOthers(dbName);
    }

    public SQLiteStatement compileStatement(String dbName, Class<?> entry, String sql) {
        // Passes a null table, so Database gets only the entry class here. The platform statement
        // is wrapped so callers see the SDK's SQLiteStatement type.
        return new SqliteStatementWrapper(database.open(dbName, entry, null).compileStatement(sql));
    }

    public Cursor query(String dbName, Class<?> entry, String table, String[] columns, String selection,
                        String[] selectionArgs, String orderBy, String limit) {
        // groupBy and having are always null, so this query cannot group rows.
        return database.open(dbName, entry, table).query(table, columns, selection, selectionArgs, null, null,
                orderBy, limit);
    }

    public int update(String dbName, Class<?> entry, String table, ContentValues values, String whereClause,
                      String[] whereArgs) {
        return database.open(dbName, entry, table).update(table, values, whereClause, whereArgs);
    }

    public int updateWithOnConflict(String dbName, Class<?> entry, String table, ContentValues values,
                                    String whereClause, String[] whereArgs, int conflictAlgorithm) {
        return database.open(dbName, entry, table).updateWithOnConflict(table, values, whereClause, whereArgs,
                conflictAlgorithm);
    }

    public long insertWithOnConflict(String dbName, Class<?> entry, String table, ContentValues values,
                                     int conflictAlgorithm) {
        // No null-column hack is given, so values should hold at least one column for the INSERT
        // to be valid SQL.
        return database.open(dbName, entry, table).insertWithOnConflict(table, null, values, conflictAlgorithm);
    }

    public int delete(String dbName, Class<?> entry, String table, String whereClause, String[] whereArgs) {
        return database.open(dbName, entry, table).delete(table, whereClause, whereArgs);
    }

    public void beginTransaction(String dbName) {
        // begin, setTransactionSuccessful and end must name the same dbName, and the platform
        // binds the transaction to the calling thread.
        database.getDb(dbName).beginTransaction();
    }

    public void setTransactionSuccessful(String dbName) {
        database.getDb(dbName).setTransactionSuccessful();
    }

    public void endTransaction(String dbName) {
        database.getDb(dbName).endTransaction();
    }

    /**
     * Runs the task in one transaction; it commits when the task returns normally, and then done
     * (if given) runs.
     */
    public void execInTransaction(String dbName, Runnable task, Runnable done) {
        SQLiteDatabase db = database.getDb(dbName);
        db.beginTransaction();
        try {
            // If task throws, setTransactionSuccessful is skipped, endTransaction rolls back, the
            // exception propagates, and done never runs.
            task.run();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // done runs only after the commit, outside the transaction.
        if (done != null) {
            done.run();
        }
    }

    @Override
    public void onCreate(String dbName, String tableName) {
        Log.v(TAG, "created table " + tableName + " in " + dbName);
    }

    @Override
    public void onAlter(String dbName, String tableName) {
        Log.v(TAG, "added columns to " + tableName + " in " + dbName);
    }
}
