/*
 * The statement type DBManager.compileStatement returns, wrapping a platform statement; its method
 * names match those of android.database.sqlite.SQLiteStatement.
 */
package com.alibaba.bee;

/**
 * A compiled statement of the SDK's database layer (DBManager.compileStatement).
 */
public interface SQLiteStatement {

    void execute();

    long executeInsert();

    long executeUpdateDelete();

    long simpleQueryForLong();

    String simpleQueryForString();

    void bindNull(int index);

    void bindLong(int index, long value);

    void bindDouble(int index, double value);

    void bindString(int index, String value);

    void bindBlob(int index, byte[] value);

    void clearBindings();

    void bindAllArgsAsStrings(String... bindArgs);

    void close();
}
