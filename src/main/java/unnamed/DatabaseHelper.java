/*
 * Opens a named SQLite database at schema version 1 with write-ahead logging; create, upgrade and
 * configure are empty, so this helper creates no tables itself, and get hands out the writable
 * database.
 */
package unnamed;

import android.content.Context;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper implements Supplier {

    public DatabaseHelper(Context context, String dbname) {
        super(context, dbname, null, 1);
        this.setWriteAheadLoggingEnabled(true);
    }

    @Override
    public void onConfigure(SQLiteDatabase db) {
        // 空函数
    }

    public SQLiteDatabase getWritableDb() {
        return getWritableDatabase();
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // 空函数
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // 空函数
    }

    /**
     * Supplier access yields the same writable database as getWritableDb.
     */
    @Override
    public Object get() {
        return getWritableDb();
    }
}
