/*
 * Keeps one conversation's state in public fields and changes it in two ways. Shared settings
 * (title, icon, extension, notification, pinning, tag, hiding, quitting) first pass a login check,
 * then run as an RpcTask on the account executor; only after the server reports success are the
 * fields changed, stored through the conversation cache and an event posted. Local settings
 * (unread count, draft, description, at-me flag) go straight to the cache. Message lists come from
 * the message cache and are topped up from the server. All of this relies on the static
 * collaborators being injected before first use.
 */
package com.alibaba.wukong.im.conversation;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.im.models.BaseConversationModel;
import com.alibaba.wukong.idl.im.models.ConversationModel;
import com.alibaba.wukong.idl.im.models.MessageModel;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.im.message.MessageCache;
import com.alibaba.wukong.im.message.MessageImpl;
import com.alibaba.wukong.im.message.MessageRpc;
import com.alibaba.wukong.im.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import unnamed.AccountManager;
import unnamed.ConversationEntry;
import unnamed.EventPoster;
import unnamed.IdGenerator;
import unnamed.MainThread;
import unnamed.MessageConverter;
import unnamed.RpcTask;

/**
 * A conversation as the SDK keeps it. Local changes go through ConversationCache (memory and
 * database) and are announced with CONVERSATION_UPDATED; shared changes go to the server first.
 * The static dependencies are filled by ConversationImpl$$StaticInjection.
 */
public class ConversationImpl implements Conversation {

    /**
     * Shared by every instance and set by ConversationImpl$$StaticInjection.inject; until then
     * they are null, and any method that uses them throws NullPointerException.
     */
    @Inject protected static AccountManager sIMContext;
    @Inject protected static ConversationCache sConversationCache;
    @Inject protected static ConversationRpc sConversationRpc;
    @Inject protected static MessageCache sMessageCache;
    @Inject protected static MessageRpc sMessageRpc;
    @Inject protected static EventPoster sEventPoster;

    public String conversationId;
    public int type;
    public String title;
    public String icon;
    public long tag;
    public Map<String, String> extension;
    public Map<String, String> memberExtension;
    public long createdAt;
    /**
     * Starts as NORMAL. remove sets HIDE and quit sets QUIT, which isValid counts as no longer
     * valid, while NORMAL and OFFLINE are valid.
     */
    public ConversationStatus status = ConversationStatus.NORMAL;
    public int totalMembers;
    /**
     * toRecord keeps only this message's id, or 0 when it is null, and fromRecord leaves it null.
     */
    public MessageImpl latestMessage;
    public String draft;
    public String description;
    /**
     * addUnreadCount reloads this from the cache, resetUnreadCount writes 0 directly, and
     * fromModel leaves it at 0.
     */
    public int unreadCount;
    /**
     * 0 when not pinned. stayOnTop writes the server's returned value when pinning and 0 when
     * unpinning, and compareTo puts larger values first.
     */
    public long top;
    /**
     * True unless the server model or the record says otherwise; it is stored as notificationFlag
     * 1 or 0.
     */
    public boolean notificationEnabled = true;
    public boolean hasUnreadAtMe;

    public ConversationImpl() {
    }

    /**
     * Returns null when the model or its base part is missing. Fields the model lacks (unread
     * count, draft, description, at-me flag) keep their defaults, and status stays NORMAL.
     */
    public static ConversationImpl fromModel(ConversationModel model, AccountManager context) {
        if (model == null || model.baseConversation == null) {
            return null;
        }
        BaseConversationModel base = model.baseConversation;
        ConversationImpl conv = new ConversationImpl();
        conv.conversationId = base.conversationId;
        conv.type = Utils.intValue(base.type);
        conv.totalMembers = Utils.intValue(base.memberCount);
        conv.title = base.title;
        conv.icon = base.icon;
        conv.extension = base.extension;
        conv.memberExtension = base.memberExtension;
        conv.createdAt = Utils.longValue(base.createAt);
        // The server field says notifications are off, so only a value of 0 leaves them enabled;
        // for example, 1 turns them off.
        conv.notificationEnabled = Utils.intValue(base.notificationOff) == 0;
        conv.tag = Utils.longValue(base.tag);
        conv.top = Utils.longValue(base.sort);
        // Keeps the newest converted message by createdAt: with times 100, 300 and 200, the one at
        // 300 wins. Messages the converter returns as null are skipped. On equal times the first
        // one seen stays, because the test is strictly greater.
        if (model.lastMessages != null) {
            for (MessageModel messageModel : model.lastMessages) {
                MessageImpl msg = MessageConverter.toMessageImpl(messageModel, context, conv);
                if (msg != null && (conv.latestMessage == null || msg.createdAt > conv.latestMessage.createdAt)) {
                    conv.latestMessage = msg;
                }
            }
        }
        return conv;
    }

    /**
     * Rebuilds from a stored record, which must not be null. Extension maps are parsed back from
     * JSON, nonzero flags become true, and latestMessage stays null since the record's message id
     * is not read here.
     */
    public static ConversationImpl fromRecord(ConversationEntry record) {
        ConversationImpl conv = new ConversationImpl();
        conv.conversationId = record.conversationId;
        conv.tag = record.tag;
        conv.type = record.type;
        conv.title = record.title;
        conv.icon = record.icon;
        conv.unreadCount = record.unreadCount;
        conv.draft = record.draftContent;
        conv.status = ConversationStatus.fromValue(record.status);
        conv.totalMembers = record.memberCount;
        conv.extension = Utils.fromJson(record.ext);
        conv.memberExtension = Utils.fromJson(record.memberExt);
        conv.createdAt = record.createTime;
        conv.notificationEnabled = record.notificationFlag != 0;
        conv.hasUnreadAtMe = record.atStatus != 0;
        conv.description = record.description;
        conv.top = record.topTimestamp;
        return conv;
    }

    /**
     * Inverse of fromRecord: maps go to JSON, booleans to 1 or 0, and status is written by its
     * value, so status must not be null.
     */
    public ConversationEntry toRecord() {
        ConversationEntry record = new ConversationEntry();
        record.conversationId = conversationId;
        record.tag = tag;
        record.type = type;
        record.title = title;
        record.lastMessageId = latestMessage == null ? 0 : latestMessage.messageId;
        record.icon = icon;
        record.unreadCount = unreadCount;
        record.draftContent = draft;
        record.status = status.value;
        record.memberCount = totalMembers;
        record.ext = Utils.toJson(extension);
        record.memberExt = Utils.toJson(memberExtension);
        record.createTime = createdAt;
        record.notificationFlag = notificationEnabled ? 1 : 0;
        record.atStatus = hasUnreadAtMe ? 1 : 0;
        record.description = description;
        record.topTimestamp = top;
        return record;
    }

    /**
     * Takes every field of the other conversation; the server's copy replaces the local one this
     * way while callers keep their reference.
     */
    public void copyFrom(ConversationImpl other) {
        // Only references are copied, so the maps and latestMessage end up shared with the other
        // object.
        conversationId = other.conversationId;
        type = other.type;
        title = other.title;
        icon = other.icon;
        tag = other.tag;
        extension = other.extension;
        memberExtension = other.memberExtension;
        createdAt = other.createdAt;
        status = other.status;
        totalMembers = other.totalMembers;
        latestMessage = other.latestMessage;
        draft = other.draft;
        description = other.description;
        unreadCount = other.unreadCount;
        top = other.top;
        notificationEnabled = other.notificationEnabled;
        hasUnreadAtMe = other.hasUnreadAtMe;
    }

    @Override
    public String conversationId() {
        return conversationId;
    }

    @Override
    public boolean isValid() {
        return status == ConversationStatus.NORMAL || status == ConversationStatus.OFFLINE;
    }

    @Override
    public long createdAt() {
        return createdAt;
    }

    @Override
    public int type() {
        return type;
    }

    @Override
    public ConversationStatus status() {
        return status;
    }

    @Override
    public String title() {
        return title;
    }

    @Override
    public void updateTitle(final String title, final Message memo, Callback<Void> callback) {
        // checkLogin receives the callback; when it returns false nothing else runs and no task
        // starts.
        if (!IdGenerator.checkLogin(callback, sIMContext)) {
            return;
        }
        new RpcTask<Void, Void>(callback, false, true, sIMContext.getExecutor()) {
            @Override
            public void onExecuteRpc(Void input, Callback<Void> rpcCallback) {
                // A null memo is sent as a null model; any other memo must be a MessageImpl, see
                // toSendModel.
                sConversationRpc.updateTitle2(conversationId, title, toSendModel(memo), rpcCallback);
            }

            @Override
            public RpcResult onAfterRpc(RpcResult result) {
                if (result.success) {
                    // The title changes only after the server accepts it. On failure the object
                    // and the cache keep the old title, and onAfterRpc returns the result
                    // unchanged either way.
                    ConversationImpl.this.title = title;
                    saveAndPost();
                }
                return result;
            }
        }.start();
    }

    @Override
    public String description() {
        return description;
    }

    @Override
    public void updateDescription(String description) {
        // Local only: there is no login check and no server call. saveAndPost stores the change
        // and posts an update when the cache reports a write.
        this.description = description;
        saveAndPost();
    }

    @Override
    public String extension(String key) {
        return extension == null ? null : extension.get(key);
    }

    @Override
    public void updateExtension(final String key, final String value) {
        if (!IdGenerator.checkLogin(null, sIMContext)) {
            return;
        }
        // Works on a copy, so the current map stays untouched until the server accepts the new
        // one; a failure leaves the old extension in place. With no callback, the caller is not
        // told the outcome.
        final Map<String, String> ext = extension == null ? new HashMap<String, String>()
                : new HashMap<String, String>(extension);
        ext.put(key, value);
        new RpcTask<Void, Void>(null, false, true, sIMContext.getExecutor()) {
            @Override
            public void onExecuteRpc(Void input, Callback<Void> rpcCallback) {
                sConversationRpc.updateExtension2(conversationId, ext, rpcCallback);
            }

            @Override
            public RpcResult onAfterRpc(RpcResult result) {
                if (result.success) {
                    extension = ext;
                    saveAndPost();
                }
                return result;
            }
        }.start();
    }

    @Override
    public String icon() {
        return icon;
    }

    @Override
    public void updateIcon(final String icon, final Message memo, Callback<Void> callback) {
        if (!IdGenerator.checkLogin(callback, sIMContext)) {
            return;
        }
        new RpcTask<Void, Void>(callback, false, true, sIMContext.getExecutor()) {
            @Override
            public void onExecuteRpc(Void input, Callback<Void> rpcCallback) {
                sConversationRpc.updateIcon2(conversationId, icon, toSendModel(memo), rpcCallback);
            }

            @Override
            public RpcResult onAfterRpc(RpcResult result) {
                if (result.success) {
                    ConversationImpl.this.icon = icon;
                    saveAndPost();
                }
                return result;
            }
        }.start();
    }

    @Override
    public int unreadMessageCount() {
        return unreadCount;
    }

    @Override
    public void addUnreadCount(int delta) {
        // Only when the cache reports a change is the object refreshed. It reloads the whole
        // cached conversation instead of adding delta here, so every field, not only the count,
        // takes the cached values, unless the cache holds this very object.
        if (sConversationCache.changeUnreadCount(conversationId, delta)) {
            syncFromCache();
            sEventPoster.post("com.alibaba.wukong.CONVERSATION_UPDATED", this, "app");
        }
    }

    @Override
    public void resetUnreadCount() {
        // Unlike addUnreadCount, only the count field is set here; the event is posted only when
        // the cache reports the change.
        if (sConversationCache.setUnreadCount(conversationId, 0)) {
            unreadCount = 0;
            sEventPoster.post("com.alibaba.wukong.CONVERSATION_UPDATED", this, "app");
        }
    }

    @Override
    public boolean isNotificationEnabled() {
        return notificationEnabled;
    }

    @Override
    public void updateNotification(final boolean enabled, Callback<Void> callback) {
        if (!IdGenerator.checkLogin(callback, sIMContext)) {
            return;
        }
        new RpcTask<Void, Void>(callback, false, true, sIMContext.getExecutor()) {
            @Override
            public void onExecuteRpc(Void input, Callback<Void> rpcCallback) {
                // Sent as a notificationOff flag: enabled goes as 0 and disabled as 1, the same
                // reading fromModel uses.
                sConversationRpc.updateNotificationOff2(conversationId, enabled ? 0 : 1, rpcCallback);
            }

            @Override
            public RpcResult onAfterRpc(RpcResult result) {
                // The field and the event change only when both the server call and the cache
                // write succeed.
                if (result.success && sConversationCache.setNotificationEnabled(conversationId, enabled)) {
                    notificationEnabled = enabled;
                    sEventPoster.post("com.alibaba.wukong.CONVERSATION_UPDATED", ConversationImpl.this, "app");
                }
                return result;
            }
        }.start();
    }

    @Override
    public String draftMessage() {
        return draft;
    }

    @Override
    public void updateDraftMessage(String draft) {
        // Local only, with no login check; the field follows the cache only when the cache reports
        // the write.
        if (sConversationCache.setDraft(conversationId, draft)) {
            this.draft = draft;
            sEventPoster.post("com.alibaba.wukong.CONVERSATION_UPDATED", this, "app");
        }
    }

    @Override
    public int totalMembers() {
        return totalMembers;
    }

    @Override
    public boolean hasUnreadAtMeMessage() {
        return hasUnreadAtMe;
    }

    @Override
    public void updateAtMeStatus(boolean atme) {
        // Local only; the flag is saved with the whole conversation through saveAndPost.
        hasUnreadAtMe = atme;
        saveAndPost();
    }

    @Override
    public void stayOnTop(final boolean top, Callback<Long> callback) {
        if (!IdGenerator.checkLogin(callback, sIMContext)) {
            return;
        }
        new RpcTask<Void, Long>(callback, false, true, sIMContext.getExecutor()) {
            @Override
            public void onExecuteRpc(Void input, Callback<Long> rpcCallback) {
                sConversationRpc.setTop2(conversationId, top, rpcCallback);
            }

            @Override
            public RpcResult onAfterRpc(RpcResult result) {
                if (result.success) {
                    // Pinning takes the long the server returns and unpinning writes 0, so
                    // compareTo orders pinned conversations by that value.
                    ConversationImpl.this.top = top ? Utils.longValue(result.data) : 0;
                    saveAndPost();
                }
                return result;
            }
        }.start();
    }

    @Override
    public long getTop() {
        return top;
    }

    @Override
    public long tag() {
        return tag;
    }

    @Override
    public void updateTag(final long tag) {
        // No callback is passed, so on success the outcome is seen only through the field and the
        // update event.
        if (!IdGenerator.checkLogin(null, sIMContext)) {
            return;
        }
        new RpcTask<Void, Void>(null, false, true, sIMContext.getExecutor()) {
            @Override
            public void onExecuteRpc(Void input, Callback<Void> rpcCallback) {
                sConversationRpc.updateTag2(conversationId, tag, rpcCallback);
            }

            @Override
            public RpcResult onAfterRpc(RpcResult result) {
                if (result.success) {
                    ConversationImpl.this.tag = tag;
                    saveAndPost();
                }
                return result;
            }
        }.start();
    }

    /**
     * For a one-to-one conversation the id is "<openId>:<openId>"; this returns the id that is not
     * the signed-in account's, or 0.
     */
    @Override
    public long getOtherOpenId() {
        // For example, id "12:34" with signed-in id 12 gives 34. Parts that Utils.toLong turns
        // into 0 are skipped, "12:12" gives 0, and other conversation types give 0 at once.
        if (type != ConversationType.CHAT || conversationId == null) {
            return 0;
        }
        long self = sIMContext.getOpenId();
        for (String part : conversationId.split(":")) {
            long id = Utils.toLong(part);
            if (id != 0 && id != self) {
                return id;
            }
        }
        return 0;
    }

    @Override
    public Message latestMessage() {
        return latestMessage;
    }

    @Override
    public void listPreviousLocalMessages(Message message, int count, MessageContent.MessageContentType contentType,
                                          Callback<List<Message>> callback) {
        // The anchor must be a MessageImpl or the cast throws. false means going back from it, and
        // a null contentType lists all types.
        listLocal((MessageImpl) message, count, false, contentType, callback);
    }

    @Override
    public void listNextLocalMessages(Message message, int count, MessageContent.MessageContentType contentType,
                                      Callback<List<Message>> callback) {
        listLocal((MessageImpl) message, count, true, contentType, callback);
    }

    /**
     * Local messages first; when fewer than count are stored the rest comes from the server and is
     * stored.
     */
    @Override
    public void listPreviousMessages(Message message, int count, Callback<List<Message>> callback) {
        listMessages((MessageImpl) message, count, false, callback);
    }

    @Override
    public void listNextMessages(Message message, int count, Callback<List<Message>> callback) {
        listMessages((MessageImpl) message, count, true, callback);
    }

    @Override
    public void getMessage(final long msgId, Callback<Message> callback) {
        if (!IdGenerator.checkLogin(callback, sIMContext)) {
            return;
        }
        // The value onBeforeRpc returns from the message cache is passed into onExecuteRpc as
        // cached.
        new RpcTask<MessageImpl, MessageImpl>(callback, true, true, sIMContext.getExecutor()) {
            @Override
            public MessageImpl onBeforeRpc() {
                return sMessageCache.getMessage(conversationId, msgId);
            }

            @Override
            public void onExecuteRpc(MessageImpl cached, Callback<MessageImpl> rpcCallback) {
                // A cache hit is returned without a server call; otherwise the message is fetched
                // by id for this conversation.
                if (cached != null) {
                    rpcCallback.onSuccess(cached);
                } else {
                    sMessageRpc.getMessageById2(msgId, ConversationImpl.this, rpcCallback);
                }
            }

            @Override
            public RpcResult onAfterRpc(RpcResult result) {
                if (result.success && result.data != null) {
                    // Any non-null result is saved, so a cache hit is written back as well.
                    sMessageCache.saveMessage(conversationId, result.data);
                }
                return result;
            }
        }.start();
    }

    @Override
    public void remove() {
        if (!IdGenerator.checkLogin(null, sIMContext)) {
            return;
        }
        new RpcTask<Void, Void>(null, false, true, sIMContext.getExecutor()) {
            @Override
            public void onExecuteRpc(Void input, Callback<Void> rpcCallback) {
                // Hides the conversation on the server. On success the status becomes HIDE in both
                // the cache and the object, and CONVERSATION_REMOVED is posted rather than
                // CONVERSATION_UPDATED.
                sConversationRpc.hideConversation(conversationId, rpcCallback);
            }

            @Override
            public RpcResult onAfterRpc(RpcResult result) {
                if (result.success) {
                    sConversationCache.updateStatus(conversationId, ConversationStatus.HIDE);
                    status = ConversationStatus.HIDE;
                    sEventPoster.post("com.alibaba.wukong.CONVERSATION_REMOVED", ConversationImpl.this, "app");
                }
                return result;
            }
        }.start();
    }

    @Override
    public void quit(final Message memo, Callback<Void> callback) {
        if (!IdGenerator.checkLogin(callback, sIMContext)) {
            return;
        }
        new RpcTask<Void, Void>(callback, false, true, sIMContext.getExecutor()) {
            @Override
            public void onExecuteRpc(Void input, Callback<Void> rpcCallback) {
                // Passes whether there is no memo, together with the converted memo, which is null
                // in that case.
                sConversationRpc.quit2(conversationId, memo == null, toSendModel(memo), rpcCallback);
            }

            @Override
            public RpcResult onAfterRpc(RpcResult result) {
                if (result.success) {
                    sConversationCache.updateStatus(conversationId, ConversationStatus.QUIT);
                    // Unlike remove, quitting posts CONVERSATION_UPDATED, so listeners see the
                    // QUIT status on a conversation that still exists.
                    status = ConversationStatus.QUIT;
                    sEventPoster.post("com.alibaba.wukong.CONVERSATION_UPDATED", ConversationImpl.this, "app");
                }
                return result;
            }
        }.start();
    }

    /**
     * Takes the cached state of this conversation (unread count, draft, latest message ...), e.g.
     * after the object travelled in an Intent.
     */
    @Override
    public void sync() {
        syncFromCache();
    }

    private void syncFromCache() {
        ConversationImpl cached = sConversationCache.findConversation(conversationId);
        // Nothing changes when the cache has no entry, or when it holds this same object, whose
        // fields are already current.
        if (cached != null && cached != this) {
            copyFrom(cached);
        }
    }

    /**
     * Top conversations first (latest top time first), then by the time of the latest message, or
     * of creation, newest first.
     */
    @Override
    public int compareTo(Conversation another) {
        // A null other conversation sorts after this one.
        if (another == null) {
            return -1;
        }
        // Pinning decides first: top 5 against 0 gives -1, so the pinned one comes first.
        if (top != another.getTop()) {
            return top > another.getTop() ? -1 : 1;
        }
        // With equal top values, the newer sort time comes first: a latest message at 200 beats a
        // conversation with no messages created at 150.
        long mine = sortTime(this);
        long theirs = sortTime(another);
        return mine == theirs ? 0 : (mine > theirs ? -1 : 1);
    }

    private static long sortTime(Conversation conversation) {
        Message last = conversation.latestMessage();
        return last != null ? last.createdAt() : conversation.createdAt();
    }

    @Override
    public boolean equals(Object obj) {
        // Identity is the conversation id alone. An object with a null id equals nothing, not even
        // itself, and hashCode gives it 0.
        return obj instanceof ConversationImpl && conversationId != null
                && conversationId.equals(((ConversationImpl) obj).conversationId);
    }

    @Override
    public int hashCode() {
        return conversationId == null ? 0 : conversationId.hashCode();
    }

    /**
     * The event is posted only when saveConversation returns a positive count; otherwise nothing
     * is announced.
     */
    private void saveAndPost() {
        if (sConversationCache.saveConversation(this) > 0) {
            sEventPoster.post("com.alibaba.wukong.CONVERSATION_UPDATED", this, "app");
        }
    }

    private static com.alibaba.wukong.idl.im.models.SendMessageModel toSendModel(Message memo) {
        // The sender nickname is taken from the signed-in account at the time of the call.
        return memo == null ? null : MessageConverter.toSendModel((MessageImpl) memo, sIMContext.getNickname());
    }

    private void listLocal(final MessageImpl from, final int count, final boolean forward,
                           final MessageContent.MessageContentType contentType, final Callback<List<Message>> callback) {
        // Reads on the account executor, without a login check or a server call. A null result
        // from the cache becomes an empty list, and the callback, if there is one, runs on the
        // main thread. onException is never called here.
        sIMContext.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final List<Message> result = new ArrayList<Message>();
                List<MessageImpl> found = contentType == null
                        ? sMessageCache.listMessages(conversationId, from, count, forward)
                        : sMessageCache.listMessagesByType(conversationId, from, count, forward, contentType);
                if (found != null) {
                    result.addAll(found);
                }
                if (callback != null) {
                    MainThread.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result);
                        }
                    });
                }
            }
        });
    }

    private void listMessages(final MessageImpl from, final int count, final boolean forward,
                              Callback<List<Message>> callback) {
        if (!IdGenerator.checkLogin(callback, sIMContext)) {
            return;
        }
        new RpcTask<List<MessageImpl>, List<Message>>(callback, true, true, sIMContext.getExecutor()) {
            @Override
            public List<MessageImpl> onBeforeRpc() {
                // Local messages come first; this list is handed to onExecuteRpc as local.
                return sMessageCache.listMessages(conversationId, from, count, forward);
            }

            @Override
            public void onExecuteRpc(final List<MessageImpl> local, final Callback<List<Message>> rpcCallback) {
                final List<Message> result = new ArrayList<Message>();
                if (local != null) {
                    result.addAll(local);
                }
                // When there are enough local messages, no server call is made.
                if (result.size() >= count) {
                    rpcCallback.onSuccess(result);
                    return;
                }
                // The server fetch continues past the local messages: going forward it starts
                // after the last one, going back before the first, and with none it starts from
                // the given message. For example, count 20 with 8 local messages asks the server
                // for 12.
                MessageImpl start = from;
                if (!result.isEmpty()) {
                    start = (MessageImpl) result.get(forward ? result.size() - 1 : 0);
                }
                sMessageRpc.listMessages2(conversationId, start, forward, count - result.size(),
                        new Callback<List<MessageImpl>>() {
                            @Override
                            public void onSuccess(List<MessageImpl> remote) {
                                if (remote != null) {
                                    // Fetched messages are cached, then placed after the local
                                    // ones when going forward or before them when going back, so
                                    // the list keeps one order throughout.
                                    for (MessageImpl msg : remote) {
                                        sMessageCache.saveMessage(conversationId, msg);
                                    }
                                    if (forward) {
                                        result.addAll(remote);
                                    } else {
                                        result.addAll(0, remote);
                                    }
                                }
                                rpcCallback.onSuccess(result);
                            }

                            @Override
                            public void onException(String code, String reason) {
                                // A server failure still ends in success with the local part when
                                // there is one; the error reaches the caller only when nothing was
                                // found locally.
                                if (result.isEmpty()) {
                                    rpcCallback.onException(code, reason);
                                } else {
                                    rpcCallback.onSuccess(result);
                                }
                            }

                            @Override
                            public void onProgress(List<MessageImpl> data, int progress) {
                            }
                        });
            }
        }.start();
    }
}
