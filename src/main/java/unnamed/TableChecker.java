/*
 * Keeps one state per table and database telling whether the table must be created, checked for
 * missing columns or is done. check gets that state from getState, which also queues
 * LoadTablesTask once per database to mark the tables that exist. It then submits CreateTableTask
 * or AddColumnTask to the database. The states map, keyed by tableKey, is shared with those tasks.
 */
package unnamed;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.bee.DatabaseUtils;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Makes sure a table exists and has all columns of its schema before it is used.
 */
public class TableChecker {

    Database database = null;
    // table states: 0 = to be created, 1 = exists with columns to check, 2 = checked
    ConcurrentHashMap<String, AtomicInteger> states = new ConcurrentHashMap<String, AtomicInteger>();
    /**
     * Databases whose table list LoadTablesTask has read; getState submits that task only while
     * the entry is absent.
     */
    ConcurrentHashMap<String, Boolean> checkedTables = new ConcurrentHashMap<String, Boolean>();

    TableChecker(Database database) {
        this.database = database;
    }

    boolean check(final String dbName, Class<? extends Object> schema, String tableName) {

        // An empty database name or a null table name returns false at once, with no state made.
        if (TextUtils.isEmpty(dbName) || tableName == null) {
            return false;
        }
        final String key = tableKey(tableName, dbName);
        AtomicInteger state = getState(dbName, key);

        // Once set to 2 below, later calls for the same key skip both branches and just return
        // true.
        if (state.get() != 2) {
            if (state.get() == 1) {
                addColumns(dbName, schema, tableName, state);
            } else {
                createTable(dbName, schema, tableName, state);
            }

            state.set(2);
            states.put(key, state);
        }

        return true;
    }

    private boolean addColumns(final String dbName, Class<? extends Object> schema,
            String tableName, final AtomicInteger state) {

        Log.v("DBChecker", "check table column " + tableName);

        TableInfo<?> ti = DatabaseUtils.getTableInfo(schema);

        Cursor cursor = database
                .query(dbName, null, selectOneSql(tableName), null);

        try {
            // One SELECT row yields the table's current column names, compared with the schema by
            // count only, e.g. 4 fields and 6 columns submit an AddColumnTask.
            String[] fields = cursor.getColumnNames();
            final ColumnInfo[] columns = ti.getColumns();
            if (fields != null && columns != null && columns.length > fields.length) {
                Log.v("DBChecker", "exec add table column " + tableName);

                database.submit(dbName, new AddColumnTask(this, state, fields, columns,
                        tableName, dbName), null);
            }
            return true;
        } catch (Exception e) {
            Log.w("DBChecker", "exec add table column failed", e);
        } finally {
            cursor.close();
        }

        return true;
    }

    private boolean createTable(final String dbName, Class<? extends Object> schema, String tableName,
            final AtomicInteger state) {

        Log.v("DBChecker", "create table " + tableName);

        final String createSql = DatabaseUtils.getCreateTableStatement(schema, tableName);
        final List indexSqls = DatabaseUtils.getCreateIndexStatements(schema, tableName);

        database.submit(dbName, new CreateTableTask(this, state, dbName, createSql, indexSqls,
                tableName),
                null);

        return true;
    }

    private static String selectOneSql(String tablename) {
        // LIMIT 0, 1 returns at most one row; only the cursor's column names are used.
        return "SELECT * FROM " + tablename + " LIMIT 0, 1";
    }

    private AtomicInteger getState(String dbName, String key) {
        AtomicInteger state = states.get(key);
        // A negative state also enters here, but putIfAbsent then returns that existing entry, not
        // the new 0.
        if (state == null || state.get() < 0) {
            if (checkedTables.get(dbName) == null) {
                database.submit(dbName, new LoadTablesTask(this, dbName), null);
            }

            AtomicInteger newState = new AtomicInteger(0);
            state = states.putIfAbsent(key, newState);
            if (state == null) {
                state = newState;
            }
        }
        return state;
    }

    /**
     * Plain concatenation, e.g. table "msg" in database "a1" gives "msga1".
     */
    static String tableKey(String tablename, String dbName) {
        return tablename + dbName;
    }
}
