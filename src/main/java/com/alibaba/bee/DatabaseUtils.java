/*
 * Turns the TableInfo that TableInfoCache holds for an entry class into SQL text. It builds CREATE
 * TABLE, CREATE INDEX, INSERT and ALTER TABLE ADD COLUMN strings and never runs them. Column order
 * always follows getColumns, which insert placeholders and bind positions rely on. Index
 * statements are built in two steps. collectIndexes groups columns by index name and position,
 * then addIndexStatements writes one statement per name.
 */
package com.alibaba.bee;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.alibaba.bee.impl.table.BaseTableEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import unnamed.ColumnInfo;
import unnamed.SqlType;
import unnamed.TableInfo;
import unnamed.TableInfoCache;

/**
 * SQL built from an entry class's @Table/@Column annotations. Inserts leave out unique columns
 * (the _id), in the order BaseTableEntry.bindArgs binds them.
 */
public class DatabaseUtils {

    /**
     * Indexed by the platform's SQLiteDatabase.CONFLICT_* value: 0 none, 1 rollback, 2 abort, 3
     * fail, 4 ignore, 5 replace. Any other number throws ArrayIndexOutOfBoundsException in
     * getInsertWithOnConflict.
     */
    private static final String[] CONFLICT_VALUES = {"", " OR ROLLBACK", " OR ABORT", " OR FAIL", " OR IGNORE", " OR REPLACE"};

    public static TableInfo<?> getTableInfo(Class<?> entry) {
        return TableInfoCache.getInstance().getTableInfo(entry);
    }

    public static String[] getColumnNames(Class<?> entry) {
        return getTableInfo(entry).getColumnNames();
    }

    public static String getReplaceStatement(Class<?> entry, String tableName) {
        // CONFLICT_REPLACE is 5, giving "INSERT OR REPLACE INTO".
        return getInsertWithOnConflict(entry, tableName, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Example: columns _id (unique), cid, mid with CONFLICT_IGNORE give "INSERT OR IGNORE INTO t
     * (cid,mid) VALUES (?,?)".
     */
    public static String getInsertWithOnConflict(Class<?> entry, String tableName, int conflictAlgorithm) {
        StringBuilder columns = new StringBuilder();
        StringBuilder values = new StringBuilder();
        for (ColumnInfo column : getTableInfo(entry).getColumns()) {
            // Every column flagged unique is skipped, not only _id, so its value is never bound by
            // this statement.
            if (column.unique) {
                continue;
            }
            // The comma goes before each column but the first, keeping both lists the same length.
            if (columns.length() > 0) {
                columns.append(',');
                values.append(',');
            }
            columns.append(column.columnName);
            values.append('?');
        }
        return "INSERT" + CONFLICT_VALUES[conflictAlgorithm] + " INTO " + tableName + " (" + columns
                + ") VALUES (" + values + ")";
    }

    public static String getCreateTableStatement(Class<?> entry, String tableName) {
        // IF NOT EXISTS leaves an existing table as it is, so columns added to the entry later
        // need getAddColumnStatement.
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName).append(" (");
        ColumnInfo[] columns = getTableInfo(entry).getColumns();
        for (int i = 0; i < columns.length; i++) {
            if (i > 0) {
                sql.append(", ");
            }
            sql.append(columnDefinition(columns[i]));
        }
        return sql.append(")").toString();
    }

    /**
     * An index entry "name:position" puts the column at that position of the named index, e.g.
     * "idx_msg_cid_mid:1" and "idx_msg_cid_mid:2" make one index on (cid, mid).
     */
    public static List<String> getCreateIndexStatements(Class<?> entry, String tableName) {
        // Both maps are TreeMaps. Index names come out sorted, and each inner map orders its
        // columns by position.
        Map<String, TreeMap<Integer, String>> plain = new TreeMap<String, TreeMap<Integer, String>>();
        Map<String, TreeMap<Integer, String>> unique = new TreeMap<String, TreeMap<Integer, String>>();
        for (ColumnInfo column : getTableInfo(entry).getColumns()) {
            collectIndexes(plain, column.indexes, column.columnName);
            collectIndexes(unique, column.uniqueIndexes, column.columnName);
        }
        List<String> statements = new ArrayList<String>();
        // Plain indexes are listed before unique ones; within each group, statements follow the
        // sorted index names.
        addIndexStatements(statements, "CREATE INDEX IF NOT EXISTS ", plain, tableName);
        addIndexStatements(statements, "CREATE UNIQUE INDEX IF NOT EXISTS ", unique, tableName);
        return statements;
    }

    public static String getAddColumnStatement(String tableName, ColumnInfo column) {
        // SQLite's ADD COLUMN refuses a UNIQUE column, so null is returned here and the caller
        // must skip it.
        if (column.unique) {
            return null;
        }
        // Only the type and default are written. NOT NULL, UNIQUE and the primary key are never
        // added here, unlike columnDefinition.
        String sql = "ALTER TABLE " + tableName + " ADD COLUMN " + column.columnName + " "
                + column.typeHandler.getSqlType().getTypeName();
        if (column.defaultValue != null) {
            sql += " DEFAULT " + literal(column);
        }
        return sql;
    }

    public static String defaultIfBlank(String value, String defaultValue) {
        // null, "" and "  " all give defaultValue. " a " is returned untrimmed.
        return TextUtils.isEmpty(value) || value.trim().length() == 0 ? defaultValue : value;
    }

    private static String columnDefinition(ColumnInfo column) {
        StringBuilder sql = new StringBuilder(column.columnName).append(' ')
                .append(column.typeHandler.getSqlType().getTypeName());
        // The _ID column gets PRIMARY KEY AUTOINCREMENT in place of UNIQUE, even when it is also
        // flagged unique.
        if (BaseTableEntry._ID.equals(column.columnName)) {
            sql.append(" PRIMARY KEY AUTOINCREMENT");
        } else if (column.unique) {
            sql.append(" UNIQUE");
        }
        if (!column.nullable) {
            sql.append(" NOT NULL");
        }
        if (column.defaultValue != null) {
            sql.append(" DEFAULT ").append(literal(column));
        }
        return sql.toString();
    }

    private static String literal(ColumnInfo column) {
        // For TEXT the default is quoted with inner quotes doubled: it's becomes 'it''s'. Other
        // types are inserted raw, e.g. 0.
        if (column.typeHandler.getSqlType() == SqlType.TEXT) {
            return "'" + column.defaultValue.replace("'", "''") + "'";
        }
        return column.defaultValue;
    }

    private static void collectIndexes(Map<String, TreeMap<Integer, String>> indexes, String[] entries,
                                       String columnName) {
        if (entries == null) {
            return;
        }
        for (String entry : entries) {
            String name = entry.trim();
            if (name.length() == 0) {
                continue;
            }
            // An entry with no colon takes position 1. Two entries with the same name and position
            // keep only the later column.
            int position = 1;
            int colon = name.indexOf(':');
            if (colon >= 0) {
                // A position that is not an integer throws NumberFormatException.
                position = Integer.parseInt(name.substring(colon + 1).trim());
                name = name.substring(0, colon);
            }
            TreeMap<Integer, String> columns = indexes.get(name);
            if (columns == null) {
                columns = new TreeMap<Integer, String>();
                indexes.put(name, columns);
            }
            columns.put(position, columnName);
        }
    }

    private static void addIndexStatements(List<String> statements, String prefix,
                                           Map<String, TreeMap<Integer, String>> indexes, String tableName) {
        for (Map.Entry<String, TreeMap<Integer, String>> index : indexes.entrySet()) {
            // Example: idx_msg_cid_mid holding {1: cid, 2: mid} gives "CREATE INDEX IF NOT EXISTS
            // idx_msg_cid_mid ON t (cid,mid)".
            statements.add(prefix + index.getKey() + " ON " + tableName + " ("
                    + TextUtils.join(",", index.getValue().values()) + ")");
        }
    }
}
