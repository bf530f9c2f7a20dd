/*
 * Stores chat messages in SQLite with one table per conversation, running all SQL through the
 * injected DBManager against the database name that the injected account object returns on each
 * call. Write paths turn a MessageImpl into column values: toContentValues for a single insert and
 * toRecord for the batched prepared statement. Updates patch single columns, matching by mid or by
 * the senderId and localId pair. Reads select all MessageEntry columns and rebuild each row
 * through fromRecord, attaching it to the given conversation. Bad input such as an empty
 * conversation id or a null message returns 0, null or an empty list instead of throwing.
 */
package com.alibaba.wukong.im.message;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.alibaba.bee.DBManager;
import com.alibaba.bee.DatabaseUtils;
import com.alibaba.bee.SQLiteStatement;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.im.conversation.ConversationImpl;
import com.alibaba.wukong.im.utils.Utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseContent;
import unnamed.AccountManager;
import unnamed.MessageEntry;

@Singleton
public class MessageDs {

    /**
     * Only getDbName is used, and it is called again for every operation, so every query goes to
     * the database name current at that moment.
     */
    @Inject
    protected
    AccountManager mIMContext;
    @Inject
    protected
    DBManager mDBManager;

    /**
     * Instances are built by the injection adapter, which sets both fields right after this
     * constructor, so no method may run before injection.
     */
    protected MessageDs() {
    }

    /**
     * Returns 0 for a null message or an empty conversation id; otherwise it returns whatever row
     * id DBManager reports for the insert. CONFLICT_IGNORE skips a row that breaks a table
     * constraint instead of failing.
     */
    protected long insertMessage(String conversationId, MessageImpl msg) {
        long rowId = 0;
        if (msg == null || TextUtils.isEmpty(conversationId)) {
            return rowId;
        }

        ContentValues values = toContentValues(conversationId, msg);
        if (values != null) {
            rowId = mDBManager.insertWithOnConflict(mIMContext.getDbName(), MessageEntry.class,
                TableNames.toTableName(conversationId), values, SQLiteDatabase.CONFLICT_IGNORE);
        }

        return rowId;
    }

    /**
     * Deletes every row in the conversation's table whose mid equals messageId and returns the
     * count from DBManager, or 0 when the conversation id is empty.
     */
    protected int deleteMessage(String conversationId, long messageId) {
        if (TextUtils.isEmpty(conversationId)) {
            return 0;
        }
        return mDBManager.delete(mIMContext.getDbName(), MessageEntry.class,
            TableNames.toTableName(conversationId), "mid=?",
            new String[] {Long.toString(messageId)});
    }

    /**
     * Inserts all messages in one transaction with one compiled statement reused for each row.
     * Returns null, not an empty list, for empty input. Otherwise it returns only the messages
     * whose insert gave a positive row id, so rows skipped by CONFLICT_IGNORE are left out. Any
     * exception empties the returned list and leaves the transaction unmarked as successful.
     */
    protected ArrayList<MessageImpl> insertMessages(String conversationId,
        Collection<MessageImpl> msgs) {
        ArrayList<MessageImpl> insertedMsgs = null;
        if (msgs == null || msgs.isEmpty() || TextUtils.isEmpty(conversationId)) {
            return insertedMsgs;
        }

        insertedMsgs = new ArrayList<MessageImpl>(msgs.size());
        SQLiteStatement statement = null;
        String dbName = mIMContext.getDbName();
        try {
            mDBManager.beginTransaction(dbName);
            String tableName = TableNames.toTableName(conversationId);
            String sql = DatabaseUtils.getInsertWithOnConflict(MessageEntry.class, tableName,
                SQLiteDatabase.CONFLICT_IGNORE);
            statement = mDBManager.compileStatement(dbName, MessageEntry.class, sql);
            MessageEntry entry;
            for (MessageImpl msg : msgs) {
                // toRecord takes the conversation id from conversationRef, which may be null or
                // differ; overwriting it with the parameter keeps the row's cid matching the table
                // it goes into.
                entry = toRecord(msg);
                entry.conversationId = conversationId;
                entry.bindArgs(statement);
                long rowId = statement.executeInsert();
                // Clears the bound values after each execution so the next message starts from an
                // empty set of arguments.
                statement.clearBindings();
                if (rowId > 0) {
                    insertedMsgs.add(msg);
                }
            }
            // Reached only when every insert ran without throwing; an exception skips this, so the
            // transaction ends without the success mark.
            mDBManager.setTransactionSuccessful(dbName);
        } catch (Exception e) {
            e.printStackTrace();
            insertedMsgs.clear();
        } finally {
            if (statement != null) {
                statement.close();
            }
            // endTransaction is in finally so it is paired with beginTransaction even after an
            // exception, and it runs after the statement is closed.
            mDBManager.endTransaction(dbName);
        }
        return insertedMsgs;
    }

    /**
     * Replaces only the content column of the row with this mid. Unlike markRead, it also rejects
     * messageId 0 and a null content string, returning 0.
     */
    protected int updateContent(String conversationId, long messageId, String content) {
        int rowCount = 0;
        if (TextUtils.isEmpty(conversationId) || messageId == 0 || content == null) {
            return rowCount;
        }

        ContentValues values = new ContentValues();
        values.put("content", content);
        rowCount = mDBManager.update(mIMContext.getDbName(), MessageEntry.class,
            TableNames.toTableName(conversationId), values, "mid=?",
            new String[] {Long.toString(messageId)});

        return rowCount;
    }

    /**
     * Sets isRead to the READ value for the row with this mid; other columns are untouched, and
     * the return is the number of rows changed.
     */
    protected int markRead(String conversationId, long messageId) {
        int rowCount = 0;
        if (TextUtils.isEmpty(conversationId)) {
            return rowCount;
        }

        ContentValues values = new ContentValues();
        values.put("isRead", Message.ReadStatus.READ.typeValue());
        rowCount = mDBManager.update(mIMContext.getDbName(), MessageEntry.class,
            TableNames.toTableName(conversationId), values, "mid=?",
            new String[] {Long.toString(messageId)});

        return rowCount;
    }

    /**
     * Overwrites both count columns at once for the row with this mid, so a caller changing only
     * one must pass the current value of the other.
     */
    protected int updateCounts(String conversationId, long messageId, int unreadCount,
        int totalCount) {
        int rowCount = 0;
        if (TextUtils.isEmpty(conversationId)) {
            return rowCount;
        }

        ContentValues values = new ContentValues();
        values.put("unreadCount", unreadCount);
        values.put("totalCount", totalCount);
        rowCount = mDBManager.update(mIMContext.getDbName(), MessageEntry.class,
            TableNames.toTableName(conversationId), values, "mid=?",
            new String[] {Long.toString(messageId)});

        return rowCount;
    }

    /**
     * Matches the row by sender and local id, not by mid, and writes both counts and the status.
     * msg.status is dereferenced, so it must not be null.
     */
    protected int updateMessageStatus(String conversationId, MessageImpl msg) {
        int rowCount = 0;
        if (TextUtils.isEmpty(conversationId) || msg == null) {
            return rowCount;
        }

        ContentValues values = new ContentValues();
        values.put("unreadCount", msg.unreadCount);
        values.put("totalCount", msg.receiverCount);
        values.put("messageStatus", msg.status.typeValue());
        rowCount = mDBManager.update(mIMContext.getDbName(), MessageEntry.class,
            TableNames.toTableName(conversationId), values,
            "senderId=?" + " AND " + "localId=?",
            new String[] {String.valueOf(msg.senderId), msg.localId});

        return rowCount;
    }

    /**
     * Rewrites the row stored under tempMessageId with the final mid, timestamps, counts and SENT
     * status. CONFLICT_REPLACE means that if the new values break a table constraint, such as a
     * mid already present, SQLite deletes the conflicting row so the update can proceed.
     * sentMsg.conversationRef must be non-null even though it is not read here.
     */
    protected int updateMessageSent(String conversationId, long tempMessageId, MessageImpl sentMsg) {
        int rowCount = 0;
        if (TextUtils.isEmpty(conversationId) || tempMessageId == 0 || sentMsg == null
            || sentMsg.conversationRef == null) {
            return rowCount;
        }

        String tableName = TableNames.toTableName(conversationId);
        ContentValues values = new ContentValues();
        values.put("mid", sentMsg.messageId);
        values.put("createdAt", sentMsg.createdAt);
        values.put("lastModify", sentMsg.updatedAt);
        values.put("unreadCount", sentMsg.unreadCount);
        values.put("totalCount", sentMsg.receiverCount);
        values.put("messageStatus", Message.MessageStatus.SENT.typeValue());
        rowCount = mDBManager.updateWithOnConflict(mIMContext.getDbName(), MessageEntry.class,
            tableName, values, "mid=?",
            new String[] {Long.toString(tempMessageId)}, SQLiteDatabase.CONFLICT_REPLACE);

        return rowCount;
    }

    /**
     * Writes only the parts that are given: a null memberTag or memberExtension leaves that column
     * unchanged, and if both are null it returns 0 without touching the database.
     */
    protected int updateMemberInfo(String conversationId, long messageId, Long memberTag,
        Map<String, String> memberExtension) {
        int rowCount = 0;
        if (TextUtils.isEmpty(conversationId) || (memberTag == null && memberExtension == null)) {
            return rowCount;
        }

        ContentValues values = new ContentValues();
        if (memberTag != null) {
            values.put("memberTag", memberTag);
        }
        if (memberExtension != null) {
            values.put("memberExtension", Utils.toJson(memberExtension));
        }
        rowCount = mDBManager.update(mIMContext.getDbName(), MessageEntry.class,
            TableNames.toTableName(conversationId), values, "mid=?",
            new String[] {Long.toString(messageId)});

        return rowCount;
    }

    /**
     * Pages through the conversation's messages around an anchor, always excluding the anchor's
     * own mid, and returns an empty list rather than null for a missing conversation. Backward
     * pages return the newest matching rows and reverse them into ascending order. Example: anchor
     * mid 42 at createdAt 1000, backward, size 10 selects rows with createdAt at most 1000 and mid
     * not 42, sorted DESC, limit 10, and then returns them oldest first.
     */
    protected List<MessageImpl> queryMessagesAround(ConversationImpl convImpl, MessageImpl msgImpl,
        int size, boolean isForward, MessageContent.MessageContentType type) {
        List<MessageImpl> msgList = null;
        if (convImpl == null || TextUtils.isEmpty(convImpl.conversationId())) {
            return msgList = new ArrayList<MessageImpl>();
        }

        final StringBuilder builder = new StringBuilder(64);
        builder.append("mid").append("!=?").append(" AND ");
        if (isForward) {
            // The bound is inclusive, so other messages with exactly the anchor's timestamp are
            // returned too.
            builder.append("createdAt").append(">=?");
        } else {
            builder.append("createdAt").append("<=?");
        }
        if (type != null) {
            builder.append(" AND ");
            builder.append("contentType").append("=?");
        }

        // With no anchor, a backward query uses Long.MAX_VALUE to start from the newest row. A
        // forward query uses timestamp 0 to start from the oldest. mid 0 is excluded in both
        // cases.
        long messageId = 0, timestamp = Long.MAX_VALUE;
        if (msgImpl != null) {
            messageId = msgImpl.messageId;
            timestamp = msgImpl.createdAt;
        } else if (isForward) {
            messageId = timestamp = 0;
        }

        String[] selectionArgs;
        if (type == null) {
            selectionArgs =
                new String[] {Long.toString(messageId), Long.toString(timestamp),};
        } else {
            selectionArgs =
                new String[] {Long.toString(messageId), Long.toString(timestamp),
                    Integer.toString(type.typeValue())};
        }
        // A size of zero or less falls back to DEFAULT_PAGE_SIZE, which is 20.
        String limitClause = MessageDs.TableNames.DEFAULT_PAGE_SIZE + "";
        if (size > 0) {
            limitClause = size + "";
        }
        // Forward queries pass no ORDER BY, so the row order is whatever the database returns.
        String sortClause = isForward ? "" : "createdAt" + " DESC";

        msgList = queryMessageList(builder.toString(), selectionArgs, sortClause, limitClause,
            convImpl, isForward ? false : true);
        return msgList;
    }

    protected MessageImpl queryLatestMessage(String conversationId, ConversationImpl convImpl) {
        // The limit "0, 1" is SQLite's offset-and-count form, meaning skip 0 rows and take 1; with
        // createdAt DESC this picks the newest message, or null when the table is empty.
        return (TextUtils.isEmpty(conversationId)) ? null : queryFirstMessage(conversationId, null,
            null, "createdAt" + " DESC", "0, 1", convImpl);
    }

    public MessageImpl getMessage(String conversationId, long messageId, ConversationImpl convImpl) {
        return (TextUtils.isEmpty(conversationId)) ? null : queryFirstMessage(conversationId,
            "mid=?", new String[] {Long.toString(messageId)}, null,
            "0, 1", convImpl);
    }

    protected MessageImpl getMessageBySender(String conversationId, long senderId, String localId,
        ConversationImpl convImpl) {
        return (TextUtils.isEmpty(conversationId)) ? null : queryFirstMessage(conversationId,
            "senderId=?" + " AND " + "localId=?",
            new String[] {String.valueOf(senderId), localId}, null, "0, 1", convImpl);
    }

    /**
     * Reads only the first row of the result and closes the cursor in finally, even when returning
     * from inside try. Returns null when the cursor is null or has no rows.
     */
    private MessageImpl queryFirstMessage(String conversationId, String selection,
        String[] selectionArgs, String sortClause, String limitClause, ConversationImpl convImpl) {
        final Cursor c = mDBManager.query(mIMContext.getDbName(), MessageEntry.class,
            TableNames.toTableName(conversationId), DatabaseUtils.getColumnNames(MessageEntry.class),
            selection, selectionArgs, sortClause, limitClause);

        if (c != null) {
            try {
                if (c.moveToNext()) {
                    MessageEntry messageEntry = new MessageEntry();
                    messageEntry.fillWithCursor(c);
                    MessageImpl firstMsg = fromRecord(messageEntry, convImpl);
                    return firstMsg;
                }
            } finally {
                c.close();
            }
        }

        return null;
    }

    /**
     * Converts every row to a MessageImpl in cursor order. When isBack is true, each row is
     * inserted at index 0, which reverses the order: cursor rows c3, c2, c1 become [c1, c2, c3].
     */
    private List<MessageImpl> queryMessageList(String selection, String[] selectionArgs,
        String sortClause, String limitClause, ConversationImpl convImpl, boolean isBack) {
        final String tableName = TableNames.toTableName(convImpl.conversationId());
        final ArrayList<MessageImpl> msgList = new ArrayList<MessageImpl>(
            MessageDs.TableNames.DEFAULT_PAGE_SIZE);

        final Cursor c = mDBManager.query(mIMContext.getDbName(), MessageEntry.class, tableName,
            DatabaseUtils.getColumnNames(MessageEntry.class), selection, selectionArgs,
            sortClause, limitClause);

        if (c != null) {
            try {
                MessageEntry messageEntry;
                MessageImpl msgImpl;
                while (c.moveToNext()) {
                    messageEntry = new MessageEntry();
                    messageEntry.fillWithCursor(c);
                    msgImpl = fromRecord(messageEntry, convImpl);
                    if (msgImpl != null) {
                        if (isBack) {
                            msgList.add(0, msgImpl);
                        } else {
                            msgList.add(msgImpl);
                        }
                    }
                }
            } finally {
                c.close();
            }
        }

        return msgList;
    }

    /**
     * Returns null, not an empty list, when the conversation or the id list is missing or empty.
     * The first id is unboxed directly, so it must not be null.
     */
    protected List<MessageImpl> getMessagesByIds(final ConversationImpl convImpl,
        List<Long> messageIds) {
        List<MessageImpl> messageList = null;
        if (convImpl == null || TextUtils.isEmpty(convImpl.conversationId()) || messageIds == null
            || messageIds.isEmpty()) {
            return messageList;
        }

        long id;
        String[] selectionArgs;
        int size = messageIds.size();
        final StringBuilder builder = new StringBuilder();

        builder.append("mid").append("");
        selectionArgs = new String[size];
        id = messageIds.get(0);
        builder.append("?");
        selectionArgs[0] = Long.toString(id);

        // Each later non-null id adds a comma and a placeholder and fills the slot in
        // selectionArgs at its own index; a null id adds neither.
        for (int i = 1; i < size; i++) {
            Long nextId = messageIds.get(i);
            if (nextId == null) {
                continue;
            } else {
                selectionArgs[i] = Long.toString(nextId);
            }
            builder.append(",");
            builder.append("?");
        }
        builder.append(")");

        // The limit equals the number of ids passed, duplicates included, so at most that many
        // rows come back, in cursor order.
        String limitClause = String.valueOf(size);
        messageList = queryMessageList(builder.toString(), selectionArgs, null, limitClause,
            convImpl, false);

        return messageList;
    }

    /**
     * Runs COUNT(_id) over the whole table, which yields one row, and reads column 0. Returns 0
     * for an empty conversation id or a null or empty cursor.
     */
    protected int getMessageCount(String conversationId) {
        if (TextUtils.isEmpty(conversationId)) {
            return 0;
        }

        Cursor cursor = mDBManager.query(mIMContext.getDbName(), MessageEntry.class,
            TableNames.toTableName(conversationId), TableNames.COUNT_COLUMN, null, null, null,
            "0,1");

        int count = 0;
        if (cursor != null) {
            try {
                if (cursor.moveToNext()) {
                    count = cursor.getInt(0);
                }
            } finally {
                cursor.close();
            }
        }

        return count;
    }

    /**
     * Maps every MessageImpl field to its column for a single insert, and toRecord writes the same
     * fields for the batched path, so a new column must be added to both. messageType, creatorType
     * and status must be non-null. The two content columns are left out when messageContent is
     * null.
     */
    private static ContentValues toContentValues(String convId, MessageImpl msgImpl) {
        ContentValues values = null;
        if (msgImpl == null) {
            return values;
        }

        values = new ContentValues();
        values.put("cid", convId);
        values.put("localId", msgImpl.localId);
        values.put("mid", msgImpl.messageId);
        values.put("senderId", msgImpl.senderId);
        values.put("type", msgImpl.messageType.typeValue());
        values.put("creatorType", msgImpl.creatorType.typeValue());
        values.put("createdAt", msgImpl.createdAt);
        values.put("lastModify", msgImpl.updatedAt);
        // A message still SENDING is stored as OFFLINE, so after a reload it shows as OFFLINE
        // instead of still sending.
        values.put(
            "messageStatus",
            msgImpl.status == Message.MessageStatus.SENDING ? Message.MessageStatus.OFFLINE.typeValue()
                : msgImpl.status.typeValue());
        values.put("unreadCount", msgImpl.unreadCount);
        values.put("totalCount", msgImpl.receiverCount);
        if (msgImpl.messageContent != null) {
            values.put("contentType", msgImpl.messageContent.type().typeValue());
            values.put("content", msgImpl.messageContent.toString());
        }
        values.put("tag", msgImpl.tag);
        values.put("extension", Utils.toJson(msgImpl.extensions));
        values.put("memberTag", msgImpl.privateTag);
        values.put("memberExtension", Utils.toJson(msgImpl.privateExtensions));
        values.put(
            "isRead",
            msgImpl.hasRead ? Message.ReadStatus.READ.typeValue() : Message.ReadStatus.UNREAD
                .typeValue());

        //handle @ ids
        JSONObject extra;
        // atOpenIds is serialized to a JSON string and stored as a string value under atIds inside
        // another JSON object in the ext column. If the JSON put fails, ext is simply not written.
        try {
            extra = new JSONObject();
            extra.put("atIds", Utils.toJson(msgImpl.atOpenIds));
            values.put("ext", extra.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return values;
    }

    /**
     * Builds the MessageEntry that insertMessages binds to its prepared statement, using the same
     * field rules as toContentValues, including SENDING stored as OFFLINE. conversationId is set
     * only when conversationRef is non-null. Returns null for a null message.
     */
    public static MessageEntry toRecord(MessageImpl msgImpl) {
        MessageEntry record = null;
        if (msgImpl == null) {
            return record;
        }

        record = new MessageEntry();
        if (msgImpl.conversationRef != null) {
            record.conversationId = msgImpl.conversationRef.conversationId();
        }
        record.localId = msgImpl.localId;
        record.messageId = msgImpl.messageId;
        record.senderId = msgImpl.senderId;
        record.messageType = msgImpl.messageType.typeValue();
        record.creatorType = msgImpl.creatorType.typeValue();
        record.createdAt = msgImpl.createdAt;
        record.lastModify = msgImpl.updatedAt;
        record.messageStatus = msgImpl.status == Message.MessageStatus.SENDING
            ? Message.MessageStatus.OFFLINE.typeValue() : msgImpl.status.typeValue();
        record.unreadCount = msgImpl.unreadCount;
        record.totalCount = msgImpl.receiverCount;
        if (msgImpl.messageContent != null) {
            record.contentType = msgImpl.messageContent.type().typeValue();
            record.content = msgImpl.messageContent.toString();
        }
        record.tag = msgImpl.tag;
        record.extension = Utils.toJson(msgImpl.extensions);
        record.memberTag = msgImpl.privateTag;
        record.memberExtension = Utils.toJson(msgImpl.privateExtensions);
        record.isRead = msgImpl.hasRead ? Message.ReadStatus.READ.typeValue()
            : Message.ReadStatus.UNREAD.typeValue();
        //handle @ ids
        JSONObject extra;
        try {
            extra = new JSONObject();
            extra.put("atIds", Utils.toJson(msgImpl.atOpenIds));
            record.extra = extra.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return record;
    }

    /**
     * Reverses toRecord: enum columns are decoded with fromValue, content is rebuilt by
     * BaseContent.parse from its type and text, and the JSON columns are parsed back into maps.
     * The message is tied to the given conversation object and not to the stored conversation id.
     */
    public static MessageImpl fromRecord(MessageEntry record, ConversationImpl convImpl) {
        MessageImpl msgImpl = null;
        if (record == null) {
            return msgImpl;
        }

        msgImpl = new MessageImpl();
        msgImpl.conversationRef = convImpl;
        msgImpl.localId = record.localId;
        msgImpl.messageId = record.messageId;
        msgImpl.senderId = record.senderId;
        msgImpl.messageType = Message.MessageType.fromValue(record.messageType);
        msgImpl.creatorType = Message.CreatorType.fromValue(record.creatorType);
        msgImpl.createdAt = record.createdAt;
        msgImpl.updatedAt = record.lastModify;
        msgImpl.status = Message.MessageStatus.fromValue(record.messageStatus);
        msgImpl.unreadCount = record.unreadCount;
        msgImpl.receiverCount = record.totalCount;
        msgImpl.messageContent = BaseContent.parse(record.contentType, record.content);
        msgImpl.tag = record.tag;
        msgImpl.extensions = Utils.fromJson(record.extension);
        msgImpl.privateTag = record.memberTag;
        msgImpl.privateExtensions = Utils.fromJson(record.memberExtension);
        // Only the exact READ value counts as read; any other stored number loads as unread.
        msgImpl.hasRead = record.isRead == Message.ReadStatus.READ.typeValue();
        //handle @ ids
        JSONObject extra = null;
        String info;
        // If extra is not valid JSON, the exception is printed and atOpenIds is left unset while
        // the rest of the message is still returned.
        try {
            extra = new JSONObject(record.extra);
            info = extra.optString("atIds");
            msgImpl.atOpenIds = Utils.stringToMap(info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return msgImpl;
    }

    static final class TableNames {
        /**
         * Used both as the fallback query limit and as the starting capacity of result lists.
         */
        public static int DEFAULT_PAGE_SIZE = 20;

        /**
         * Projection used by getMessageCount to get a single count column instead of full rows.
         */
        public static final String[] COUNT_COLUMN = {"COUNT(_id)",};

        private TableNames() {
        }

        // One table per conversation; ':' is not allowed in the table name
        public static String toTableName(String conversationId) {
            // Example: conversation id "a:1" maps to table "tbmsg_a_1". Ids that differ only in
            // ':' versus '_' share one table, and a null id throws, which is why callers check it
            // first.
            StringBuilder builder = new StringBuilder("tbmsg_");
            builder.append(conversationId.replace(':', '_'));
            return builder.toString();
        }
    }

}
