/*
 * A chat message that holds its own state and runs its own actions (send, forward, read, delete,
 * tag update, unread-member and receiver queries) through static services shared by all instances.
 * Most actions check input and login first, then start an RpcTask on the account executor.
 * onExecuteRpc makes the server call, and onAfterRpc writes the result into the message and
 * conversation caches. It posts events only when a cache call returns true. A messageId of zero or
 * less marks a message with no server id: such a message is sent rather than forwarded, and
 * delete, tag update and the member queries skip the network for it. Parameter errors reach
 * callbacks on the main thread.
 */
package com.alibaba.wukong.im.message;

import android.text.TextUtils;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.FileStreamController;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.im.MessageReceiver;
import com.alibaba.wukong.im.UnreadMember;
import com.alibaba.wukong.im.conversation.ConversationCache;
import com.alibaba.wukong.im.conversation.ConversationImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import unnamed.AccountManager;
import unnamed.EventPoster;
import unnamed.FileStreamWriter;
import unnamed.IdGenerator;
import unnamed.MainThread;
import unnamed.RpcTask;

/**
 * 聊天消息
 */
public class MessageImpl implements Message {

    /**
     * The static injection sets these shared services once for all instances. Any action that runs
     * before that point dereferences null and throws NullPointerException.
     */
    @Inject protected static AccountManager sIMContext;
    @Inject protected static MessageRpc sMessageRpc;
    @Inject protected static MessageCache sMessageCache;
    @Inject protected static EventPoster sEventPoster;
    @Inject protected static ConversationCache sConversationCache;
    @Inject protected static MessageMediaSender sMessageMediaSender;
    @Inject protected static MessageReadTask sMessageReadTask;

    /**
     * A server id. Zero or a negative value makes isLocalOnly true, and that chooses between
     * sending and forwarding and decides whether other actions call the server.
     */
    public long messageId;

    public long senderId;

    public MessageType messageType;

    public CreatorType creatorType;

    public long createdAt;

    public long updatedAt;

    /**
     * Set by a local send to one less than the member count, to leave out the sender.
     * allReceiversRead compares it with zero.
     */
    public int unreadCount;

    public int receiverCount;

    /**
     * Set only by read(), and only after the message cache accepts the change. isRead and
     * iHaveRead both return it.
     */
    public boolean hasRead;

    public Map<Long, String> atOpenIds;

    /**
     * Empty by default. equals matches on localId only when it is non-empty.
     */
    public String localId = "";

    /**
     * A local send sets SENDING, then SENT on success or OFFLINE on failure. markDeleted sets
     * DELETED.
     */
    public MessageStatus status = MessageStatus.OFFLINE;

    public int sendProgress = 0;

    /**
     * sendTo sets it, preferring the cached conversation. When it is null, cache calls get a null
     * conversation id and equals returns false for this side.
     */
    public ConversationImpl conversationRef;

    public FileStreamWriter fileStreamController;

    private transient boolean initializing = true;
    private transient boolean pendingDelete = false;

    /**
     * Changed only in updatePrivateTag's onAfterRpc, after the server reports success.
     */
    public long privateTag;

    public Map<String, String> privateExtensions;

    public long tag;

    public Map<String, String> extensions;

    public MessageContent messageContent;

    public MessageImpl() {
        initializing = false;
    }

    @Override
    public int compareTo(Message another) {
        return compareByCreatedAt(another);
    }

    @Override
    public Conversation conversation() {
        return conversationRef;
    }

    @Override
    public long messageId() {
        return messageId;
    }

    @Override
    public String localId() {
        return localId;
    }

    /**
     * Each parameter check below posts code 101002 to the callback on the main thread and returns
     * before any cache is touched. Without a callback, a failed check just returns.
     */
    @Override
    public synchronized void sendTo(final Conversation conversation, final Callback<Message> callback) {
        if (conversation == null) {
            if (callback != null) {
                MainThread.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onException("101002", "PARAMETER_ERR:  conversation is empty");
                    }
                });
            }
            return;
        }
        final String conversationId = conversation.conversationId();
        // The conversation needs a non-empty id and status NORMAL or OFFLINE. Any other status is
        // rejected as invalid.
        if (TextUtils.isEmpty(conversationId)||
                (!(conversation.status()== Conversation.ConversationStatus.NORMAL)&&!(conversation.status()== Conversation.ConversationStatus.OFFLINE))) {
            if (callback != null) {
                MainThread.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onException("101002", "PARAMETER_ERR:  conversation is invalid");
                    }
                });
            }
            return;
        }
        if (messageContent == null) {
            if (callback != null) {
                MainThread.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onException("101002", "PARAMETER_ERR:  message has no messageContent");
                    }
                });
            }
            return;
        }
        // When checkLogin fails, the method returns. Any error reporting is left to checkLogin,
        // which receives the callback.
        if (!IdGenerator.checkLogin(callback, sIMContext)) {
            return;
        }

        // Keeps the id held before sending. onAfterRpc uses it to find and replace the cache entry
        // saved under it, because result.data can carry a different id.
        final long oldTime = messageId;
        // The cached conversation is preferred, so events and later cache calls share one
        // instance. Otherwise the argument is cast to ConversationImpl, and any other Conversation
        // implementation throws ClassCastException.
        ConversationImpl oldConversation = sConversationCache.findConversation(conversationId);
        if (oldConversation == null){
            conversationRef = (ConversationImpl) conversation;
        }else{
            conversationRef = oldConversation;
        }

        // a message that already has a server id is forwarded; a local one is sent by its content type
        if(!isLocalOnly()) {
            new RpcTask<Void, MessageImpl>(callback, false, true, sIMContext.getExecutor()) {

                @Override
                public void onExecuteRpc(Void input, Callback<MessageImpl> callback) {
                    sendRemote(input, callback);
                }

                public void sendRemote(Void input, Callback<MessageImpl> callback) {
                    sMessageRpc.forwardMessage(MessageImpl.this, conversationId, callback);
                }

                @Override
                public RpcResult onAfterRpc(RpcResult result) {
                    // After a successful forward, an OFFLINE conversation of type 1 is promoted to
                    // NORMAL. The returned message is then saved and made the conversation's last
                    // message. Each event is posted only when its cache call reports a change.
                    if (result.success){
                        if(conversation.status() == Conversation.ConversationStatus.OFFLINE && conversation.type() == 1) {
                            if (sConversationCache.updateStatus(conversationId, Conversation.ConversationStatus.NORMAL)){
                                sEventPoster.post("com.alibaba.wukong.CONVERSATION_ADDED", conversationRef, "app");
                            }
                        }

                        MessageImpl lastmessage = result.data;
                        if (sMessageCache.saveMessage(conversationId, lastmessage)){
                            sEventPoster.post("com.alibaba.wukong.MESSAGE_ADD", lastmessage, "app");
                        }
                        if (sConversationCache.updateLastMessage(conversationId, lastmessage)){
                            sEventPoster.post("com.alibaba.wukong.CONVERSATION_UPDATED", conversationRef, "app");
                        }
                    }

                    return result;
                }

            }.start();
        } else {
            // onBeforeRpc stores this message as SENDING and sets it as the conversation's last
            // message before the server call that onExecuteRpc makes.
            new RpcTask<MessageImpl, MessageImpl>(callback, true, true, sIMContext.getExecutor()) {

                @Override
                public MessageImpl onBeforeRpc() {
                    return prepareSend();
                }

                @Override
                public void onExecuteRpc(MessageImpl msg, Callback<MessageImpl> callback) {
                    sendByType(msg, callback);
                }

                public MessageImpl prepareSend() {
                    if(conversation.status() == Conversation.ConversationStatus.OFFLINE && conversation.type() == 1) {
                        if (sConversationCache.updateStatus(conversationId, Conversation.ConversationStatus.NORMAL)){
                            sEventPoster.post("com.alibaba.wukong.CONVERSATION_ADDED", conversationRef, "app");
                        }
                    }

                    // Example: a conversation of 5 members gives unreadCount 4 and receiverCount
                    // 5.
                    unreadCount = conversation.totalMembers() - 1; //sender should not be counted
                    receiverCount = conversation.totalMembers();
                    status = MessageStatus.SENDING;
                    if (sMessageCache.saveMessage(conversationId, MessageImpl.this)) {
                        sEventPoster.post("com.alibaba.wukong.MESSAGE_ADD", MessageImpl.this, "app");
                    }
                    if (sConversationCache.updateLastMessage(conversationId, MessageImpl.this)) {
                        sEventPoster.post("com.alibaba.wukong.CONVERSATION_UPDATED", conversationRef, "app");
                    }

                    return MessageImpl.this;
                }

                public void sendByType(MessageImpl msg, Callback<MessageImpl> callback) {
                    // The field is set on this instance. prepareSend returns this same instance as
                    // msg.
                    creatorType = CreatorType.SELF;

                    // TEXT goes through MessageRpc. IMAGE, AUDIO, FILE, LINKED and MULTIPLE go
                    // through MessageMediaSender. Any other content type calls neither sender.
                    switch (msg.messageContent.type()) {
                        case TEXT: {
                            sMessageRpc.sendMessage(msg, callback);
                        } break;

                        case IMAGE:
                        case AUDIO:
                        case FILE:
                        case LINKED:
                        case MULTIPLE: {
                            sMessageMediaSender.send(msg, callback);
                        } break;
                        default:
                            break;
                    }
                }

                @Override
                public RpcResult onAfterRpc(RpcResult result) {

                    if (result.success) {
                        status = MessageStatus.SENT;

                        // The entry saved under oldTime is replaced with the server's copy. The
                        // last message is updated only when that replacement happened.
                        if (sMessageCache.replaceMessage(conversationId, oldTime, result.data)) {
                            sEventPoster.post("com.alibaba.wukong.MESSAGE_UPDATED", result.data, "app");

                            if (sConversationCache.updateLastMessage(conversationId, result.data)) {
                                sEventPoster.post("com.alibaba.wukong.CONVERSATION_UPDATED", conversationRef,
                                        "app");
                            }
                        }

                    } else {
                        // On failure this instance returns to OFFLINE, and both the message and
                        // its conversation are re-posted so listeners see the failed state.
                        status = MessageStatus.OFFLINE;
                        sEventPoster.post("com.alibaba.wukong.MESSAGE_UPDATED", MessageImpl.this, "app");
                        sEventPoster.post("com.alibaba.wukong.CONVERSATION_UPDATED", conversationRef, "app");
                    }

                    return result;
                }

            }.start();
        }
    }

    @Override
    public int sendProgress() {
        return sendProgress;
    }

    @Override
    public long senderId() {
        return senderId;
    }

    @Override
    public MessageType messageType() {
        return messageType;
    }

    @Override
    public CreatorType creatorType() {
        return creatorType;
    }

    @Override
    public long createdAt() {
        return createdAt;
    }

    @Override
    public int unReadCount() {
        return unreadCount;
    }

    @Override
    public int receiverCount() {
        return receiverCount;
    }

    @Override
    public void read() {
        read(null);
    }

    /**
     * Only an unread message with a server id, sent by someone other than the current user, is
     * marked. Every other case reports success and changes nothing.
     */
    @Override
    public void read(Callback<Void> callback) {

        if (!IdGenerator.checkLogin(callback, sIMContext)) {
            return;
        }

        boolean status = true;

        if (!hasRead &&
                !isLocalOnly() &&
                sIMContext.getOpenId() != senderId) {

            String uuid = conversationRef == null ? null : conversationRef.conversationId();
            if (sMessageCache.markMessageSent(uuid, this)) {
                hasRead = true;
                status = true;
            } else {
                status = false;
            }

            // The id is queued for the read task even when the cache update failed. In that case
            // the callback still gets error 101001.
            sMessageReadTask.addMessageId(messageId);
            sMessageReadTask.scheduleRead();
        }

        final boolean ok = status;
        if (callback != null) {
            MainThread.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    if (ok) {
                        callback.onSuccess(null);
                    } else {
                        callback.onException("101001", "UNKNOWN_ERR update read status fail");
                    }
                }
            });
        }
    }

    /**
     * Compares the count set at send time with zero. A message that was never sent keeps the
     * default 0, so it returns true.
     */
    @Override
    public boolean allReceiversRead() {
        return unreadCount == 0;
    }

    @Override
    public boolean isRead() {
        return hasRead;
    }

    @Override
    public boolean iHaveRead() {
        return hasRead;
    }

    /**
     * A local-only message succeeds without a server call. On success from either path, onAfterRpc
     * runs markDeleted.
     */
    @Override
    public void delete(Callback<Void> callback) {

        if (!IdGenerator.checkLogin(callback, sIMContext)) {
            return;
        }

        new RpcTask<Void, Void>(callback, false, true, sIMContext.getExecutor()) {

            @Override
            public void onExecuteRpc(Void input, Callback<Void> callback) {
                deleteRemote(input, callback);
            }

            public void deleteRemote(Void input, Callback<Void> callback) {
                if (isLocalOnly()) {
                    if (callback != null) {
                        callback.onSuccess(null);
                    }
                } else {
                    sMessageRpc.removeMessage(messageId, callback);
                }
            }

            @Override
            public RpcResult onAfterRpc(RpcResult result) {
                if (result.success) {
                    markDeleted();
                }

                return result;
            }

        }.start();
    }

    /**
     * Sets DELETED, posts MESSAGE_DELETED and removes the message from the cache. After that it
     * repairs the conversation's last message if this message was the last one.
     */
    final void markDeleted() {

        String uuid = conversationRef == null ? null : conversationRef.conversationId();

        status = MessageStatus.DELETED;
        sEventPoster.post("com.alibaba.wukong.MESSAGE_DELETED", this, "app");
        sMessageCache.deleteMessage(uuid, this);

        /*
         * the following code is to reset messages in ConversationImpl
         */
        ConversationImpl conversation = sConversationCache.findConversation(uuid);
        if (conversation == null) {
            return;
        }
        final MessageImpl lastMsg = (MessageImpl) conversation.latestMessage();
        // The last message is recomputed when the conversation has no latest message or when its
        // latest message has this id. The two are compared by id, not by object identity.
        if (lastMsg == null || lastMsg.messageId == messageId) {

            if (lastMsg != null) {
                // The conversation may hold a different object with this id, so that object is
                // marked DELETED as well.
                lastMsg.status = MessageStatus.DELETED;
            }

            // This runs after deleteMessage above, so the cache is asked for the last message
            // without this one in it.
            MessageImpl msg = sMessageCache.getLastMessage(uuid);
            if (sConversationCache.updateLastMessage(uuid, msg)) {
                sEventPoster.post("com.alibaba.wukong.CONVERSATION_UPDATED", conversation, "app");
            }
        }
    }

    @Override
    public MessageStatus status() {
        return status;
    }

    @Override
    public long tag() {
        return tag;
    }

    @Override
    public String extension(String key) {
        return extensions == null ? null : extensions.get(key);
    }

    @Override
    public long privateTag() {
        return privateTag;
    }

    /**
     * Returns early when the tag is unchanged. The callback passed to RpcTask is null, so the
     * caller receives no result either way.
     */
    @Override
    public void updatePrivateTag(final long tag) {
        if (privateTag == tag) {
            return;
        }

        if (!IdGenerator.checkLogin(null, sIMContext)) {
            return;
        }

        Callback<Void> callback = null;
        new RpcTask<Void, Void>(callback, false, true, sIMContext.getExecutor()) {

            @Override
            public void onExecuteRpc(Void input, Callback<Void> callback) {
                updateTagRemote(input, callback);
            }

            public void updateTagRemote(Void input, Callback<Void> callback) {
                if (isLocalOnly()) {
                    if (callback != null) {
                        callback.onSuccess(null);
                    }
                } else {
                    List<Long> openIds = new ArrayList<Long>();
                    openIds.add(sIMContext.getOpenId());

                    // Only the current user's openId is sent, which makes the tag private to that
                    // user.
                    sMessageRpc.updateMemberTag2(messageId, tag, openIds, callback);
                }
            }

            @Override
            public RpcResult onAfterRpc(RpcResult result) {
                if (result.success) {

                    // The local field, the cache and the MESSAGE_UPDATED event change only after
                    // the server reports success.
                    privateTag = tag;
                    String uuid = conversationRef == null ? null : conversationRef.conversationId();

                    sMessageCache.updateMessageMeta(uuid, MessageImpl.this, Long.valueOf(tag), null);
                    sEventPoster.post("com.alibaba.wukong.MESSAGE_UPDATED", MessageImpl.this, "app");
                }

                return result;
            }

        }.start();
    }

    @Override
    public String privateExtension(String key) {
        return privateExtensions == null ? null : privateExtensions.get(key);
    }

    @Override
    public void updatePrivateExtension(String key, String value) {
    }

    /**
     * A local-only message answers with an empty list on the main thread. That check comes before
     * the login check, so this path works without a login.
     */
    @Override
    public void unreadMembers(Callback<List<UnreadMember>> callback) {

        if (isLocalOnly()) {
            if (callback != null) {
                MainThread.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(new ArrayList<UnreadMember>());
                    }
                });
            }
            return;
        }

        if (!IdGenerator.checkLogin(callback, sIMContext)) {
            return;
        }

        new RpcTask<Void, List<UnreadMember>>(callback, false, false, sIMContext.getExecutor()) {

            @Override
            public void onExecuteRpc(Void input, Callback<List<UnreadMember>> callback) {
                fetchUnreadMembers(input, callback);
            }

            public void fetchUnreadMembers(Void input, Callback<List<UnreadMember>> callback) {
                sMessageRpc.getUnreadMembers(messageId, callback);
            }

        }.start();
    }

    @Override
    public MessageContent messageContent() {
        return messageContent;
    }

    @Override
    public FileStreamController getFileStreamController() {
        return fileStreamController;
    }

    @Override
    public boolean isAt() {
        // Returns false when there is no at-map. Otherwise it checks whether the current user's
        // openId is one of its keys.
        return atOpenIds != null && atOpenIds.containsKey(sIMContext.getOpenId());
    }

    @Override
    public Map<Long, String> atOpenIds() {
        return atOpenIds;
    }

    /**
     * Follows the same pattern as unreadMembers: a local-only message gets an empty list on the
     * main thread before the login check, and otherwise the server is asked by messageId.
     */
    @Override
    public void messageReceivers(Callback<List<MessageReceiver>> callback) {
        if (isLocalOnly()) {
            if (callback != null) {
                MainThread.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(new ArrayList<MessageReceiver>());
                    }
                });
            }
            return;
        }

        if (!IdGenerator.checkLogin(callback, sIMContext)) {
            return;
        }

        new RpcTask<Void, List<MessageReceiver>>(callback, false, false, sIMContext.getExecutor()) {

            @Override
            public void onExecuteRpc(Void input, Callback<List<MessageReceiver>> callback) {
                fetchReceivers(input, callback);
            }

            public void fetchReceivers(Void input, Callback<List<MessageReceiver>> callback) {
                sMessageRpc.listMemberStatusByMessageId2(null, messageId, callback);
            }

        }.start();
    }

    /**
     * A null argument sorts before this message. Example: createdAt 100 against 250 gives diff
     * -150, so the result is -1.
     */
    public int compareByCreatedAt(Message another) {
        if (another == null)
            return 1;

        long diff = createdAt - another.createdAt();
        if (diff < 0L) {
            return -1;
        } else if (diff > 0L) {
            return 1;
        }

        return 0;
    }


    /**
     * Both messages need an equal, non-null conversationRef. Then either the messageIds match, or
     * the senderIds match and localId is non-empty and equal. Example: ids 12 and 0, the same
     * sender and localId "a1" on both are equal.
     */
    @Override
    public boolean equals(Object obj) {
        boolean ret = false;

        if (obj == null || !(obj instanceof MessageImpl)) {
            return ret;
        }

        final MessageImpl msg = (MessageImpl) obj;
        if (  conversationRef != null &&
            conversationRef.equals(msg.conversationRef) &&
              (  msg.messageId == messageId ||             // equals if both messageId equals
                  msg.senderId == senderId &&              // or both senderId and localId equal
                  !TextUtils.isEmpty(localId) && localId.equals(msg.localId))) {
            ret = true;
        }

        return ret;
    }

    @Override
    public int hashCode() {
        // Uses only the conversation, so messages that equals matches, which always share an equal
        // conversationRef, get the same hash. A null conversation gives 0.
        return conversationRef == null ? 0 : conversationRef.hashCode();
    }

    /**
     * A messageId of zero or below means the server has not assigned an id. For example, 0 or -5
     * count as local-only.
     */
    public boolean isLocalOnly() {
        return messageId <= 0L;
    }

}
