package unnamed;

import android.content.Context;

import com.alibaba.sqlcrypto.sqlite.SQLiteDatabase;
import com.alibaba.sqlcrypto.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper implements Supplier {

    public DatabaseHelper(Context context, String dbname) {
        super(context, dbname, null, 1);
        this.setWALEnabled(true);
    }

    @Override
    protected void onConfigure(SQLiteDatabase db) {
        // 空函数
    }

    public SQLiteDatabase getWritableDb() {
        return getWritableDatabase();
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // 空函数
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // 空函数
    }

    @Override
    public Object get() {
        return getWritableDb();
    }
}
