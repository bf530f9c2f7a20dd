/*
 * Declares the conversation calls of the client: creating a conversation, adding or removing
 * members, quitting, listing conversations and members, and updating a conversation's title, icon,
 * tag, extension, member extension, notification setting or top flag. Every method returns void
 * and takes a RequestHandler as its last parameter, and that handler's type argument (String,
 * ConversationModel, List<Long>, Void and so on) is the only place a result type appears. Several
 * of the calls that change a conversation also take a SendMessageModel with the change. Structured
 * inputs and outputs are the model classes from the models package.
 */
package com.alibaba.wukong.idl.im.client;

import com.alibaba.wukong.idl.im.models.ConversationInfoModel;
import com.alibaba.wukong.idl.im.models.ConversationModel;
import com.alibaba.wukong.idl.im.models.CreateConversationModel;
import com.alibaba.wukong.idl.im.models.MemberRoleModel;
import com.alibaba.wukong.idl.im.models.SendMessageModel;

import java.util.List;
import java.util.Map;

import unnamed.AsyncRpcClient;
import unnamed.RequestHandler;

public interface IDLConversationService extends AsyncRpcClient {
    /**
     * Both the input openIds and the handler's result are List<Long>; the signature alone does not
     * say how the two lists relate.
     */
    void addMembers(String conversationId, List<Long> openIds, SendMessageModel message, RequestHandler<List<Long>> handler);

    void create(CreateConversationModel model, SendMessageModel message, RequestHandler<String> handler);

    void getById(String conversationId, RequestHandler<ConversationModel> handler);

    void getByIdUnlimited(String conversationId, RequestHandler<ConversationModel> handler);

    void hide(String conversationId, RequestHandler<Void> handler);

    /**
     * hides takes a list of conversation ids where hide takes one, and both report Void.
     */
    void hides(List<String> conversationIds, RequestHandler<Void> handler);

    /**
     * sort and count are boxed types, so null can be passed for either; the same holds for the
     * paging parameters of listGroup and listMembers.
     */
    void listConversations(Long sort, Integer count, RequestHandler<List<ConversationModel>> handler);

    void listGroup(Long sort, Integer count, RequestHandler<List<ConversationModel>> handler);

    /**
     * Results are MemberRoleModel entries, each pairing an OpenIdExModel with an Integer role.
     */
    void listMembers(String conversationId, Integer offset, Integer limit, RequestHandler<List<MemberRoleModel>> handler);

    void listNewest(Integer count, RequestHandler<List<ConversationModel>> handler);

    void quit(String conversationId, Boolean isSilent, SendMessageModel message, RequestHandler<Void> handler);

    void removeMembers(String conversationId, List<Long> openIds, Boolean isSilent, SendMessageModel message, RequestHandler<List<Long>> handler);

    /**
     * setTop reports a Long, while every update call in this interface reports Void.
     */
    void setTop(String conversationId, Boolean top, RequestHandler<Long> handler);

    void updateExtension(String conversationId, Map<String,String> extension, RequestHandler<Void> handler);

    void updateIcon(String conversationId, String icon, SendMessageModel message, RequestHandler<Void> handler);

    void updateInfo(ConversationInfoModel infoModel, RequestHandler<Void> handler);

    void updateMemberExtension(String conversationId, List<Long> members, Map<String,String> extension, RequestHandler<Void> handler);

    void updateNotificationOff(String conversationId, Integer notificationOff, RequestHandler<Void> handler);

    void updateTag(String conversationId, Long tag, RequestHandler<Void> handler);

    void updateTitle(String conversationId, String title, SendMessageModel message, RequestHandler<Void> handler);

}
