package com.alibaba.bee;

/**
 * Told when the database layer creates a table or adds columns to one.
 */
public interface DBTableListener {

    void onCreate(String dbName, String tableName);

    void onAlter(String dbName, String tableName);
}
