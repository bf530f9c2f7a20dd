package unnamed;

import android.database.Cursor;

import com.alibaba.bee.SQLiteStatement;

/**
 * the type handler
 */
public interface TypeHandler {

    SqlType getSqlType();


    /**
     * read value from cursor.
     *
     * @param cursor
     * @param col
     * @return
     */
    Object readValue(Cursor cursor, int col);

    /**
     * bind the value to statement.
     *
     * @param stmt
     * @param index
     * @param value
     */
    void bindValue(SQLiteStatement stmt, int index, Object value);
}
