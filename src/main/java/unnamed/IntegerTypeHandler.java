package unnamed;

import android.database.Cursor;

import com.alibaba.bee.SQLiteStatement;

/**
 * support for {@link Integer} type.
 */
public class IntegerTypeHandler implements TypeHandler {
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
        return cursor.getInt(col);
    }

    /* (non-Javadoc)
     * @see TypeHandler#bindValue(com.alibaba.bee.SQLiteStatement, int, java.lang.Object)
     */
    @Override
    public void bindValue(SQLiteStatement stmt, int index, Object value) {
        // value as Number
        stmt.bindLong(index, ((Number) value).longValue());
    }
}
