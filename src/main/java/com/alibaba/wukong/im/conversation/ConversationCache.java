/*
 * Keeps an in-memory copy of the stored conversations, backed by ConversationDB. Each update is
 * written to the database first, and the cached object changes only when that write reports a
 * nonzero or positive count. The first call that needs data runs ensureLoaded, which reads the
 * stored conversations into a visible map (NORMAL or KICKOUT status) and a map for every other
 * status. Mutating methods hold the write lock and readers the read lock, and lookups that miss
 * the cache fall back to a database load through getOrLoadConversation. Login, kickout and logout
 * broadcasts clear both maps so that the next call reloads.
 */
package com.alibaba.wukong.im.conversation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.message.MessageImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

/**
 * Need to filter offline status mStatus
 * Caution: memory cache should be loaded with status NORMAL & KICKOUT
 * Caution: conversations may not loaded
 *
 */
@Singleton
public class ConversationCache {

    /**
     * Holds conversations whose status is NORMAL or KICKOUT; only this map feeds the list and
     * unread-total queries.
     */
    private final Map<String, ConversationImpl> normalConversations = new ConcurrentHashMap<String, ConversationImpl>();
    /**
     * Holds conversations with any other status, such as OFFLINE, which id lookups still find.
     * Callers remove an id from both maps before re-caching it, so each id sits in one map.
     */
    private final Map<String, ConversationImpl> otherConversations = new ConcurrentHashMap<String, ConversationImpl>();
    /**
     * False until ensureLoaded has filled the maps from the database; clear sets it back so that
     * the next call reloads.
     */
    private boolean loaded = false;

    @Inject
    protected ConversationDB mConversationDB;

    /**
     * Reentrant, so a method that already holds the write lock can call another locked method, as
     * updateLastMessage does with updateStatus.
     */
    private ReadWriteLock lock = new ReentrantReadWriteLock();


    /**
     * Clears the cache on login, kickout and logout
     */
    private class LogoutReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any of the three registered auth actions empties both maps and marks the cache as
            // unloaded.
            clear();
        }
    }

    @Inject
    protected ConversationCache(@Named("wukongim") Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.alibaba.wukong.auth.LOGIN");
        filter.addAction("com.alibaba.wukong.auth.KICKOUT");
        filter.addAction("com.alibaba.wukong.auth.LOGOUT");
        // Registered with the local broadcast manager of the injected context, so only broadcasts
        // sent through that manager reach it.
        LocalBroadcastManager.getInstance(context).registerReceiver(new LogoutReceiver(), filter);
    }

    /**
     * Loads only while the flag is false, replacing both maps with the database contents under the
     * write lock. It returns true in every path, so the callers' early returns on false are not
     * taken.
     */
    private boolean ensureLoaded() {
        if (!loaded) {
            try {
                lock.writeLock().lock();
                List<ConversationImpl> list = mConversationDB.loadConversations(Integer.MAX_VALUE - 1);
                normalConversations.clear();
                otherConversations.clear();
                for (ConversationImpl conversation : list) {
                    cacheConversation(conversation);
                }
                loaded = true;
            } finally {
                lock.writeLock().unlock();
            }
        }

        return true;
    }

    private boolean isVisibleStatus(Conversation.ConversationStatus status) {
        return status == Conversation.ConversationStatus.NORMAL
                || status == Conversation.ConversationStatus.KICKOUT;
    }

    /**
     * Returns 0 for null input or a failed database write, 1 when an existing conversation was
     * updated, and 2 when a new one was inserted. The lookup goes through getOrLoadConversation,
     * so a conversation stored only in the database counts as existing.
     */
    public int saveConversation(ConversationImpl conversation) {
        if (conversation == null) {
            return 0;
        }

        if (!ensureLoaded()) {
            return 0;
        }
        try {
            lock.writeLock().lock();
            ConversationImpl old = getOrLoadConversation(conversation.conversationId);

            if (old != null) {
                // update
                long updates = mConversationDB.updateConversation(conversation);
                if (updates <= 0) {
                    return 0;
                }

                // Unread count and top flag are taken from the cached copy, so the incoming
                // object can't overwrite these values.
                conversation.unreadCount = old.unreadCount;
                conversation.top = old.top;

                // old stays the cached instance and is filled from the incoming object by copyFrom
                // instead of being replaced.
                old.copyFrom(conversation);

                // The status may have changed, so the id is removed from both maps and old is
                // filed again under its current status.
                otherConversations.remove(conversation.conversationId);
                normalConversations.remove(conversation.conversationId);
                cacheConversation(old);

                return 1;
            } else {
                long inserts = mConversationDB.insertConversation(conversation);
                if (inserts <= 0) {
                    return 0;
                }

                cacheConversation(conversation);

                return 2;
            }
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * Writes the whole list with replaceAll, then sorts each entry into "adds" (not cached before)
     * or "updates" (an existing cached object refreshed in place, keeping its unreadCount and
     * top). Returns null for null or empty input, or when replaceAll reports 0. Unlike
     * saveConversation, this checks only the cache, so a conversation missing from memory is
     * reported as an add.
     */
    public Map<String, ArrayList<ConversationImpl>> mergeConversations(List<ConversationImpl> convs) {
        if (convs == null || convs.isEmpty()) {
            return null;
        }

        if (!ensureLoaded()) {
            return null;
        }

        try {
            lock.writeLock().lock();
            if (mConversationDB.replaceAll(convs) == 0) {
                return null;
            }

            Map<String, ArrayList<ConversationImpl>> map = new HashMap<String, ArrayList<ConversationImpl>>();
            ArrayList<ConversationImpl> inserts = new ArrayList<ConversationImpl>(convs.size());
            ArrayList<ConversationImpl> updates = new ArrayList<ConversationImpl>();

            for (ConversationImpl conv : convs) {
                ConversationImpl old = normalConversations.get(conv.conversationId);
                old = (old == null) ? otherConversations.get(conv.conversationId)
                        : old;


                if (old != null) {
                    conv.unreadCount = old.unreadCount;
                    conv.top = old.top;

                    old.copyFrom(conv);

                    otherConversations.remove(conv.conversationId);
                    normalConversations.remove(conv.conversationId);
                    cacheConversation(old);
                    // The cached instance, not the incoming one, goes into the updates list.
                    updates.add(old);
                } else {
                    cacheConversation(conv);
                    inserts.add(conv);
                }
            }

            map.put("adds", inserts);
            map.put("updates", updates);
            return map;
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * Ignores null input and empty ids, so a failed database load passed in here caches nothing.
     * It only puts into one map and does not remove the id from the other map.
     */
    private void cacheConversation(ConversationImpl conv) {
        if (conv == null || TextUtils.isEmpty(conv.conversationId)) return;

        if (isVisibleStatus(conv.status)) {
            normalConversations.put(conv.conversationId, conv);
        } else {
            otherConversations.put(conv.conversationId, conv);
        }
    }

    /**
     * Returns false for an empty id, or when deleteById removes nothing, in which case the cache
     * is left as it was.
     */
    public boolean removeConversation(String conversationId) {
        if (TextUtils.isEmpty(conversationId)) {
            return false;
        }

        if (!ensureLoaded()) {
            return false;
        }

        try {
            lock.writeLock().lock();
            // 1. delete from db
            if (mConversationDB.deleteById(conversationId) == 0) {
                return false;
            }

            // 2. delete from cache
            normalConversations.remove(conversationId);
            otherConversations.remove(conversationId);
            return true;
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * Writes the status value to the database, then moves the cached object between the maps when
     * its visibility changes. For example, a NORMAL conversation set to OFFLINE gets the new
     * status and moves to the other map, while NORMAL to KICKOUT only changes the field.
     */
    public boolean updateStatus(String conversationId, Conversation.ConversationStatus status) {
        if (TextUtils.isEmpty(conversationId) || status == null) {
            return false;
        }

        if (!ensureLoaded()) {
            return false;
        }
        try {
            lock.writeLock().lock();
            // 1. update db
            if (mConversationDB.updateStatus(conversationId, status.typeValue()) == 0) {
                return false;
            }

            // 2. update cache
            if (normalConversations.containsKey(conversationId)) {
                ConversationImpl conv = normalConversations.get(conversationId);
                conv.status = status;

                if (!isVisibleStatus(status)) {
                    normalConversations.remove(conversationId);
                    otherConversations.put(conversationId, conv);
                }
                return true;
            }

            if (otherConversations.containsKey(conversationId)) {
                ConversationImpl conv = otherConversations.get(conversationId);
                conv.status = status;

                if (isVisibleStatus(status)) {
                    otherConversations.remove(conversationId);
                    normalConversations.put(conversationId, conv);
                }
                return true;
            }

            // Reached only when the id is in neither map. The conversation is reloaded from the
            // database, filed under the status it was loaded with, and then given the new status.
            Log.e("ConversationCache", "memory cache & db is out of sync in update mStatus");
            ConversationImpl conv = mConversationDB.loadConversation(conversationId);
            if (conv == null) {
                return false;
            }

            cacheConversation(conv);
            conv.status = status;
            return true;
        } finally {
            lock.writeLock().unlock();
        }
    }

    public boolean changeMentionCount(String conversationId, int delta) {
        if (!ensureLoaded()) {
            return false;
        }
        try {
            lock.writeLock().lock();
            ConversationImpl conv = getOrLoadConversation(conversationId);
            if (conv == null) {
                return false;
            }

            if (delta == 0) {
                return true;
            }

            // hasUnreadAtMe is a flag, so the count is 0 or 1 before delta is added and is
            // collapsed back to a flag afterwards. For example, flag set with delta -1 gives 0, so
            // 0 is stored and the flag is cleared; flag clear with delta 3 gives 3, so 1 is
            // stored.
            int i = (conv.hasUnreadAtMe ? 1 : 0) + delta;

            if (i < 0) {
                i = 0;
            }

            if (mConversationDB.updateAtStatus(conversationId, i > 0 ? 1 : 0) == 0) {
                return false;
            }

            conv.hasUnreadAtMe = i > 0;
            return true;
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * Stores msg as the latest message; a null msg clears it and writes message id 0. An OFFLINE
     * conversation is switched to NORMAL afterwards through updateStatus.
     */
    public boolean updateLastMessage(String conversationId, MessageImpl msg) {
        if (!ensureLoaded()) {
            return false;
        }
        try {
            lock.writeLock().lock();
            ConversationImpl conv = getOrLoadConversation(conversationId);
            if (conv == null) {
                return false;
            }

            // Runs only when a current latest message exists and is not DELETED. Once
            // msg.createdAt is lower, the second clause reduces to the equals test, so an older
            // message is refused unless it equals the current latest. For example, with the
            // current message at 100, a different message at 90 returns false, while a message at
            // 100 passes.
            if (msg != null && conv.latestMessage != null && conv.latestMessage.status() != Message.MessageStatus.DELETED) {
                // we can't set old msg as last of conversation
                // if last msg is also old msg, msg id must be the same
                if (msg.createdAt < conv.latestMessage.createdAt() &&
                        (msg.createdAt >= conv.latestMessage.createdAt() || !conv.latestMessage.equals(msg))) {
                    return false;
                }
            }

            long msgid = (msg == null) ? 0 : msg.messageId;
            if (mConversationDB.updateLastMid(conversationId, msgid) == 0) {
                return false;
            }

            conv.latestMessage = msg;
            if (conv.status == Conversation.ConversationStatus.OFFLINE) {
                // The write lock is already held here, and it is reentrant, so this nested call
                // does not block.
                updateStatus(conversationId, Conversation.ConversationStatus.NORMAL);
            }
            return true;
        } finally {
            lock.writeLock().unlock();
        }
    }

    public boolean setDraft(String conversationId, String draft) {
        if (!ensureLoaded()) {
            return false;
        }
        try {
            lock.writeLock().lock();
            ConversationImpl conv = getOrLoadConversation(conversationId);
            if (conv == null) {
                return false;
            }

            if (mConversationDB.updateDraftContent(conversationId, draft) == 0) {
                return false;
            }

            conv.draft = draft;
            return true;
        } finally {
            lock.writeLock().unlock();
        }
    }

    public boolean setNotificationEnabled(String conversationId, boolean isEnabled) {
        if (!ensureLoaded()) {
            return false;
        }
        try {
            lock.writeLock().lock();
            ConversationImpl conv = getOrLoadConversation(conversationId);
            if (conv == null) {
                return false;
            }

            if (mConversationDB.updateNotification(conversationId, isEnabled ? 1 : 0) <= 0) {
                return false;
            }

            conv.notificationEnabled = isEnabled;
            return true;
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * Negative counts are refused before any loading; zero is allowed and clears the count.
     */
    public boolean setUnreadCount(String conversationId, int count) {
        if (count < 0) {
            return false;
        }

        if (!ensureLoaded()) {
            return false;
        }
        try {
            lock.writeLock().lock();
            ConversationImpl conv = getOrLoadConversation(conversationId);
            if (conv == null) {
                return false;
            }

            if (mConversationDB.updateUnreadCount(conversationId, count) == 0) {
                return false;
            }

            conv.unreadCount = count;
            return true;
        } finally {
            lock.writeLock().unlock();
        }
    }

    public boolean changeUnreadCount(String conversationId, int delta) {
        if (!ensureLoaded()) {
            return false;
        }
        try {
            lock.writeLock().lock();
            ConversationImpl conv = getOrLoadConversation(conversationId);
            if (conv == null) {
                return false;
            }

            if (delta == 0) {
                return true;
            }

            // Clamped at 0: a count of 2 with delta -5 stores 0 in both the database and the
            // cache. A delta of 0 returned true earlier without a write.
            int c = conv.unreadCount + delta;
            if (c < 0) {
                c = 0;
            }
            if (mConversationDB.updateUnreadCount(conversationId, c) == 0) {
                return false;
            }

            conv.unreadCount = c;
            return true;
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * Rejects a mention of 0 up front. After updateInfo succeeds, draft is stored as title,
     * extension as icon, mention as totalMembers, tag as tag and extra as extension.
     */
    public boolean updateConversation(String conversationId, String draft,
                                      String extension, int mention, long tag, Map<String, String> extra) {
        if (mention == 0) {
            return false;
        }

        if (!ensureLoaded()) {
            return false;
        }

        try {
            lock.writeLock().lock();
            ConversationImpl conv = getOrLoadConversation(conversationId);
            if (conv == null) {
                return false;
            }

            long ret = mConversationDB.updateInfo(conversationId, draft, extension, mention, tag, extra);
            if (ret <= 0) {
                return false;
            }

            conv.title = draft;
            conv.icon = extension;
            conv.totalMembers = mention;
            conv.tag = tag;
            conv.extension = extra;

            return true;
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * Sorts a copy of the visible conversations by their natural order. When maxCount is smaller
     * than the size, it returns a view of the first maxCount entries, so a maxCount of 0 gives an
     * empty list.
     */
    public List<Conversation> listConversations(int maxCount) {

        if (!ensureLoaded()) {
            return null;
        }

        try {
            lock.readLock().lock();
            ArrayList<Conversation> res = new ArrayList<Conversation>(normalConversations.values());

            Collections.sort(res);

            if (maxCount < res.size()) {
                return res.subList(0, maxCount);
            }

            return res;
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * Collects visible conversations whose type is 2, without checking unread counts and without
     * sorting, so the order follows the map's iteration. maxCount cuts the result as in
     * listConversations.
     */
    public List<Conversation> listUnreadConversations(int maxCount) {
        if (!ensureLoaded()) {
            return null;
        }

        try {
            lock.readLock().lock();
            List<Conversation> res = new ArrayList<Conversation>();

            for (ConversationImpl conv : normalConversations.values()) {
                switch (conv.type) {
                    case 2:
                        res.add(conv);
                        break;
                }
            }

            if (maxCount < res.size()) {
                return res.subList(0, maxCount);
            }
            return res;
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * Reads only the maps: it neither triggers the initial load nor falls back to the database, so
     * it returns null for anything not cached.
     */
    public ConversationImpl getConversation(String conversationId) {
        if (TextUtils.isEmpty(conversationId)) {
            return null;
        }
        try {
            lock.readLock().lock();
            ConversationImpl res = normalConversations.get(conversationId);
            res = (res == null) ? otherConversations.get(conversationId) : res;
            return res;
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * Unlike getConversation, it loads the cache first and, for an id missing from memory, loads
     * it from the database and caches the result.
     */
    public ConversationImpl findConversation(String conversationId) {
        if (!ensureLoaded()) {
            return null;
        }

        try {
            lock.readLock().lock();
            ConversationImpl conversation = getOrLoadConversation(conversationId);
            return conversation;
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * Leaves the database untouched; the next call that runs ensureLoaded reloads everything.
     */
    public void clear() {
        try {
            lock.writeLock().lock();

            normalConversations.clear();
            otherConversations.clear();
            loaded = false;
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * Stores top as 1 or 0. saveConversation and mergeConversations keep this cached value over
     * any incoming one.
     */
    public boolean setTop(String conversationId, boolean isTop) {
        if (!ensureLoaded()) {
            return false;
        }
        try {
            lock.writeLock().lock();
            ConversationImpl conv = getOrLoadConversation(conversationId);
            if (conv == null) {
                return false;
            }

            if (mConversationDB.updateTop(conversationId, isTop ? 1 : 0) <= 0) {
                return false;
            }

            conv.top = isTop ? 1 : 0;
            return true;
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * The timestamp goes into the tag field through updateTag, the same field that
     * updateConversation sets.
     */
    public boolean setTimestamp(String conversationId, long timestamp) {
        if (!ensureLoaded()) {
            return false;
        }
        try {
            lock.writeLock().lock();
            ConversationImpl conv = getOrLoadConversation(conversationId);
            if (conv == null) {
                return false;
            }

            if (mConversationDB.updateTag(conversationId, timestamp) <= 0) {
                return false;
            }

            conv.tag = timestamp;
            return true;
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * Null extras return false after the lock is taken, with no lookup or write.
     */
    public boolean setExtras(String conversationId, Map<String, String> extras) {
        if (!ensureLoaded()) {
            return false;
        }
        try {
            lock.writeLock().lock();
            if (extras == null) {
                return false;
            }

            ConversationImpl conv = getOrLoadConversation(conversationId);
            if (conv == null) {
                return false;
            }

            if (mConversationDB.updateExt(conversationId, extras) <= 0) {
                return false;
            }

            conv.extension = extras;
            return true;
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * Takes no lock itself and relies on its caller holding one. On a cache miss it loads from the
     * database and caches the result; a null load is returned as null and nothing is cached.
     */
    private ConversationImpl getOrLoadConversation(String conversationId) {
        if (TextUtils.isEmpty(conversationId)) {
            return null;
        }
        ConversationImpl conv = normalConversations.get(conversationId);
        conv = (conv == null) ? otherConversations.get(conversationId) : conv;

        if (conv == null) {
            Log.w("ConversationCache", "memory cache & db is out of sync in checkAndGetConversation");
            conv = mConversationDB.loadConversation(conversationId);
            cacheConversation(conv);
        }

        return conv;
    }

    /**
     * Sums unreadCount over the visible conversations only, and with includeMuted false skips
     * those whose isNotificationEnabled is false. For example, visible counts 3 (enabled) and 5
     * (disabled) give 8 with includeMuted and 3 without.
     */
    public int getTotalUnreadCount(boolean includeMuted) {
        int total = 0;
        if (!ensureLoaded()) {
            return total;
        }
        try {
            lock.readLock().lock();
            Collection<ConversationImpl> convs = normalConversations.values();

            if (includeMuted) {
                for (ConversationImpl conv : convs) {
                    total += conv.unreadCount;
                }
            } else {
                for (ConversationImpl conv : convs) {
                    if (conv.isNotificationEnabled()) {
                        total += conv.unreadCount;
                    }
                }
            }
            return total;
        } finally {
            lock.readLock().unlock();
        }
    }

    /** Stores the value as the conversation's top (sort) value, in the database and the cache. */
    public boolean setReadTime(String conversationId, long readTime) {
        if (!ensureLoaded()) {
            return false;
        }
        try {
            lock.writeLock().lock();
            ConversationImpl conv = getOrLoadConversation(conversationId);
            if (conv == null) {
                return false;
            }

            if (mConversationDB.updateTop(conversationId, readTime) == 0) {
                return false;
            }

            // saveConversation and mergeConversations carry top over from the cached copy, so this
            // value survives later saves of the same conversation.
            conv.top = readTime;
            return true;
        } finally {
            lock.writeLock().unlock();
        }
    }
}
