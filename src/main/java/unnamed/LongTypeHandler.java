package unnamed;

import android.database.Cursor;

import com.alibaba.bee.SQLiteStatement;

/**
 * support for long type.
 */
public class LongTypeHandler implements TypeHandler {
    /* (non-Javadoc)
     * @see TypeHandler#getSqlType()
     */
    @Override
    public SqlType getSqlType() {
        return SqlType.INTEGER;
    }

    /* (non-Javadoc)
     * @see TypeHandler#readValue(android.database.Cursor, int)
     */
    @Override
    public Object readValue(Cursor cursor, int col) {
        return cursor.getLong(col);
    }

    /* (non-Javadoc)
     * @see TypeHandler#bindValue(com.alibaba.bee.SQLiteStatement, int, java.lang.Object)
     */
    @Override
    public void bindValue(SQLiteStatement stmt, int index, Object value) {
        // convert to number and then return it's long value
        stmt.bindLong(index, ((Number) value).longValue());
    }
}
