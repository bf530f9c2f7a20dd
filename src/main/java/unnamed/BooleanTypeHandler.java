package unnamed;

import android.database.Cursor;

import com.alibaba.bee.SQLiteStatement;

/**
 * support for boolean type, will be convert to {@link Short}
 */
public class BooleanTypeHandler implements TypeHandler {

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
        short value = cursor.getShort(col);
        return value > 0;
    }

    /* (non-Javadoc)
     * @see TypeHandler#bindValue(com.alibaba.bee.SQLiteStatement, int, java.lang.Object)
     */
    @Override
    public void bindValue(SQLiteStatement stmt, int index, Object value) {
        boolean keyValue = ((Boolean) value).booleanValue();
        stmt.bindLong(index, keyValue ? 1 : 0);
    }
}
