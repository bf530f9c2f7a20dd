/*
 * Implements the conversation service. Each public method first validates its arguments, reporting
 * a bad id on the main thread, then checks the login through IdGenerator and starts a task on the
 * account's executor. The tasks call the RPC layer, and their after-RPC hooks update the
 * conversation and message caches and post events through mEventPoster. updateConversations,
 * notifyListResult and getOrCreateConversation are shared by those tasks. The static helpers build
 * and parse single-chat ids of the form "smaller:larger".
 */
package com.alibaba.wukong.im.conversation;

import android.text.TextUtils;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.Member;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.message.MessageCache;
import com.alibaba.wukong.im.message.MessageImpl;
import com.alibaba.wukong.im.utils.PrefsTools;
import com.alibaba.wukong.im.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import unnamed.EventPoster;
import unnamed.AccountManager;
import unnamed.IdGenerator;
import unnamed.MainThread;

@Singleton
public class ConversationServiceImpl implements ConversationService {

    /**
     * Supplies the current open id, nickname and executor, and is what the login checks run
     * against.
     */
    @Inject
    protected AccountManager mIMContext;

    @Inject
    protected ConversationRpc mConversationRpc;

    @Inject
    protected ConversationCache mConversationCache;

    @Inject
    protected MessageCache mMessageCache;

    @Inject
    protected PrefsTools mPrefsTools;

    @Inject
    EventPoster mEventPoster;


    @Override
    public void createConversation(Callback<Conversation> callback, final String title, final String icon, final Message message, int type, Long... openIds) {
        // Short form with tag 0 and no extension.
        createConversation(callback, title, icon, message, type, 0, null, openIds);
    }

    @Override
    public void createConversation(Callback<Conversation> callback, final String title, final String icon, final Message message, final int type, final long tag, final Map<String, String> extension, final Long... openIds) {
        // The login check runs before the message check; either failing check ends the call before
        // any task starts.
        if (!IdGenerator.checkLogin(callback, mIMContext)) {
            return;
        }
        // Arrays.asList gives a fixed-size view backed by the caller's array, not a copy.
        final List<Long> memberList = openIds == null ? null : Arrays.asList(openIds);
        if (!IdGenerator.checkMessage(callback, message)) {
            return;
        }
        new ConversationServiceImpl$1(this, callback, false, true, mIMContext.getExecutor(), type, openIds, tag, extension, message, memberList, title, icon).start();
    }

    @Override
    public void listConversations(Callback<List<Conversation>> callback, int limit, final int type) {
        if (!IdGenerator.checkLogin(callback, mIMContext)) {
            return;
        }
        // A limit of zero or less means no limit. For example, -5 becomes 2147483646, which is
        // also the counter value ConversationServiceImpl$7 treats as a full load.
        final int finalLimit = limit > 0 ? limit : Integer.MAX_VALUE - 1;
        // The wrapped callback receives server results, while the raw callback is kept for answers
        // served from the cache.
        new ConversationServiceImpl$7(this, new MainThread.CallbackWrapper<Conversation>(callback), false, true, mIMContext.getExecutor(), type, finalLimit, callback).start();
    }

    @Override
    public void getConversation(Callback<Conversation> callback, String conversationId) {
        // An empty id is rejected before the login check, and the error is posted to the main
        // thread only if a callback was given.
        if (TextUtils.isEmpty(conversationId)) {
            if (callback != null) {
                MainThread.runOnMainThread(new ConversationServiceImpl$8(this, callback));
            }
            return;
        }

        if (!IdGenerator.checkLogin(callback, mIMContext)) {
            return;
        }

        new ConversationServiceImpl$9(this, callback, false, true, mIMContext.getExecutor(), conversationId, callback).start();
    }

    @Override
    public void removeConversations(Callback<Void> callback, final String... conversationIds) {
        // Null and zero-length arrays are both rejected; the individual ids are not checked here.
        if (null == conversationIds || conversationIds.length == 0) {
            if (callback != null) {
                MainThread.runOnMainThread(new ConversationServiceImpl$10(this, callback));
            }
            return;
        }

        if (!IdGenerator.checkLogin(callback, mIMContext)) {
            return;
        }

        new ConversationServiceImpl$11(this, callback, false, true, mIMContext.getExecutor(), conversationIds).start();
    }

    @Override
    public void addMembers(Callback<List<Long>> callback, String conversationId, final Message message, final Long... openIds) {
        if (TextUtils.isEmpty(conversationId)) {
            if (callback != null) {
                MainThread.runOnMainThread(new ConversationServiceImpl$12(this, callback));
            }
            return;
        }

        if (!IdGenerator.checkLogin(callback, mIMContext)) {
            return;
        }
        final String finalConversationId = conversationId;
        // The ids are copied into a new modifiable list, so later changes to the caller's array do
        // not reach the task.
        final List<Long> memberList = openIds == null ? null : new ArrayList<Long>(Arrays.asList(openIds));
        // checkOpenId runs on the copied list before checkMessage; a null openIds array reaches it
        // as null.
        if (!IdGenerator.checkOpenId(callback, mIMContext, memberList) || !IdGenerator.checkMessage(callback, message)) {
            return;
        }
        new ConversationServiceImpl$13(this, callback, false, true, mIMContext.getExecutor(), message, finalConversationId, memberList).start();
    }

    @Override
    public void removeMembers(Callback<List<Long>> callback, String conversationId, final Message message, final Long... openIds) {
        if (TextUtils.isEmpty(conversationId)) {
            if (callback != null) {
                MainThread.runOnMainThread(new ConversationServiceImpl$14(this, callback));
            }
            return;
        }

        if (!IdGenerator.checkLogin(callback, mIMContext)) {
            return;
        }
        final String finalConversationId = conversationId;
        // Same copying and check order as addMembers.
        final List<Long> memberList = openIds == null ? null : new ArrayList<Long>(Arrays.asList(openIds));
        if (!IdGenerator.checkOpenId(callback, mIMContext, memberList) || !IdGenerator.checkMessage(callback, message)) {
            return;
        }

        new ConversationServiceImpl$2(this, callback, false, true, mIMContext.getExecutor(), message, finalConversationId, memberList).start();
    }

    @Override
    public void listMembers(Callback<List<Member>> callback, String conversationId, int createAt, int limit) {
        if (TextUtils.isEmpty(conversationId)) {
            if (callback != null) {
                MainThread.runOnMainThread(new ConversationServiceImpl$3(this, callback));
            }
            return;
        }
        if (!IdGenerator.checkLogin(callback, mIMContext)) {
            return;
        }
        final String finalConversationId = conversationId;
        final int cursor = createAt;
        final int count = limit;
        // needAfterRpc is false, so this task has no cache step.
        new ConversationServiceImpl$4(this, callback, false, false, mIMContext.getExecutor(), finalConversationId, cursor, count).start();
    }

    @Override
    public void getTotalUnreadCount(final Callback<Integer> callback, final boolean excludeMuted) {
        if (!IdGenerator.checkLogin(callback, mIMContext)) {
            return;
        }
        // Runs a plain Runnable on the executor rather than an RpcTask, because only the cache is
        // read.
        mIMContext.getExecutor().execute(new ConversationServiceImpl$5(this, excludeMuted, callback));
    }

    void notifyListResult(final List<Conversation> conversations, final Callback<List<Conversation>> callback) {
        // With a null callback the result is dropped.
        if (null != callback) {
            MainThread.runOnMainThread(new ConversationServiceImpl$6(this, callback, conversations));
        }
    }

    final List<ConversationImpl> updateConversations(List<ConversationImpl> conversations) {
        List<ConversationImpl> ret = null;
        if (conversations != null) {
            // mergeConversations returns lists under the keys "adds" and "updates". A null map
            // makes this method return null, as does a null input.
            Map<String, ArrayList<ConversationImpl>> result = mConversationCache.mergeConversations(conversations);
            if (null != result) {
                ArrayList<ConversationImpl> adds = result.get("adds"),
                        updates = result.get("updates");
                if (!adds.isEmpty()) {
                    // One ADDED event carries the whole list. Then each added conversation with no
                    // stored messages gets its latest message saved, so its history starts from
                    // that message.
                    mEventPoster.post("com.alibaba.wukong.CONVERSATION_ADDED", adds, "app");

                    for (Conversation conversation : adds) {
                        if (0 == mMessageCache.getMessageCount(conversation.conversationId())) {
                            mMessageCache.saveMessage(conversation.conversationId(), (MessageImpl) conversation.latestMessage());
                        }
                    }
                }
                if (!updates.isEmpty()) {
                    mEventPoster.post("com.alibaba.wukong.CONVERSATION_UPDATED", updates, "app");
                }
                // Capacity is the input size, and adds and updates are sorted together by
                // ConversationImpl's natural ordering. Conversations the merge left out of both
                // lists are not returned.
                ret = new ArrayList<ConversationImpl>(conversations.size());
                ret.addAll(adds);
                ret.addAll(updates);
                Collections.sort(ret);
            }
        }
        return ret;
    }

    /**
     * Finds or creates a single chat between two ids, and returns null if either id is 0. A new
     * conversation is built locally: offline, type 1, two members, with peerOpenId as text for both
     * title and icon. It is saved only to the cache.
     */
    final ConversationImpl getOrCreateConversation(long selfOpenId, long peerOpenId, long tag, Map<String, String> extension) {
        if (0 == peerOpenId || 0 == selfOpenId) return null;
        // The id does not depend on argument order, so both users map to the same cached
        // conversation.
        String conversationId = buildConversationId(selfOpenId, peerOpenId);
        ConversationImpl conversation = mConversationCache.findConversation(conversationId);
        if (null == conversation) {
            conversation = new ConversationImpl();
            conversation.conversationId = conversationId;
            conversation.type = 1;
            conversation.totalMembers = 2;
            conversation.createdAt = System.currentTimeMillis();
            conversation.status = Conversation.ConversationStatus.OFFLINE;
            conversation.title = Long.toString(peerOpenId);
            conversation.icon = Long.toString(peerOpenId);
            conversation.tag = tag;
            conversation.extension = extension;
            // The save result is ignored, so no event is posted from here.
            mConversationCache.saveConversation(conversation);
        }
        return conversation;
    }

    /**
     * Puts the smaller id first. For example, (42, 7) and (7, 42) both give "7:42", and equal ids
     * give "7:7".
     */
    public static String buildConversationId(long openId1, long openId2) {
        if (openId2 < openId1) {
            return openId2 + ":" + openId1;
        } else {
            return openId1 + ":" + openId2;
        }
    }

    /**
     * Returns the part of an "a:b" id that is not selfId: for "7:42", self 7 gives 42 and self 42
     * gives 7. A null id, or one with fewer than two parts, gives 0. If selfId matches neither
     * part, the first part is returned.
     */
    public static long getOtherUserId(String conversationId, long selfId) {
        long ret = 0;
        if (null == conversationId) {
            return ret;
        }
        String[] items = conversationId.split(":");
        if (items.length >= 2) {
            // Parts past the second are ignored.
            ret = Utils.toLong(items[0]);
            if (ret == selfId) {
                ret = Utils.toLong(items[1]);
            }
        }
        return ret;
    }
}
