/*
 * Performs the client's message operations over RPC: each public method checks its arguments, and
 * on bad input reports error code "101002" to the callback (if one is given) and returns without
 * contacting the server. Otherwise it wraps the caller's callback in a ConvertingCallback, obtains
 * a service client from RpcClientFactory and sends the request. The converter turns the server
 * model into app objects using the injected conversation cache, account manager and user
 * converter. For unread members and member status, deliver is overridden so that the user
 * converter fetches the users and answers the original callback itself.
 */
package com.alibaba.wukong.im.message;

import android.text.TextUtils;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.im.client.IDLMessageService;
import com.alibaba.wukong.idl.im.client.IDLMessageStatusService;
import com.alibaba.wukong.idl.im.client.IDLSendService;
import com.alibaba.wukong.idl.im.models.MemberMessageStatusModel;
import com.alibaba.wukong.idl.im.models.MessageModel;
import com.alibaba.wukong.idl.im.models.OpenIdExModel;
import com.alibaba.wukong.idl.im.models.SendResultModel;
import com.alibaba.wukong.idl.im.models.UnReadMemberModel;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageReceiver;
import com.alibaba.wukong.im.UnreadMember;
import com.alibaba.wukong.im.conversation.ConversationCache;
import com.alibaba.wukong.im.conversation.ConversationImpl;
import com.alibaba.wukong.im.user.UserConverter;
import com.alibaba.wukong.im.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import unnamed.AccountManager;
import unnamed.ConvertingCallback;
import unnamed.IdGenerator;
import unnamed.MessageConverter;
import unnamed.RpcClientFactory;

/**
 * The constructor is empty, so the three fields are null until the injection adapter fills them;
 * call no method before injection.
 */
@Singleton
public class MessageRpc {
    @Inject
    protected ConversationCache mConversationCache;

    @Inject
    protected AccountManager mIMContext;


    @Inject
    UserConverter mUserConverter;

    @Inject
    protected MessageRpc() {
    }

    /**
     * On success the passed message object itself is updated and returned, not a copy.
     */
    public void sendMessage(final MessageImpl message, Callback<MessageImpl> callback) {

        if (null == message) {
            if (callback != null) {
                callback.onException("101002", "PARAMETER_ERR: " + " message is null");
            }
            return;
        }

        ConvertingCallback<SendResultModel, MessageImpl> scb = new ConvertingCallback<SendResultModel, MessageImpl>(
                callback) {
            @Override
            public MessageImpl convert(SendResultModel model) {
                return toSentMessage(model);
            }

            // updates the sent message with the server's result
            private MessageImpl toSentMessage(SendResultModel model) {
                if (null == model) {
                    return null;
                }

                message.messageId = Utils.longValue(model.messageId);
                message.createdAt = Utils.longValue(model.createdAt);
                message.updatedAt = message.createdAt;
                message.status = Message.MessageStatus.SENT;
                if (null != model.model) {
                    message.unreadCount = Utils.intValue(model.model.unReadCount);
                    message.receiverCount = Utils.intValue(model.model.totalCount);
                }
                return message;
            }

        };

        // The send request is built from the message plus the current account's nickname.
        RpcClientFactory.getClient(IDLSendService.class).send(
                MessageConverter.toSendModel(message, mIMContext.getNickname()), scb);
    }

    /**
     * Only positive ids pass, so 0 and negative ids go straight to the error path.
     */
    public void removeMessage(long messageId, Callback<Void> callback) {

        if (messageId <= 0) {
            if (callback != null) {
                callback.onException("101002", "PARAMETER_ERR: "
                        + " invalid messageId");
            }
            return;
        }

        // The server returns no payload, so convert passes the Void result through unchanged.
        ConvertingCallback<Void, Void> scb = new ConvertingCallback<Void, Void>(callback) {
            @Override
            public Void convert(Void result) {
                return result;
            }
        };
        RpcClientFactory.getClient(IDLMessageService.class).remove(messageId, scb);
    }

    public void markMessagesRead(List<Long> messageIds, Callback<Void> callback) {

        // A null list and an empty list are rejected in the same way.
        if (null == messageIds || messageIds.isEmpty()) {
            if (callback != null) {
                callback.onException("101002", "PARAMETER_ERR: "
                        + " messageIds is null or empty");
            }
            return;
        }

        ConvertingCallback<Void, Void> scb = new ConvertingCallback<Void, Void>(callback) {
            @Override
            public Void convert(Void result) {
                return result;
            }
        };

        RpcClientFactory.getClient(IDLMessageStatusService.class).updateToRead(messageIds, scb);
    }

    /**
     * The callback is final because the anonymous deliver below passes it on to the user
     * converter.
     */
    public void getUnreadMembers(long messageId, final Callback<List<UnreadMember>> callback) {

        if (messageId <= 0) {
            if (callback != null) {
                callback.onException("101002", "PARAMETER_ERR: "
                        + " invalid messageId");
            }
            return;
        }

        ConvertingCallback<List<UnReadMemberModel>, List<UnreadMember>> scb =
                new ConvertingCallback<List<UnReadMemberModel>, List<UnreadMember>>(callback) {
                    @Override
                    public List<UnreadMember> convert(List<UnReadMemberModel> models) {
                        // Never used as the result, because deliver is overridden and skips
                        // conversion.
                        return null; // convert after user fetching
                    }

                    // Replaces the normal convert-then-callback path, so the callback is answered
                    // only by fetchUnreadMembers after it loads the users.
                    @Override
                    public void deliver(final List<UnReadMemberModel> models) {
                        // fetch users
                        mUserConverter.fetchUnreadMembers(models, callback);
                    }
                };

        RpcClientFactory.getClient(IDLMessageService.class).listUnreadMembers(messageId, scb);
    }

    /**
     * Pages through a conversation's messages from a point in time; count is passed to the server
     * without checks.
     */
    public void listMessages2(final String conversationId, MessageImpl start, boolean greater, int count,
                              Callback<List<MessageImpl>> callback) {

        if (TextUtils.isEmpty(conversationId)) {
            if (callback != null) {
                callback.onException("101002", "PARAMETER_ERR: "
                        + " conversationId is empty");
            }
            return;
        }

        ConvertingCallback<List<MessageModel>, List<MessageImpl>> cb = new ConvertingCallback<List<MessageModel>, List<MessageImpl>>(
                callback) {
            @Override
            public List<MessageImpl> convert(List<MessageModel> models) {
                List<MessageImpl> messages = new ArrayList<MessageImpl>();
                List<OpenIdExModel> users = new ArrayList<OpenIdExModel>();
                // The target conversation is looked up once per batch and attached to every
                // converted message.
                ConversationImpl conversation = mConversationCache.findConversation(conversationId);

                // batch callback for user refreshing
                if (null != models && !models.isEmpty()) {
                    for (MessageModel model : models) {
                        // Null entries are skipped, so the result can be shorter than the server
                        // list, but it keeps the server's order.
                        if (null != model) {
                            messages.add(MessageConverter.toMessageImpl(model, mIMContext, conversation));
                            // fetch users in batch
                            if (null != model.baseMessage && null != model.baseMessage.openIdEx) {
                                users.add(model.baseMessage.openIdEx);
                            }
                        }
                    }
                }

                // refresh users
                mUserConverter.refreshUsers(users);
                return messages;
            }
        };

        // A missing start message is treated as time 0.
        long startTime;
        if (null == start) {
            startTime = 0L;
        } else {
            startTime = start.createdAt;
        }
        // without a start point an older-messages query begins at the newest message
        long fromTime = !greater && startTime <= 0 ? Long.MAX_VALUE : startTime;
        RpcClientFactory.getClient(IDLMessageService.class).listMessages(
                conversationId, greater, fromTime, count, cb);
    }

    public void forwardMessage(final MessageImpl message, final String toConversationId, final Callback<MessageImpl> callback) {

        if (null == message) {
            if (callback != null) {
                callback.onException("101002", "PARAMETER_ERR: "
                        + " forward message is null");
            }
            return;
        }

        if (TextUtils.isEmpty(toConversationId)) {
            if (callback != null) {
                callback.onException("101002", "PARAMETER_ERR: "
                        + " toConversationId is empty");
            }
            return;
        }

        // The local id is made before the request so that the same value goes into the forward
        // request and into the resulting message.
        final String localId = String.valueOf(IdGenerator.nextId());
        ConvertingCallback<SendResultModel, MessageImpl> scb = new ConvertingCallback<SendResultModel, MessageImpl>(
                callback) {
            @Override
            public MessageImpl convert(SendResultModel model) {
                return toForwardedMessage(model);
            }

            // builds the forwarded copy in the target conversation
            private MessageImpl toForwardedMessage(SendResultModel model) {
                if (null == model) {
                    return null;
                }

                // The forwarded result is a fresh object, so the source message is left unchanged.
                MessageImpl m = new MessageImpl();
                MessageConverter.copyFields(message, m, false);
                // The copy belongs to the target conversation, is sent by the current account's
                // openId and is marked read for the sender.
                m.conversationRef = mConversationCache.findConversation(toConversationId);
                m.localId = localId;
                m.senderId = mIMContext.getOpenId();
                m.messageId = Utils.longValue(model.messageId);
                m.createdAt = Utils.longValue(model.createdAt);
                m.updatedAt = m.createdAt;
                m.status = Message.MessageStatus.SENT;
                m.hasRead = true;
                if (null != model.model) {
                    m.unreadCount = Utils.intValue(model.model.unReadCount);
                    m.receiverCount = Utils.intValue(model.model.totalCount);
                }
                return m;
            }
        };

        // The forward request refers to the source by its server messageId, not by its content.
        RpcClientFactory.getClient(IDLSendService.class).forward(
                MessageConverter.toForwardModel(localId, message.messageId, toConversationId,
                        mIMContext.getNickname()), scb);
    }


    /**
     * The id and the member list are both checked, and the id is checked first.
     */
    public void updateMemberTag2(long messageId, long tag, List<Long> forMembers, Callback<Void> callback) {

        if (messageId <= 0) {
            if (callback != null) {
                callback.onException("101002", "PARAMETER_ERR: "
                        + " invalid messageId");
            }
            return;
        }

        if (null == forMembers || forMembers.isEmpty()) {
            if (callback != null) {
                callback.onException("101002", "PARAMETER_ERR: "
                        + " openIds is null or empty");
            }
            return;
        }

        ConvertingCallback<Void, Void> scb = new ConvertingCallback<Void, Void>(callback) {
            @Override
            public Void convert(Void result) {
                return result;
            }
        };

        // The service takes the members first, then the message id and tag, which is a different
        // order from this method's parameters.
        RpcClientFactory.getClient(IDLMessageService.class).updateMemberTag(forMembers, messageId, tag, scb);
    }

    /**
     * The caller supplies the conversation, so this method does no cache lookup.
     */
    public void getMessageById2(long messageId, final ConversationImpl conversation, Callback<MessageImpl> callback) {

        if (messageId <= 0) {
            if (callback != null) {
                callback.onException("101002", "PARAMETER_ERR: "
                        + " invalid messageId");
            }
            return;
        }

        ConvertingCallback<MessageModel, MessageImpl> scb = new ConvertingCallback<MessageModel, MessageImpl>(
                callback) {
            @Override
            public MessageImpl convert(MessageModel model) {
                if (null == model) {
                    return null;
                }
                // refresh the sender
                if(null != model.baseMessage && null != model.baseMessage.openIdEx){
                    mUserConverter.refreshUser(model.baseMessage.openIdEx.openId.longValue(),
                            model.baseMessage.openIdEx.tag.longValue());
                }
                return MessageConverter.toMessageImpl(model, mIMContext, conversation);
            }
        };

        RpcClientFactory.getClient(IDLMessageService.class).getMessageById(messageId, scb);
    }


    /**
     * Only messageId is checked; forMembers goes to the server as it is, including null or empty.
     */
    public void listMemberStatusByMessageId2(List<Long> forMembers, long messageId,
                                             final Callback<List<MessageReceiver>> callback) {

        if (messageId <= 0) {
            if (callback != null) {
                callback.onException("101002", "PARAMETER_ERR: "
                        + " invalid messageId");
            }
            return;
        }

        ConvertingCallback<List<MemberMessageStatusModel>, List<MessageReceiver>> scb
                = new ConvertingCallback<List<MemberMessageStatusModel>, List<MessageReceiver>>(callback) {

            @Override
            public List<MessageReceiver> convert(List<MemberMessageStatusModel> models) {
                return null; // convert after user fetching
            }

            // Same pattern as getUnreadMembers: the callback is answered by fetchMessageReceivers,
            // not through convert.
            @Override
            public void deliver(List<MemberMessageStatusModel> models) {
                // fetch users
                mUserConverter.fetchMessageReceivers(models, callback);
            }
        };

        RpcClientFactory.getClient(IDLMessageService.class).listMemberStatusByMessageId(
                forMembers, messageId, scb);
    }

}
