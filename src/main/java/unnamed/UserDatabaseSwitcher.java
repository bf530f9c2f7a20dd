package unnamed;

import android.content.Context;

import com.alibaba.bee.DBManager;

/**
 * Each account has its own database file; switching closes the files of other accounts.
 */
public class UserDatabaseSwitcher {

    public static void switchDatabase(Context context, String dbName) {
        DBManager.getInstance().init(context);
        DBManager.getInstance().switchDatabase(dbName);
    }
}
