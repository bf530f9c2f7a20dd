/*
 * Declares message calls: fetching one MessageModel by id or a list of them for a conversation,
 * reading per-member status and unread members for a message, removing a message, and updating a
 * member tag or extension for a list of openIds. Each result type appears only as the
 * RequestHandler type argument.
 */
package com.alibaba.wukong.idl.im.client;

import com.alibaba.wukong.idl.im.models.MemberMessageStatusModel;
import com.alibaba.wukong.idl.im.models.MessageModel;
import com.alibaba.wukong.idl.im.models.UnReadMemberModel;

import java.util.List;
import java.util.Map;

import unnamed.AsyncRpcClient;
import unnamed.RequestHandler;

public interface IDLMessageService extends AsyncRpcClient {
    void getMessageById(Long id, RequestHandler<MessageModel> handler);

    void listMemberStatusByMessageId(List<Long> openIds, Long messageId, RequestHandler<List<MemberMessageStatusModel>> handler);

    /**
     * All four query parameters are boxed types, so null can be passed for each.
     */
    void listMessages(String conversationId, Boolean asc, Long startMessageId, Integer count, RequestHandler<List<MessageModel>> handler);

    void listUnreadMembers(Long messageId, RequestHandler<List<UnReadMemberModel>> handler);

    void remove(Long messageId, RequestHandler<Void> handler);

    void updateMemberExtension(List<Long> openIds, Long messageId, Map<String,String> extension, RequestHandler<Void> handler);

    void updateMemberTag(List<Long> openIds, Long messageId, Long tag, RequestHandler<Void> handler);

}
