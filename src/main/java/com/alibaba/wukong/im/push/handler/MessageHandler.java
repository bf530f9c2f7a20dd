package com.alibaba.wukong.im.push.handler;

import android.util.Log;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.im.models.BaseMessageModel;
import com.alibaba.wukong.idl.im.models.MessageModel;
import com.alibaba.wukong.idl.im.models.OpenIdExModel;
import com.alibaba.wukong.idl.im.models.ReceiverMessageStatusModel;
import com.alibaba.wukong.idl.im.models.SenderMessageStatusModel;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.conversation.ConversationCache;
import com.alibaba.wukong.im.conversation.ConversationImpl;
import com.alibaba.wukong.im.conversation.ConversationRpc;
import com.alibaba.wukong.im.message.MessageCache;
import com.alibaba.wukong.im.message.MessageImpl;
import com.alibaba.wukong.im.utils.Utils;
import com.selrovel.idl.client.push.ReceiverMessageHandler;

import javax.inject.Inject;

import unnamed.EventPoster;
import unnamed.FileLogger2;
import unnamed.AccountManager;
import unnamed.MessageConverter;
import unnamed.RpcTask;

public class MessageHandler extends ReceiverMessageHandler<BaseMessageModel> {
    private static final String TAG = "MessageHandler";

    @Inject
    protected AccountManager mIMContext;
    @Inject
    protected UserUpdater mUserUpdater;
    @Inject
    protected ConversationCache mConversationCache;
    @Inject
    protected MessageCache mMessageCache;
    @Inject
    protected ConversationRpc mConversationRpc;
    @Inject
    protected EventPoster mEventPoster;

    protected MessageHandler() {
        super("msg");
    }

    @Override
    public void onMessage(final BaseMessageModel model, final Callback2 listener) {
        Log.v(TAG, "receive BaseMessageModel");
        if (model == null) {
            Log.v(TAG, "received model is null");
            if (listener != null) {
                listener.onFailure("model null");
            }
            return;
        }
        // Logs the id and create time before any work, so a message lost later in the flow can
        // still be traced in the log file.
        FileLogger2.info(TAG, String.format("msgId=%s;createAt=%d", model.messageId, model.createdAt),
                null, true, "stack_trace.log");
        MessageModel messageModel = new MessageModel();
        messageModel.baseMessage = model;
        // Every pushed message starts as unread for the receiver.
        messageModel.receiverMessageStatus = new ReceiverMessageStatusModel();
        messageModel.receiverMessageStatus.readStatus = Message.ReadStatus.UNREAD.typeValue();
        ConversationImpl conversation = mConversationCache.findConversation(model.conversationId);
        // Sender status is filled only when the conversation is already cached. Unread counts
        // every member except the sender, so with 5 members unread is 4 and total is 5. On a miss
        // the field stays null.
        if (conversation != null) {
            messageModel.senderMessageStatus = new SenderMessageStatusModel();
            messageModel.senderMessageStatus.unReadCount = conversation.totalMembers() - 1;
            messageModel.senderMessageStatus.totalCount = conversation.totalMembers();
        }
        // The conversation may be null here. In that case msg.conversation() is null below, and
        // the conversation is fetched.
        final MessageImpl msg = MessageConverter.toMessageImpl(messageModel, mIMContext,
                conversation);
        final OpenIdExModel openIdEx = model.openIdEx;
        new RpcTask<Void, ConversationImpl>(null, false, true, mIMContext.getExecutor()) {
            @Override
            public void onExecuteRpc(Void param, Callback<ConversationImpl> cb) {
                // The extra user info is optional. When it is present, the local user record is
                // refreshed before the message is stored.
                if (openIdEx != null) {
                    mUserUpdater.updateUser(Utils.longValue(openIdEx.openId),
                            Utils.longValue(openIdEx.tag));
                }

                // The message is saved before anything else. If the save fails, no event is posted
                // and the listener is never called.
                if (mMessageCache.saveMessage(model.conversationId, msg)) {
                    FileLogger2.info(TAG, String.format("db_suc;msgId=%s;createAt=%d", model.messageId,
                            model.createdAt), null, true, "stack_trace.log");
                    // another member's message counts as unread until this user reads it
                    if (msg.senderId != mIMContext.getOpenId()) {
                        mConversationCache.changeUnreadCount(model.conversationId, 1);
                    }
                    // conversation unknown locally: fetch it first
                    if (msg.conversation() == null) {
                        // MESSAGE_ADD is deferred here. It is posted from onAfterRpc once the
                        // conversation is known.
                        mConversationRpc.getConversation(model.conversationId, cb);
                    } else {
                        // A kicked-out conversation gets no MESSAGE_ADD event, but its last
                        // message is still updated below.
                        if (msg.conversation().status() != Conversation.ConversationStatus.KICKOUT) {
                            mEventPoster.post("com.alibaba.wukong.MESSAGE_ADD", msg, "push");
                        }

                        boolean t = mConversationCache.updateLastMessage(model.conversationId, msg);
                        // CONVERSATION_UPDATED is posted only when the cache reports that the last
                        // message actually changed.
                        if (t) {
                            mEventPoster.post("com.alibaba.wukong.CONVERSATION_UPDATED",
                                    msg.conversation(), "push");
                        }
                    }
                    // Success is reported as soon as the message is stored, even while a
                    // conversation fetch is still pending.
                    if (listener != null) {
                        listener.onSuccess();
                    }
                } else {
                    FileLogger2.error("MessageHandlerdb_failed", String.format("msgId=%s;createAt=%d",
                            model.messageId, model.createdAt), null, true, "error.log");
                    Log.w(TAG, "receive BaseMessageModel, save message exception");
                }
            }

            @Override
            public RpcResult onAfterRpc(RpcResult rpcResult) {
                if (rpcResult.success && rpcResult.data != null) {
                    FileLogger2.info(TAG, String.format("rpc_conv_suc;msgId=%s;createAt=%d",
                            model.messageId, model.createdAt), null, true, "stack_trace.log");
                    int result = mConversationCache.saveConversation(rpcResult.data);
                    // 2: the conversation was newly added to the cache
                    if (result == 2) {
                        // conversation add event
                        msg.conversationRef = rpcResult.data;
                        mEventPoster.post("com.alibaba.wukong.CONVERSATION_ADDED", rpcResult.data, "push");
                    } else {
                        ConversationImpl updated = mConversationCache.findConversation(rpcResult.data
                                .conversationId());
                        msg.conversationRef = updated;
                        mEventPoster.post("com.alibaba.wukong.CONVERSATION_UPDATED", updated,
                                "push");
                    }
                    // A message sent by the current user, for example from another device, gets
                    // its sender status from the fetched member counts. The rule is the same as
                    // above: unread is total minus one.
                    if (msg.senderId == mIMContext.getOpenId()) {
                        mMessageCache.updateMessageStatus(rpcResult.data.conversationId(), msg,
                                rpcResult.data.totalMembers() - 1, rpcResult.data.totalMembers());
                    }

                    // Posted after the conversation events, so listeners can already resolve the
                    // message's conversation.
                    mEventPoster.post("com.alibaba.wukong.MESSAGE_ADD", msg, "push");
                } else {
                    // On a failed fetch the message stays saved but no message or conversation
                    // event is posted for it.
                    FileLogger2.error("MessageHandlerrpc_conv_failed", String.format(
                            "msgId=%s;createAt=%d", model.messageId, model.createdAt), null, true,
                            "error.log");
                }
                return rpcResult;
            }
        }.start();
    }
}
