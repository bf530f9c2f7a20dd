/*
 * Reads and writes conversation rows in the "tbconversation" table of the database whose name
 * mIMContext supplies, with every call going through the injected DBManager. Whole conversations
 * are flattened into ContentValues by toContentValues for insert and update, or into
 * ConversationEntry records for batch replacement. The narrower update methods each write one or a
 * few columns to the row whose cid matches. Loading turns each cursor row into a
 * ConversationEntry, then a ConversationImpl, and asks MessageDs for the latest message when the
 * row stores one.
 */
package com.alibaba.wukong.im.conversation;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.alibaba.bee.DBManager;
import com.alibaba.bee.DatabaseUtils;
import com.alibaba.bee.SQLiteStatement;
import com.alibaba.wukong.im.message.MessageDs;
import com.alibaba.wukong.im.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import unnamed.AccountManager;
import unnamed.ConversationEntry;

@Singleton
public class ConversationDB {

  @Inject
  protected AccountManager mIMContext;

  @Inject
  protected DBManager mDbManager;

  @Inject
  protected MessageDs mMessageDs;

  private final String logTag = "ConversationDB";

  @Inject
  protected ConversationDB() {}

  /**
   * Returns the id from insertWithOnConflict, or 0 when conversation is null and nothing is
   * written.
   */
  protected long insertConversation(ConversationImpl conversation) {
    long id = 0;
    if (conversation != null) {
      ContentValues contentValues = toContentValues(conversation);
      if (contentValues != null) {
        // The conflict code 4 is the same one updateConversation passes.
        id = mDbManager.insertWithOnConflict(mIMContext.getDbName(),
            ConversationEntry.class,
            "tbconversation",
            contentValues,
            4);
      }
    }
    return id;
  }

  /**
   * Overwrites every column that toContentValues fills, for the row matching
   * conversation.conversationId, and returns the number of rows changed; this is 0 for a null
   * conversation or when no row has that cid.
   */
  protected int updateConversation(ConversationImpl conversation) {
    int updateCount = 0;
    if (conversation != null) {
      ContentValues values = toContentValues(conversation);
      if (values != null) {
        updateCount = mDbManager.updateWithOnConflict(mIMContext.getDbName(),
            ConversationEntry.class,
            "tbconversation",
            values,
            "cid=?",
            new String[] {conversation.conversationId}, 4);
      }
    }
    return updateCount;
  }

  /**
   * Writes all conversations in one transaction through a single compiled replace statement.
   * Returns the list size on success. On any exception it returns 0, even if some rows had already
   * executed, and endTransaction runs without setTransactionSuccessful having been called. For
   * example, three conversations with a failure on the second give 0. A null or empty list returns
   * 0 without opening a transaction.
   */
  public int replaceAll(List<ConversationImpl> conversations) {
    int result = 0;
    if (conversations != null && !conversations.isEmpty()) {
      SQLiteStatement statement = null;
      String dbName = mIMContext.getDbName();
      try {
        mDbManager.beginTransaction(dbName);
        statement = mDbManager.compileStatement(dbName,
            ConversationEntry.class,
            DatabaseUtils.getReplaceStatement(ConversationEntry.class, "tbconversation"));
        for (ConversationImpl conv : conversations) {
          ConversationEntry record = conv.toRecord();
          record.bindArgs(statement);
          statement.execute();
          // Clears the bound values so the next record starts from an empty binding set on the
          // reused statement.
          statement.clearBindings();
          result++;
        }
        mDbManager.setTransactionSuccessful(dbName);
      } catch (Exception ex) {
        ex.printStackTrace();
        result = 0;
      } finally {
        // The statement is closed before the transaction ends; the check is needed because it
        // stays null when compileStatement throws.
        if (statement != null) {
          statement.close();
        }
        mDbManager.endTransaction(dbName);
      }

    }
    return result;
  }

  /**
   * Returns the number of rows removed, which is 0 when no row has this cid.
   */
  protected int deleteById(String cid) {
    return mDbManager.delete(mIMContext.getDbName(),
        ConversationEntry.class,
        "tbconversation",
        "cid=?",
        new String[] {cid});
  }

  /**
   * Each single-column update below follows this pattern: put one value, update the rows with a
   * matching cid, and return the count of changed rows, which is 0 if the cid is absent.
   */
  protected int updateStatus(String conversationId, int status) {
    ContentValues updateVal = new ContentValues();
    updateVal.put("status", status);
    return mDbManager.update(mIMContext.getDbName(),
        ConversationEntry.class,
        "tbconversation",
        updateVal,
        "cid=?",
        new String[] {conversationId});
  }

  protected int updateMemberCount(String conversationId, int totalMembers) {
    ContentValues updateVal = new ContentValues();
    updateVal.put("memberCount", totalMembers);
    return mDbManager.update(mIMContext.getDbName(),
        ConversationEntry.class,
        "tbconversation",
        updateVal,
        "cid=?",
        new String[] {conversationId});
  }

  protected int updateLastMid(String conversationId, long messageId) {
    ContentValues values = new ContentValues();
    values.put("lastMid", messageId);
    return mDbManager.update(mIMContext.getDbName(),
        ConversationEntry.class,
        "tbconversation",
        values,
        "cid=?",
        new String[] {conversationId});
  }

  /**
   * A null title is stored as an empty string; icon, draft content and description are handled the
   * same way.
   */
  protected int updateTitle(String conversationId, String title) {
    ContentValues updateVal = new ContentValues();
    updateVal.put("title", title != null ? title : "");
    return mDbManager.update(mIMContext.getDbName(),
        ConversationEntry.class,
        "tbconversation",
        updateVal,
        "cid=?",
        new String[] {conversationId});
  }

  protected int updateIcon(String conversationId, String icon) {
    ContentValues updateVal = new ContentValues();
    updateVal.put("icon", icon != null ? icon : "");
    return mDbManager.update(mIMContext.getDbName(),
        ConversationEntry.class,
        "tbconversation",
        updateVal,
        "cid=?",
        new String[] {conversationId});
  }

  protected int updateUnreadCount(String conversationId, int count) {
    ContentValues values = new ContentValues();
    values.put("unreadCount", count);
    return mDbManager.update(mIMContext.getDbName(),
        ConversationEntry.class,
        "tbconversation",
        values,
        "cid=?",
        new String[] {conversationId});
  }

  protected int updateDraftContent(String conversationId, String draftContent) {
    ContentValues values = new ContentValues();
    values.put("draftContent", draftContent != null ? draftContent : "");
    return mDbManager.update(mIMContext.getDbName(),
        ConversationEntry.class,
        "tbconversation",
        values,
        "cid=?",
        new String[] {conversationId});
  }

  /**
   * Writes title, icon, member count, tag and the extension map as JSON in a single update, so all
   * five change together for the matching row.
   */
  protected int updateInfo(String conversationId, String title, String icon, int totalMembers,
      long tag, Map<String, String> extension) {
    ContentValues updateVal = new ContentValues();
    updateVal.put("title", title != null ? title : "");
    updateVal.put("icon", icon != null ? icon : "");
    updateVal.put("memberCount", totalMembers);
    updateVal.put("tag", tag);
    updateVal.put("ext", Utils.toJson(extension));
    return mDbManager.update(mIMContext.getDbName(),
        ConversationEntry.class,
        "tbconversation",
        updateVal,
        "cid=?",
        new String[] {conversationId});
  }

  protected int updateNotification(String conversationId, int enable) {
    ContentValues values = new ContentValues();
    values.put("isNotification", enable);
    return mDbManager.update(mIMContext.getDbName(),
        ConversationEntry.class,
        "tbconversation",
        values,
        "cid=?",
        new String[] {conversationId});
  }

  protected int updateAtStatus(String conversationId, int atStatus) {
    ContentValues values = new ContentValues();
    values.put("atStatus", atStatus);
    return mDbManager.update(mIMContext.getDbName(),
        ConversationEntry.class,
        "tbconversation",
        values,
        "cid=?",
        new String[] {conversationId});
  }

  protected int updateTag(String conversationId, long tag) {
    ContentValues values = new ContentValues();
    values.put("tag", tag);
    return mDbManager.update(mIMContext.getDbName(),
        ConversationEntry.class,
        "tbconversation",
        values,
        "cid=?",
        new String[] {conversationId});
  }

  /**
   * The map is stored as the JSON text that Utils.toJson produces, replacing the whole previous
   * ext value.
   */
  protected int updateExt(String conversationId, Map<String, String> extensions) {
    ContentValues values = new ContentValues();
    values.put("ext", Utils.toJson(extensions));
    return mDbManager.update(mIMContext.getDbName(),
        ConversationEntry.class,
        "tbconversation",
        values,
        "cid=?",
        new String[] {conversationId});
  }

  protected int updateDesc(String conversationId, String desc) {
    ContentValues values = new ContentValues();
    values.put("desc", desc != null ? desc : "");
    return mDbManager.update(mIMContext.getDbName(),
        ConversationEntry.class,
        "tbconversation",
        values,
        "cid=?",
        new String[] {conversationId});
  }

  protected int updateTop(String conversationId, long top) {
    ContentValues values = new ContentValues();
    values.put("top", top);
    return mDbManager.update(mIMContext.getDbName(),
        ConversationEntry.class,
        "tbconversation",
        values,
        "cid=?",
        new String[] {conversationId});
  }

  /**
   * Returns up to count conversations, passing count as the limit text; for example, 20 becomes
   * "20". The table is queried with no where clause. For every row with a nonzero lastMessageId, a
   * separate MessageDs.getMessage call fills latestMessage, so loading n rows can cost n further
   * lookups. Returns an empty list when the cursor is null.
   */
  protected List<ConversationImpl> loadConversations(int count) {
    ArrayList<ConversationImpl> result = new ArrayList<>();

    Cursor cursor = mDbManager.query(mIMContext.getDbName(),
        ConversationEntry.class,
        "tbconversation",
        DatabaseUtils.getColumnNames(ConversationEntry.class),
        null,
        null,
        null,
        ""+count);

    if (cursor != null) {
      Log.v(logTag, "conv cnt " + cursor.getCount());
      try {
        while (cursor.moveToNext()) {
          ConversationEntry record = new ConversationEntry();
          record.fillWithCursor(cursor);
          ConversationImpl curr = ConversationImpl.fromRecord(record);
          if (record.lastMessageId != 0) {
            curr.latestMessage = mMessageDs.getMessage(curr.conversationId, record.lastMessageId,
                curr);
          }
          result.add(curr);
        }
      } finally {
        // The cursor is closed in finally so that a failure while building a conversation does not
        // leave it open.
        cursor.close();
      }
    }

    return result;
  }

  /**
   * Returns the first row whose cid matches, using limit "0, 1" (offset 0, one row), or null when
   * the cursor is null or no row matches. latestMessage is fetched only when the stored
   * lastMessageId is positive.
   */
  protected ConversationImpl loadConversation(String conversationId) {
    ConversationImpl result = null;

    Cursor cursor = mDbManager.query(mIMContext.getDbName(),
        ConversationEntry.class,
        "tbconversation",
        DatabaseUtils.getColumnNames(ConversationEntry.class),
        "cid=?",
        new String[] {conversationId},
        null,
        "0, 1");

    if (cursor != null) {
      try {
        if (cursor.moveToNext()) {
          ConversationEntry record = new ConversationEntry();
          record.fillWithCursor(cursor);
          result = ConversationImpl.fromRecord(record);
          if (record.lastMessageId > 0) {
            result.latestMessage = mMessageDs.getMessage(result.conversationId,
                record.lastMessageId, result);
          }
        }
      } finally {
        cursor.close();
      }
    }

    return result;
  }

  /**
   * to database ContentValues
   */

  private static ContentValues toContentValues(ConversationImpl data) {
    // Maps each ConversationImpl field to its column and returns null only for null data. lastMid
    // is 0 when there is no latestMessage, the booleans become 1 or 0, status is stored as its
    // value field, and both extension maps are stored as JSON.
    ContentValues values = null;
    if (data != null) {
      values = new ContentValues();
      values.put("cid", data.conversationId);
      values.put("tag", data.tag);
      values.put("type", data.type);
      values.put("title", data.title);
      values.put("lastMid", data.latestMessage == null ? 0 : data.latestMessage.messageId());
      values.put("icon", data.icon);
      values.put("unreadCount", data.unreadCount);
      values.put("draftContent", data.draft);
      values.put("status", data.status.value);
      values.put("memberCount", data.totalMembers);
      values.put("ext", Utils.toJson(data.extension));
      values.put("memberExt", Utils.toJson(data.memberExtension));
      values.put("createAt", data.createdAt);
      values.put("isNotification", data.notificationEnabled ? 1 : 0);
      values.put("atStatus", data.hasUnreadAtMe ? 1 : 0);
      values.put("desc", data.description);
      values.put("top", data.top);
    }
    return values;
  }
}
