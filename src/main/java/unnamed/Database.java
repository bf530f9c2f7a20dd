package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.bee.DBTableListener;
import com.alibaba.bee.DatabaseUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The open database files, one per name, and the table check that runs before an entry's table
 * is used. Tasks submitted for a database run at once, one at a time.
 */
public class Database {

    private final Context context;
    private final DBTableListener listener;
    private final Map<String, DatabaseHelper> helpers = new HashMap<String, DatabaseHelper>();
    private final TableChecker checker = new TableChecker(this);

    public Database(Context context, DBTableListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public synchronized SQLiteDatabase getDb(String dbName) {
        DatabaseHelper helper = helpers.get(dbName);
        if (helper == null) {
            helper = new DatabaseHelper(context, dbName);
            helpers.put(dbName, helper);
        }
        return helper.getWritableDb();
    }

    /**
     * Opens the database and makes sure the entry's table exists with all its columns; a null
     * table name means the entry's own.
     */
    public SQLiteDatabase open(String dbName, Class<?> entry, String tableName) {
        SQLiteDatabase db = getDb(dbName);
        if (entry != null) {
            checker.check(dbName, entry, tableName != null ? tableName
                    : DatabaseUtils.getTableInfo(entry).getTableName());
        }
        return db;
    }

    /**
     * Closes every database but the named one.
     */
    public synchronized void closeOthers(String dbName) {
        Iterator<Map.Entry<String, DatabaseHelper>> it = helpers.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, DatabaseHelper> e = it.next();
            if (!e.getKey().equals(dbName)) {
                e.getValue().close();
                it.remove();
            }
        }
    }

    public synchronized void submit(String dbName, Runnable task, Runnable done) {
        getDb(dbName);
        task.run();
        if (done != null) {
            done.run();
        }
    }

    public Cursor query(String dbName, Class<?> entry, String sql, String[] args) {
        return open(dbName, entry, null).rawQuery(sql, args);
    }

    public void execute(String dbName, String sql) {
        getDb(dbName).execSQL(sql);
    }

    public DBTableListener getListener() {
        return listener;
    }
}
