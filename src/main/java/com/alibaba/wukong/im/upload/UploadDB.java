/*
 * Stores upload progress in the tbupload table of the current account's database, keyed by
 * uploadId. Every call resolves the database name through mIMContext.getDbName(), so records
 * follow whichever account is active at the time of the call. Inserts trim the table toward a
 * 500-row cap, while update, delete and query each touch only rows matching an uploadId.
 */
package com.alibaba.wukong.im.upload;

import android.content.ContentValues;
import android.database.Cursor;

import com.alibaba.bee.DBManager;
import com.alibaba.bee.DatabaseUtils;
import com.alibaba.bee.SQLiteStatement;

import javax.inject.Inject;
import javax.inject.Singleton;

import unnamed.AccountManager;
import unnamed.UploadEntry;

@Singleton
public class UploadDB {

  @Inject
  protected AccountManager mIMContext;

  @Inject
  protected DBManager mDBManager;

  public final String WHERE_UPLOAD_ID = "uploadId=?";
  /**
   * Used by trimOldRecords. The LIMIT clause does not change the single-row result of COUNT.
   */
  public final String COUNT_RECORDS_SQL = "SELECT COUNT(_id) FROM tbupload LIMIT 0, 1";

  protected UploadDB() {
  }

  /**
   * Returns true only when at least one row with the entry's uploadId changed. A null entry
   * returns false without touching the database.
   */
  public boolean updateUpload(UploadEntry entry) {
    boolean result = false;
    if (entry != null) {
      ContentValues values = new ContentValues();
      // Only the status and last-modified columns are written; all other columns keep their stored
      // values.
      values.put("status", entry.status);
      values.put("mLastModify", entry.modifiedAt);
      int rows = mDBManager.update(mIMContext.getDbName(), UploadEntry.class, "tbupload", values, WHERE_UPLOAD_ID, new String[]{entry.uploadId});

      result = (rows > 0);
    }
    return result;
  }

  public boolean insertUpload(UploadEntry entity) {
    if (entity == null) {
      return false;
    }
    // A row id above zero counts as success, and only then is the table trimmed.
    long id = mDBManager.insertWithOnConflict(mIMContext.getDbName(), UploadEntry.class, "tbupload", entity.toContentValues(), 4);
    if (id > 0) {
      trimOldRecords(500);
      return true;
    } else {
      return false;
    }
  }

  // deletes the oldest record once the table holds more than limit rows
  private void trimOldRecords(int limit) {
    SQLiteStatement stat = null;
    try {
      stat = mDBManager.compileStatement(mIMContext.getDbName(), UploadEntry.class, COUNT_RECORDS_SQL);
      long count = stat.simpleQueryForLong();
      // Each insert removes at most one row. With a limit of 500, a count of 503 drops only the
      // lowest _id and leaves 502 rows.
      if (count > limit) {
        Cursor cursor = null;
        try {
          // Sorting by _id ascending with limit "0, 1" selects the single row with the smallest
          // _id.
          cursor = mDBManager.query(mIMContext.getDbName(), UploadEntry.class, "tbupload", new String[]{"_id"}, null, null, "_id ASC", "0, 1");
          if (cursor != null && cursor.moveToFirst()) {
            long Id = cursor.getLong(0);
            mDBManager.delete(mIMContext.getDbName(), UploadEntry.class, "tbupload", "_id=?", new String[]{Id + ""});
          }
        } finally {
          if (cursor != null) {
            cursor.close();
          }
        }
      }
    } catch (Exception e) {
      // Failures while counting or deleting are printed and swallowed, so insertUpload still
      // returns true.
      e.printStackTrace();
    } finally {
      if (stat != null) {
        stat.close();
      }
    }
  }

  public int deleteUpload(String uploadId) {
    // Returns the number of rows removed, which is 0 when no row has that uploadId.
    return mDBManager.delete(mIMContext.getDbName(), UploadEntry.class, "tbupload", WHERE_UPLOAD_ID, new String[]{uploadId});
  }

  public UploadEntry queryUpload(String uploadId) {
    UploadEntry entry = null;
    // Limit "1" reads at most one row, so when several rows share an uploadId only the first one
    // returned is used.
    Cursor cursor = mDBManager.query(mIMContext.getDbName(), UploadEntry.class, "tbupload", DatabaseUtils.getColumnNames(UploadEntry.class), WHERE_UPLOAD_ID, new String[]{uploadId}, null, "1");
    try {
      if (cursor != null && cursor.moveToNext()) {
        entry = new UploadEntry();
        entry.fillWithCursor(cursor);
      }
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    // The result is null when no row matches.
    return entry;
  }
}
