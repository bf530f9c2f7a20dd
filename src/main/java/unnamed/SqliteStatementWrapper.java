/*
 * Adapts an Android SQLiteStatement to the database library's SQLiteStatement interface, passing
 * each call straight to the wrapped statement. Bind indices are 1-based, as on the Android class,
 * and close releases the wrapped statement.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Build;

import com.alibaba.bee.SQLiteStatement;

public class SqliteStatementWrapper implements SQLiteStatement {
    private android.database.sqlite.SQLiteStatement statement;

    public SqliteStatementWrapper(android.database.sqlite.SQLiteStatement statement) {
        this.statement = statement;
    }

    @Override
    public void execute() {
        statement.execute();
    }

    @Override
    public long executeInsert() {
        return statement.executeInsert();
    }

    /**
     * The annotation only silences the lint API-level check; the call itself still needs a
     * platform that provides executeUpdateDelete.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public long executeUpdateDelete() {
        return statement.executeUpdateDelete();
    }

    @Override
    public long simpleQueryForLong() {
        return statement.simpleQueryForLong();
    }

    @Override
    public String simpleQueryForString() {
        return statement.simpleQueryForString();
    }

    @Override
    public void bindNull(int index) {
        statement.bindNull(index);
    }

    @Override
    public void bindLong(int index, long value) {
        statement.bindLong(index, value);
    }

    @Override
    public void bindDouble(int index, double value) {
        statement.bindDouble(index, value);
    }

    @Override
    public void bindString(int index, String value) {
        statement.bindString(index, value);
    }

    @Override
    public void bindBlob(int index, byte[] value) {
        statement.bindBlob(index, value);
    }

    @Override
    public void clearBindings() {
        statement.clearBindings();
    }

    @Override
    public void bindAllArgsAsStrings(String... bindArgs) {
        if (bindArgs != null) {
            // Walks from last to first, binding bindArgs[i - 1] at index i, e.g. ("a", "b") binds
            // index 2 to "b" and then index 1 to "a"; a null array binds nothing.
            for (int i = bindArgs.length; i != 0; i--) {
                bindString(i, bindArgs[i - 1]);
            }
        }
    }

    @Override
    public void close() {
        statement.close();
    }
}
