/*
 * Creates a missing table and then its indexes, as submitted by TableChecker.createTable. It acts
 * only while the shared state is still 0, then sets it to 2 and tells the listener the table was
 * created.
 */
package unnamed;

import com.alibaba.bee.DBTableListener;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

class CreateTableTask implements Runnable {
    final TableChecker checker;
    final AtomicInteger state;
    final String dbName;
    final String createSql;
    final List indexSqls;
    final String tableName;

    CreateTableTask(TableChecker checker, AtomicInteger state, String dbName,
            String createSql, List indexSqls, String tableName) {

        this.checker = checker;
        this.state = state;
        this.dbName = dbName;
        this.createSql = createSql;
        this.indexSqls = indexSqls;
        this.tableName = tableName;
    }

    @Override
    public void run() {
        if (state.get() == 0) {
            checker.database.execute(dbName, createSql);

            // The raw list is cast to String elements, and each index statement runs after the
            // table statement.
            for (String indexSql : (List<String>) indexSqls) {
                checker.database.execute(dbName, indexSql);
            }

            state.set(2);
            DBTableListener listener = checker.database.getListener();

            if (listener != null) {
                listener.onCreate(dbName, tableName);
            }
        }
    }
}
