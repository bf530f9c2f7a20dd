/*
 * Stores and reads user profiles in the tbuser table of the database named by
 * AccountManager.getDbName(), with every statement and query going through DBManager. Writes
 * convert a UserProfile to a UserEntity and bind it to a compiled replace statement. Reads fill a
 * UserEntity from a cursor and turn it back into a profile with UserProfile.fromEntity. The update
 * methods each change one column for the rows with a given openId. Both fields are set by
 * UserDB$$InjectAdapter right after construction, and every method needs them.
 */
package com.alibaba.wukong.im.user;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.alibaba.bee.DBManager;
import com.alibaba.bee.DatabaseUtils;
import com.alibaba.bee.SQLiteStatement;
import com.alibaba.wukong.im.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;
import javax.inject.Singleton;

import unnamed.AccountManager;
import unnamed.UserEntity;
import unnamed.UserProfile;

@Singleton
public class UserDB {
    /**
     * Supplies getDbName(), which picks the database on each call here; the adapter requests it
     * under the IMContext binding key.
     */
    @Inject protected AccountManager mIMContext;
    @Inject protected DBManager mDBManager;

    @Inject
    protected UserDB() {}

    /**
     * Writes one profile and returns 1 on success. A null profile or any exception (printed, not
     * rethrown) gives 0, and the compiled statement is closed in every case.
     */
    public int replace(UserProfile data) {
        int count = 0;

        if (null != data) {
            SQLiteStatement statement = null;

            try {
                final String sql = DatabaseUtils.getReplaceStatement(UserEntity.class, "tbuser");
                statement = mDBManager.compileStatement(mIMContext.getDbName(), UserEntity.class, sql);

                data.toEntity().bindArgs(statement);
                statement.execute();

                ++count;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (null != statement) {
                    statement.close();
                }
            }
        }

        return count;
    }

    /**
     * Writes all profiles with a single compiled replace statement inside a DBManager transaction
     * and returns how many rows executed. Null or empty input returns 0 without starting a
     * transaction.
     */
    public int replaceAll(final List<UserProfile> users) {
        // An AtomicInteger lets the anonymous Runnable, which can only capture effectively final
        // locals, pass its count back to this method.
        final AtomicInteger updateCount = new AtomicInteger();

        int count = 0;
        if (null != users && !users.isEmpty()) {
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    SQLiteStatement statement = null;

                    try {
                        final String sql = DatabaseUtils.getReplaceStatement(UserEntity.class, "tbuser");
                        statement = mDBManager.compileStatement(mIMContext.getDbName(), UserEntity.class, sql);

                        for (UserProfile data : users) {
                            data.toEntity().bindArgs(statement);
                            statement.execute();
                            // Clears the arguments bound for this row so that none carry over to
                            // the next profile.
                            statement.clearBindings();
                            updateCount.incrementAndGet();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (null != statement) {
                            statement.close();
                        }
                    }
                }
            };

            mDBManager.execInTransaction(mIMContext.getDbName(), runnable, null);

            // Read only after execInTransaction returns, so it holds whatever the runnable counted
            // by then.
            count = updateCount.intValue();
        }

        return count;
    }

    /**
     * Returns the first row whose openId matches, or null when there is no match or no cursor. The
     * limit "0, 1" means offset 0 and at most one row.
     */
    public UserProfile findByOpenId(long openId) {
        UserProfile profile = null;

        Cursor cursor = mDBManager.query(mIMContext.getDbName(), UserEntity.class, "tbuser",
                DatabaseUtils.getColumnNames(UserEntity.class),
                "openId=?", new String[]{Long.toString(openId)}, null, "0, 1");

        if (null != cursor) {
            try {
                if (cursor.moveToNext()) {
                    UserEntity entity = new UserEntity();
                    entity.fillWithCursor(cursor);
                    profile = UserProfile.fromEntity(entity);
                }
            } finally {
                cursor.close();
            }
        }

        return profile;
    }

    /**
     * Same lookup as findByOpenId, matched on the mobile column instead.
     */
    public UserProfile findByMobile(String mobile) {
        UserProfile profile = null;

        Cursor cursor = mDBManager.query(mIMContext.getDbName(), UserEntity.class, "tbuser",
                DatabaseUtils.getColumnNames(UserEntity.class),
                "mobile=?", new String[]{mobile}, null, "0, 1");

        if (null != cursor) {
            try {
                if (cursor.moveToNext()) {
                    UserEntity entity = new UserEntity();
                    entity.fillWithCursor(cursor);
                    profile = UserProfile.fromEntity(entity);
                }
            } finally {
                cursor.close();
            }
        }

        return profile;
    }

    /**
     * Returns up to limit rows, with no filter and no order. A limit of zero or less, or a null
     * cursor, gives null, while a query with no rows gives an empty list.
     */
    public List<UserProfile> queryUsers(int limit) {
        List<UserProfile> users = null;

        if (limit > 0) {
            final String limitString = "" + limit;
            Cursor cursor = mDBManager.query(mIMContext.getDbName(), UserEntity.class, "tbuser",
                    DatabaseUtils.getColumnNames(UserEntity.class),
                    null, null, null, limitString);

            if (null != cursor) {
                users = new ArrayList<UserProfile>();
                Log.v("UserDB", "cursor count=" + cursor.getCount());

                try {
                    while (cursor.moveToNext()) {
                        UserEntity entity = new UserEntity();
                        entity.fillWithCursor(cursor);
                        users.add(UserProfile.fromEntity(entity));
                    }
                } finally {
                    cursor.close();
                }
            }
        }

        return users;
    }

    /**
     * Sets only the avatar column on rows matching openId and returns the row count reported by
     * DBManager.update.
     */
    protected int updateAvatar(long openId, String avatar) {
        ContentValues values = new ContentValues();
        values.put("avatar", avatar);

        int updateCount = mDBManager.update(mIMContext.getDbName(), UserEntity.class,
                "tbuser", values,
                "openId=?", new String[]{Long.toString(openId)}
        );

        return updateCount;
    }

    protected int updateNickname(long openId, String nickname) {
        ContentValues values = new ContentValues();
        values.put("nickname", nickname);

        int updateCount = mDBManager.update(mIMContext.getDbName(), UserEntity.class,
                "tbuser", values,
                "openId=?", new String[]{Long.toString(openId)}
        );

        return updateCount;
    }

    protected int updateRemark(long openId, String remark) {
        ContentValues values = new ContentValues();
        values.put("remark", remark);

        int updateCount = mDBManager.update(mIMContext.getDbName(), UserEntity.class,
                "tbuser", values,
                "openId=?", new String[]{Long.toString(openId)}
        );

        return updateCount;
    }

    /**
     * The map is stored as JSON text. A null or empty map makes Utils.toJson return null, so the
     * column is set to null.
     */
    protected int updateExt(long openId, Map<String, String> ext) {
        ContentValues values = new ContentValues();
        String extJson = Utils.toJson(ext);
        values.put("ext", extJson);

        int updateCount = mDBManager.update(mIMContext.getDbName(), UserEntity.class,
                "tbuser", values,
                "openId=?", new String[]{Long.toString(openId)}
        );

        return updateCount;
    }
}
