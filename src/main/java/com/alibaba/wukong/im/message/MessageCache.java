package com.alibaba.wukong.im.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.im.conversation.ConversationCache;
import com.alibaba.wukong.im.conversation.ConversationImpl;
import com.alibaba.wukong.im.utils.Utils;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import unnamed.BaseContent;

/**
 * The message cache connects to the MessageDs storage, gets, queries and deletes messages
 * and holds references of message objects. <br>
 * <b>NOTE: dependencies on {@link ConversationCache}.</b> <br>
 */
@Singleton
public class MessageCache {
    @Inject
    protected MessageDs mMessageDs;

    @Inject
    protected ConversationCache mConversationCache;

    /**
     * One bucket per conversation id. Buckets are created lazily by getBucket and all dropped by
     * clearCache on any auth broadcast.
     */
    private final Map<String, MessageBucket> conversationCaches =
            new ConcurrentHashMap<String, MessageBucket>();

    /**
     * The receiver is registered with LocalBroadcastManager, so only in-process login, kickout and
     * logout broadcasts reach it. It is never unregistered.
     */
    @Inject
    protected MessageCache(@Named("wukongim") Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.alibaba.wukong.auth.LOGIN");
        filter.addAction("com.alibaba.wukong.auth.KICKOUT");
        filter.addAction("com.alibaba.wukong.auth.LOGOUT");
        LocalBroadcastManager.getInstance(context).registerReceiver(new AuthStateReceiver(), filter);
    }

    /**
     * Save a sent message to cache and database.
     * <p/>
     *
     * @param conversationId the message belongs to conversation id.
     * @param message        sending message to cache.
     * @return true is save succeed, false is failed.
     */
    public boolean saveMessage(String conversationId, MessageImpl message) {
        boolean result = false;
        if (!TextUtils.isEmpty(conversationId) && message != null) {
            // The database write and the bucket change happen under one write lock, so readers of
            // this conversation never see one without the other.
            MessageBucket cache = getBucket(conversationId);
            try {
                cache.lock.writeLock().lock();
                if (mMessageDs.insertMessage(conversationId, message) > 0) {
                    // An empty bucket means no window was loaded. Adding a single entry would make
                    // listMessages treat it as a cached window, so the bucket is left empty.
                    if (cache.size() > 0) {
                        cache.insertSorted(message);
                    }
                    result = true;
                }
            } finally {
                cache.lock.writeLock().unlock();
            }
        }
        return result;
    }

    /**
     * Delete a message from cache and database if exist.
     * <p/>
     *
     * @param conversationId the message belongs to.
     * @param message        delete.
     * @return true is delete succeed, false is failed.
     */
    public boolean deleteMessage(String conversationId, MessageImpl message) {
        boolean result = false;
        if (!TextUtils.isEmpty(conversationId) && message != null) {
            MessageBucket cache = getBucket(conversationId);
            try {
                cache.lock.writeLock().lock();
                // The cache entry is removed only when the database reports a deleted row.
                if (mMessageDs.deleteMessage(conversationId, message.messageId) != 0) {
                    cache.removeMessage(message);
                    result = true;
                }
            } finally {
                cache.lock.writeLock().unlock();
            }
        }
        return result;
    }

    /**
     * Insert some new received messages to database, and insert them into cache if it is loaded.
     * <p/>
     *
     * @param conversationId the messages belongs to.
     * @param messages       new received.
     * @return the inserted list or null.
     */
    public ArrayList<MessageImpl> queryMessages(String conversationId, Collection<MessageImpl> messages) {
        // Bad or empty input returns null, not an empty list.
        if (TextUtils.isEmpty(conversationId) || messages == null || messages.isEmpty()) {
            return null;
        }
        MessageBucket cache = getBucket(conversationId);
        try {
            cache.lock.writeLock().lock();
            // Only the list returned by insertMessages goes into the cache, and only when the
            // bucket already holds a window.
            ArrayList<MessageImpl> insertedList = mMessageDs.insertMessages(conversationId, messages);
            if (insertedList != null && cache.size() > 0) {
                for (MessageImpl message : insertedList) {
                    cache.insertSorted(message);
                }
            }
            return insertedList;
        } finally {
            cache.lock.writeLock().unlock();
        }
    }

    public boolean updateMessageContent(String conversationId, MessageImpl message, BaseContent content) {
        boolean result = false;
        if (!TextUtils.isEmpty(conversationId) && message != null && content != null) {
            MessageBucket cache = getBucket(conversationId);
            try {
                cache.lock.writeLock().lock();
                // The content is stored in its toString() form.
                if (mMessageDs.updateContent(
                        conversationId, message.messageId, content.toString()) != 0) {
                    // Only a live cached object is patched. A missing or cleared entry is left as
                    // it is and later reads load the new content from the database.
                    MessageImpl cachedMessage = cache.getCachedMessage(message);
                    if (cachedMessage != null) {
                        cachedMessage.messageContent = content;
                    }
                    result = true;
                }
            } finally {
                cache.lock.writeLock().unlock();
            }
        }
        return result;
    }

    /**
     * Mark a message hasRead as true.
     * <p/>
     *
     * @param conversationId the message belongs to.
     * @param message        mark read.
     * @return true is mark succeed, false if nothing was updated.
     */
    public boolean markMessageSent(String conversationId, MessageImpl message) {
        boolean result = false;
        if (!TextUtils.isEmpty(conversationId) && message != null) {
            MessageBucket cache = getBucket(conversationId);
            try {
                cache.lock.writeLock().lock();
                // This sets hasRead, not a sent flag.
                if (mMessageDs.markRead(conversationId, message.messageId) != 0) {
                    MessageImpl cachedMessage = cache.getCachedMessage(message);
                    if (cachedMessage != null) {
                        cachedMessage.hasRead = true;
                    }
                    result = true;
                }
            } finally {
                cache.lock.writeLock().unlock();
            }
        }
        return result;
    }

    /**
     * Update message status if changed. It should be noticed this method wouldn't update all
     * relative fields which are included in updateMessageFlags.
     *
     * @param conversationId the message belongs to conversation.
     * @param message        update status of message.
     * @param unreadCount   unread count received from server.
     * @param receiverCount receiver count received from server.
     * @return true if the status is already current or was updated, false if the update failed.
     */
    public boolean updateMessageStatus(String conversationId, MessageImpl message, int unreadCount,
            int receiverCount) {
        boolean result = false;
        if (!TextUtils.isEmpty(conversationId) && message != null) {
            MessageBucket cache = getBucket(conversationId);
            try {
                cache.lock.writeLock().lock();
                // If not cached, the database copy is used. Changing its fields below does not
                // touch the bucket.
                MessageImpl cached = cache.getCachedMessage(message);
                if (cached == null) {
                    cached = mMessageDs.getMessage(conversationId, message.messageId, null);
                }
                // With && binding before ||, nothing is written when no message is found, or when
                // the new unread count is not lower and a receiver count is already known.
                // Example: cached unread 3, receivers 5. Incoming 2 is written; incoming 3 is
                // skipped. Cached receivers 0 is always written.
                if (cached == null || unreadCount >= cached.unreadCount && cached.receiverCount != 0) {
                    result = true;
                } else if (mMessageDs.updateCounts(
                        conversationId, message.messageId, unreadCount, receiverCount) != 0) {
                    cached.unreadCount = unreadCount;
                    cached.receiverCount = receiverCount;
                    result = true;
                }
            } finally {
                cache.lock.writeLock().unlock();
            }
        }
        return result;
    }

    /**
     * Update message from cache and database if message changed. It should be noticed this method
     * wouldn't update all relative fields which are included in updateMessageField.
     *
     * @param conversationId the message belongs to,
     * @param message        update.
     * @return true if the message was updated, false otherwise.
     */
    public boolean updateMessageFlags(String conversationId, MessageImpl message) {
        boolean result = false;
        if (!TextUtils.isEmpty(conversationId) && message != null) {
            MessageBucket cache = getBucket(conversationId);
            try {
                cache.lock.writeLock().lock();
                // Only unreadCount, receiverCount and status are copied into the cached object.
                if (mMessageDs.updateMessageStatus(conversationId, message) != 0) {
                    MessageImpl cachedMessage = cache.getCachedMessage(message);
                    if (cachedMessage != null) {
                        cachedMessage.unreadCount = message.unreadCount;
                        cachedMessage.receiverCount = message.receiverCount;
                        cachedMessage.status = message.status;
                    }
                    result = true;
                }
            } finally {
                cache.lock.writeLock().unlock();
            }
        }
        return result;
    }

    /**
     * After send message success, replace old message object with a server message reference to the
     * message,  which cached before.
     * <p/>
     *
     * @param conversationId the message belongs to.
     * @param localId   local message id of the message.
     * @param message   returned when send message success.
     * @return true if the database was updated, false otherwise.
     */
    public boolean replaceMessage(String conversationId, long localId, MessageImpl message) {
        boolean result = false;
        // A local id of 0 is rejected.
        if (!TextUtils.isEmpty(conversationId) && localId != 0 && message != null) {
            MessageBucket cache = getBucket(conversationId);
            try {
                cache.lock.writeLock().lock();
                if (mMessageDs.updateMessageSent(conversationId, localId, message) != 0) {
                    // The entry is found by the local id, since it still holds the pre-send id.
                    // Index -1 gives a null ref, which leaves the cache untouched while result
                    // stays true.
                    int index = cache.indexOfId(localId);
                    MessageRef ref = cache.getRefAt(index);
                    if (ref != null) {
                        // remove the exist ref to replace.
                        cache.removeAt(index);
                        // A cleared soft reference is replaced by the server object.
                        MessageImpl cachedMessage = ref.get();
                        if (cachedMessage != null) {
                            // sync sending message's fields.
                            cachedMessage.messageId = message.messageId;
                            cachedMessage.createdAt = message.createdAt;
                            cachedMessage.updatedAt = message.updatedAt;
                            cachedMessage.unreadCount = message.unreadCount;
                            cachedMessage.receiverCount = message.receiverCount;
                            cachedMessage.status = message.status;

                            // insert the sent message to change time sequence.
                            cache.insertSorted(cachedMessage);
                        } else {
                            cache.insertSorted(message);
                        }
                    }
                    result = true;
                }
            } finally {
                cache.lock.writeLock().unlock();
            }
        }
        return result;
    }

    /**
     * A null tag or null extensions leaves that cached field unchanged.
     */
    public boolean updateMessageMeta(String conversationId, MessageImpl message,
                                     Long tag, Map<String, String> extensions) {
        boolean result = false;
        if (!TextUtils.isEmpty(conversationId) && message != null) {
            MessageBucket cache = getBucket(conversationId);
            try {
                cache.lock.writeLock().lock();
                if (mMessageDs.updateMemberInfo(
                        conversationId, message.messageId, tag, extensions) != 0) {
                    MessageImpl cachedMessage = cache.getCachedMessage(message);
                    if (cachedMessage != null) {
                        if (tag != null) {
                            cachedMessage.privateTag = tag;
                        }
                        if (extensions != null) {
                            cachedMessage.privateExtensions = extensions;
                        }
                    }
                    result = true;
                }
            } finally {
                cache.lock.writeLock().unlock();
            }
        }
        return result;
    }

    /**
     * Load the messages around the input message. The time sequence depends on forward argument.
     * <p/>
     *
     * @param conversationId the messages belongs to.
     * @param message        search start in.
     * @param num            max number of search.
     * @param forward        search forward or backward.
     * @param type           content type to filter.
     * @return list of search result.
     */
    public List<MessageImpl> listMessagesByType(String conversationId, MessageImpl message,
                                                int num, boolean forward, MessageContent.MessageContentType type) {
        if (!TextUtils.isEmpty(conversationId) && num >= 1) {
            MessageBucket cache = getBucket(conversationId);
            ConversationImpl conversation = mConversationCache.findConversation(conversationId);
            try {
                // Only a read lock is taken, because this path never changes entries. A filtered
                // query always goes to the database.
                cache.lock.readLock().lock();
                return mMessageDs.queryMessagesAround(conversation, message, num, forward, type);
            } finally {
                cache.lock.readLock().unlock();
            }
        } else {
            return null;
        }
    }

    /**
     * Load the messages around the input message. The time sequence depends on forward argument.
     * <p/>
     *
     * @param conversationId the messages belongs to.
     * @param message        search start in.
     * @param num            max number of search.
     * @param forward        search forward or backward.
     * @return list of search result.
     */
    public List<MessageImpl> listMessages(
            String conversationId, MessageImpl message, int num, boolean forward) {
        if (!TextUtils.isEmpty(conversationId) && num >= 1) {
            ConversationImpl conversation = mConversationCache.findConversation(conversationId);
            MessageBucket cache = getBucket(conversationId);
            try {
                // A write lock, not a read lock, because database results are added to the bucket.
                cache.lock.writeLock().lock();
                List<MessageImpl> results = null;
                int index = cache.indexOf(message);
                int size = cache.size();
                if (forward) {
                    // start pointer not in memory cache, query database directly.
                    if (size <= 0 || index < 0) {
                        return mMessageDs.queryMessagesAround(
                                conversation, message, num, forward, null);
                    }

                    // forward search, take the entries after the start pointer.
                    if (index + 1 == size) {
                        // nothing newer in memory cache, load from database.
                        results = mMessageDs.queryMessagesAround(
                                conversation, message, num, forward, null);
                        // Results are appended at the tail because they are newer than the last
                        // cached entry.
                        fillCache(cache, results, false, false);
                        return results;
                    } else if (index + num < size) {
                        // all matched, and in memory cache.
                        return loadCachedRange(conversation, cache, index + 1, index + num + 1);
                    } else {
                        // first matched with cache, then query database part.
                        results = new ArrayList<MessageImpl>(num);
                        // Example: size 10, index 6, num 5. Entries 7..9 come from cache and the
                        // remaining 2 come from the database after the last cached message.
                        results.addAll(loadCachedRange(conversation, cache, index + 1, size));
                        MessageImpl last = cache.getMessageAt(size - 1);
                        List<MessageImpl> dbs = mMessageDs.queryMessagesAround(
                                conversation, last, num - (size - index - 1), forward, null);
                        fillCache(cache, dbs, false, false);
                        results.addAll(dbs);
                    }
                } else {
                    // start pointer not in memory cache, query database directly.
                    if (message != null && index == -1) {
                        return mMessageDs.queryMessagesAround(
                                conversation, message, num, forward, null);
                    }

                    // backward search, take the entries before the start pointer.
                    int pos = (message == null)? size : index;
                    // With no start message the window ends at the newest entry, so pos = size.
                    // Example: pos 8, num 5 loads cached entries 3..7. An empty bucket gives pos 0
                    // and loads from the database.
                    if (pos == 0) {
                        // nothing older in memory cache, load from database.
                        results = mMessageDs.queryMessagesAround(
                                conversation, message, num, forward, null);
                        // Results go to the head because they are older than the first cached
                        // entry.
                        fillCache(cache, results, true, false);
                        return results;
                    } else if (pos >= num) {
                        // all matched, and in memory cache.
                        return loadCachedRange(conversation, cache, pos - num, pos);
                    } else {
                        // first matched with cache, then query database part.
                        results = new ArrayList<MessageImpl>(num);
                        // Example: pos 3, num 5. Entries 0..2 come from cache, then 2 older ones
                        // come from the database before the first cached message.
                        results.addAll(loadCachedRange(conversation, cache, 0, pos));
                        MessageImpl first = cache.getMessageAt(0);
                        List<MessageImpl> olds =
                                mMessageDs.queryMessagesAround(conversation, first, num - pos, forward, null);
                        fillCache(cache, olds, true, false);
                        results.addAll(olds);
                    }
                }
                return results;
            } finally {
                cache.lock.writeLock().unlock();
            }
        } else {
            return null;
        }
    }

    /**
     * Loads entries [from, to). Live references are taken in order. Cleared ones are refetched by
     * id, added through sortAdd, and re-cached at their old index. Rows missing from the database
     * make the list shorter than to - from.
     */
    private List<MessageImpl> loadCachedRange(ConversationImpl conversation, MessageBucket cache, int from, int to) {
        int count = to - from;
        List<MessageImpl> range = new ArrayList<MessageImpl>(count);
        List<Long> needs = new ArrayList<Long>(count);
        Map<Long, Integer> pos = new HashMap<Long, Integer>(count);
        for (int i = from; i < to; ++i) {
            MessageRef ref = cache.getRefAt(i);
            MessageImpl cachedMessage = ref.get();
            if (cachedMessage != null) {
                range.add(cachedMessage);
            } else {
                pos.put(ref.messageId, i);
                needs.add(ref.messageId);
            }
        }

        // The database is queried only when at least one reference was cleared.
        if (range.size() != count) {
            List<? extends MessageImpl> msgs = mMessageDs.getMessagesByIds(conversation, needs);
            if (msgs != null) {
                for (MessageImpl message : msgs) {
                    Utils.sortAdd(range, message);
                    Integer index = pos.get(message.messageId);
                    if(index != null) {
                        cache.setMessageAt(index, message);
                    }
                }
            }
        }

        return range;
    }

    /**
     * Every call shown passes clear as false.
     */
    private void fillCache(MessageBucket cache, List<MessageImpl> messages,
            boolean insertHead, boolean clear) {
        if (cache != null && messages != null) {
            if(clear) {
                cache.clearEntries();
            }
            if(insertHead) {
                cache.insertMessages(0, messages);
            } else {
                cache.appendMessages(messages);
            }
        }
    }

    /**
     * Get the latest message of the conversation. Will synchronize calls database.
     * <p/>
     *
     * @param conversationId the conversation to query.
     * @return the latest message.
     */
    public MessageImpl getLastMessage(String conversationId) {
        MessageImpl message = null;
        if (!TextUtils.isEmpty(conversationId)) {
            MessageBucket cache = getBucket(conversationId);
            ConversationImpl conversation = mConversationCache.findConversation(conversationId);
            try {
                cache.lock.readLock().lock();
                // Always read from the database. The bucket lock only orders this read against
                // writers.
                message = mMessageDs.queryLatestMessage(conversationId, conversation);
            } finally {
                cache.lock.readLock().unlock();
            }
        }
        return message;
    }

    /**
     * Get the message with message id, return from cache or database.
     * <p/>
     *
     * @param conversationId the message belongs to.
     * @param messageId      message id.
     * @return the match message.
     */
    public MessageImpl getMessage(String conversationId, long messageId) {
        MessageImpl message = null;
        // A message id of 0 is treated as absent.
        if (!TextUtils.isEmpty(conversationId) && messageId != 0) {
            MessageBucket cache = getBucket(conversationId);
            try {
                // get message from cache.
                cache.lock.readLock().lock();
                // Linear scan by id. A database fallback result is not put back into the cache.
                MessageRef ref = cache.getRefById(messageId);
                if (ref == null || (message = ref.get()) == null) {
                    ConversationImpl conversation = mConversationCache.findConversation(conversationId);
                    message = mMessageDs.getMessage(conversationId, messageId, conversation);
                }
            } finally {
                cache.lock.readLock().unlock();
            }
        }
        return message;
    }

    public MessageImpl getMessageByKey(String conversationId, long from, String key) {
        MessageImpl message = null;
        if (!TextUtils.isEmpty(conversationId) && !TextUtils.isEmpty(key)) {
            MessageBucket cache = getBucket(conversationId);
            ConversationImpl conversation = mConversationCache.findConversation(conversationId);
            try {
                cache.lock.readLock().lock();
                message = mMessageDs.getMessageBySender(conversationId, from, key, conversation);
            } finally {
                cache.lock.readLock().unlock();
            }
        }
        return message;
    }

    /**
     * Get the message count of conversation.
     * <p/>
     *
     * @param conversationId the conversation to query.
     * @return message count.
     */
    public int getMessageCount(String conversationId) {
        return TextUtils.isEmpty(conversationId) ? 0 : mMessageDs.getMessageCount(conversationId);
    }

    /**
     * Synchronized so concurrent first calls for one conversation share a single bucket and lock.
     * Otherwise two locks could guard one conversation.
     */
    private MessageBucket getBucket(String conversationId) {
        synchronized (this) {
            MessageBucket bucket =
                    conversationCaches.get(conversationId);
            if (bucket == null) {
                bucket = new MessageBucket();
                conversationCaches.put(conversationId, bucket);
            }
            return bucket;
        }
    }

    /**
     * Callers still holding an old bucket keep using it. Later calls get fresh empty buckets.
     */
    protected void clearCache() {
        synchronized (this) {
            conversationCaches.clear();
        }
    }

    // remove the cached messages of the conversation.
    public void removeConversation(String conversationId) {
        // The next getBucket call for this id creates a fresh empty bucket.
        conversationCaches.remove(conversationId);
    }

    /**
     * Clear cache on login state changed.
     */
    class AuthStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            clearCache();
        }
    }

    /**
     * Entries are kept in ascending sortTime (createdAt) order. binarySearch, insertSorted and
     * listMessages rely on it. No method locks; callers must hold the bucket lock.
     */
    static class MessageBucket {
        protected final ReadWriteLock lock = new ReentrantReadWriteLock();
        protected List<MessageRef> entries;

        private MessageBucket() {
            entries = new ArrayList<MessageRef>(60);
        }

        /**
         * Get message cached ref which include the id. <b>Must hold the read or write lock
         * before call this method.</b>
         * <p/>
         *
         * @param localId message id.
         * @return pointer or null if not in cache.
         */
        public MessageRef getRefById(long localId) {
            MessageRef matched = null;
            for (MessageRef ref : this.entries) {
                if (ref.messageId == localId) {
                    matched = ref;
                    break;
                }
            }
            return matched;
        }

        /**
         * Get message index which match the id. <b>Must hold the read or write lock
         * before call this method.</b>
         * <p/>
         *
         * @param localId message id.
         * @return index or -1 if not exist.
         */
        public int indexOfId(long localId) {
            int index = -1;
            // Scans from the newest end, so if ids repeat, the highest index wins.
            for (int i = this.entries.size() - 1; i >= 0; --i) {
                if (this.entries.get(i).messageId == localId) {
                    index = i;
                    break;
                }
            }
            return index;
        }

        /**
         * Get the message index in cache of the message. <b>Must hold the read or write lock
         * before call this method.</b>
         * <p/>
         *
         * @param message the matched message.
         * @return index or -1 if not in cache.
         */
        public int indexOf(MessageImpl message) {
            int index = -1;
            if (message != null && this.entries.size() != 0) {
                index = binarySearch(message.messageId, message.createdAt);
            }
            return index;
        }

        /**
         * Find the index entry with messageId & time, return -1 if not found.
         * <p/>
         *
         * @param messageId message id.
         * @param msgclock  message created time.
         * @return index or -1 if not found.
         */
        private int binarySearch(long messageId, long msgclock) {
            int index = -1;
            int low = 0;
            int high = this.entries.size() - 1;
            while (low <= high) {
                int mid = (low + high) / 2;
                // Ids decide a match and times only steer the search. A message whose createdAt
                // differs from the cached sortTime can give -1.
                if (messageId == this.entries.get(mid).messageId) {
                    index = mid;
                    break;
                }

                if (msgclock > this.entries.get(mid).sortTime) {
                    low = mid + 1;
                } else {
                    high = mid - 1;
                }
            }
            return index;
        }

        public MessageImpl getCachedMessage(MessageImpl message) {
            int index = indexOf(message);
            // Returns null both when the message is not cached and when its reference was cleared.
            return index == -1 ? null : this.entries.get(index).get();
        }

        public MessageImpl getMessageAt(int index) {
            return index < 0 ? null : this.entries.get(index).get();
        }

        /**
         * Wraps the message in a new soft reference, taking sortTime from its current createdAt.
         */
        public MessageRef setMessageAt(int index, MessageImpl message) {
            return index < 0 ? null : this.entries.set(index, new MessageRef(message));
        }

        public MessageRef getRefAt(int index) {
            return index < 0 ? null : this.entries.get(index);
        }

        public void removeMessage(MessageImpl message) {
            int index = indexOf(message);
            if (index != -1) {
                this.entries.remove(index);
            }
        }

        public void removeAt(int index) {
            if (index >= 0) {
                this.entries.remove(index);
            }
        }

        /**
         * Inserts after the last entry whose sortTime is <= createdAt, so equal times keep arrival
         * order. Example: times [10, 20, 30] with new 25 gives [10, 20, 25, 30].
         */
        public void insertSorted(MessageImpl message) {
            if (message == null) {
                return;
            }
            if (!this.entries.isEmpty()) {
                for (int i = this.entries.size() - 1; i > 0; --i) {
                    MessageRef ref = this.entries.get(i);
                    if (message.createdAt >= ref.sortTime) {
                        this.entries.add(i + 1, new MessageRef(message));
                        return;
                    }
                }

                // The loop stops before index 0, so the first entry is checked here: older
                // messages go to the head, others to index 1.
                MessageRef first = this.entries.get(0);
                if (message.createdAt < first.sortTime) {
                    this.entries.add(0, new MessageRef(message));
                } else {
                    this.entries.add(1, new MessageRef(message));
                }
            } else {
                this.entries.add(new MessageRef(message));
            }
        }

        /**
         * Appends in the given order without sorting. Ascending order holds only if the list is
         * ascending and newer than the tail.
         */
        public void appendMessages(List<MessageImpl> messages) {
            if (messages != null) {
                List<MessageRef> list = new ArrayList<MessageRef>();
                for(MessageImpl msg : messages) {
                    list.add(new MessageRef(msg));
                }
                this.entries.addAll(list);
            }
        }

        /**
         * Inserts in the given order without sorting. Ascending order holds only if the list is
         * ascending and fits before the entry at index.
         */
        public void insertMessages(int index, List<MessageImpl> messages) {
            if (messages != null) {
                List<MessageRef> list = new ArrayList<MessageRef>();
                for(MessageImpl msg : messages) {
                    list.add(new MessageRef(msg));
                }
                this.entries.addAll(index, list);
            }
        }

        public int size() {
            return this.entries.size();
        }

        public void clearEntries() {
            this.entries.clear();
        }
    }

    /**
     * The VM may clear cached messages under memory pressure. The id and sort time stay for lookup
     * and ordering.
     */
    static class MessageRef extends SoftReference<MessageImpl> {
        protected long messageId;
        protected long sortTime;

        public MessageRef(MessageImpl referent) {
            super(referent);
            // A null referent throws NullPointerException here.
            this.messageId = referent.messageId;
            this.sortTime = referent.createdAt;
        }
    }
}
