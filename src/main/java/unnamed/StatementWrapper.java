/*
 * Adapts Android's SQLiteStatement to the bee SQLiteStatement interface so type handlers can bind
 * values through it; each call is passed straight to the wrapped statement, and close closes that
 * statement.
 */
package unnamed;

import com.alibaba.bee.SQLiteStatement;

public class StatementWrapper implements SQLiteStatement {
    private android.database.sqlite.SQLiteStatement delegate;

    public StatementWrapper(android.database.sqlite.SQLiteStatement delegate) {
        this.delegate = delegate;
    }

    @Override
    public void execute() {
        delegate.execute();
    }

    @Override
    public long executeInsert() {
        return delegate.executeInsert();
    }

    @Override
    public long executeUpdateDelete() {
        return delegate.executeUpdateDelete();
    }

    @Override
    public long simpleQueryForLong() {
        return delegate.simpleQueryForLong();
    }

    @Override
    public String simpleQueryForString() {
        return delegate.simpleQueryForString();
    }

    @Override
    public void bindNull(int index) {
        delegate.bindNull(index);
    }

    @Override
    public void bindLong(int index, long value) {
        delegate.bindLong(index, value);
    }

    @Override
    public void bindDouble(int index, double value) {
        delegate.bindDouble(index, value);
    }

    @Override
    public void bindString(int index, String value) {
        delegate.bindString(index, value);
    }

    @Override
    public void bindBlob(int index, byte[] value) {
        delegate.bindBlob(index, value);
    }

    @Override
    public void clearBindings() {
        delegate.clearBindings();
    }

    @Override
    public void bindAllArgsAsStrings(String... bindArgs) {
        if (bindArgs != null) {
            // Binds from the last argument down, using 1-based indexes: for ["a", "b"] index 2
            // gets "b" and index 1 gets "a"; a null array binds nothing, and earlier bindings at
            // higher indexes are left in place.
            for (int i = bindArgs.length; i != 0; i--) {
                bindString(i, bindArgs[i - 1]);
            }
        }
    }

    @Override
    public void close() {
        delegate.close();
    }
}
