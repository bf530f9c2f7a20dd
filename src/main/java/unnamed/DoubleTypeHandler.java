package unnamed;

import android.database.Cursor;

import com.alibaba.bee.SQLiteStatement;

/**
 * support for double type.
 */
public class DoubleTypeHandler implements TypeHandler {
    /* (non-Javadoc)
     * @see TypeHandler#getSqlType()
     */
    @Override
    public SqlType getSqlType() {
        return SqlType.REAL;
    }

    /* (non-Javadoc)
     * @see TypeHandler#readValue(android.database.Cursor, int)
     */
    @Override
    public Object readValue(Cursor cursor, int col) {
        return cursor.getDouble(col);
    }

    /* (non-Javadoc)
     * @see TypeHandler#bindValue(com.alibaba.bee.SQLiteStatement, int, java.lang.Object)
     */
    @Override
    public void bindValue(SQLiteStatement stmt, int index, Object value) {
        stmt.bindDouble(index, ((Number) value).doubleValue());
    }
}
