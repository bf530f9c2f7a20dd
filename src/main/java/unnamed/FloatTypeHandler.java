package unnamed;

import android.database.Cursor;

import com.alibaba.bee.SQLiteStatement;

/**
 * support for float type.
 */
public class FloatTypeHandler implements TypeHandler {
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
        return cursor.getFloat(col);
    }

    /* (non-Javadoc)
     * @see TypeHandler#bindValue(com.alibaba.bee.SQLiteStatement, int, java.lang.Object)
     */
    @Override
    public void bindValue(SQLiteStatement stmt, int index, Object value) {
        // the bindDouble has the same effect to bind float
        stmt.bindDouble(index, ((Number) value).doubleValue());
    }
}
