/*
 * Asynchronous conversation and member operations. Each method returns at once and reports through
 * the Callback given as its first argument. Member and conversation ids are passed as varargs, so
 * one call covers several.
 */
package com.alibaba.wukong.im;

import com.alibaba.wukong.Callback;

import java.util.List;
import java.util.Map;

/**
 * Conversations of the signed-in account. Get it with IMEngine.getIMService(ConversationService.class).
 */
public interface ConversationService {

    /**
     * The shorter overload takes no tag or extension map.
     */
    void createConversation(Callback<Conversation> callback, String title, String icon, Message message, int type,
                            Long... openIds);

    void createConversation(Callback<Conversation> callback, String title, String icon, Message message, int type,
                            long tag, Map<String, String> extension, Long... openIds);

    void listConversations(Callback<List<Conversation>> callback, int limit, int type);

    void getConversation(Callback<Conversation> callback, String conversationId);

    /**
     * Success carries no value, so the callback's result is Void.
     */
    void removeConversations(Callback<Void> callback, String... conversationIds);

    void addMembers(Callback<List<Long>> callback, String conversationId, Message message, Long... openIds);

    void removeMembers(Callback<List<Long>> callback, String conversationId, Message message, Long... openIds);

    void listMembers(Callback<List<Member>> callback, String conversationId, int createAt, int limit);

    /**
     * excludeMuted controls whether muted conversations count toward the total.
     */
    void getTotalUnreadCount(Callback<Integer> callback, boolean excludeMuted);
}
