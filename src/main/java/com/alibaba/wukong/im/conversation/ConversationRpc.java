/*
 * Validates arguments and issues conversation RPCs through the IDLConversationService client from
 * RpcClientFactory, with one service call per public method. Each method first rejects bad input
 * by calling listener.onException with code "101002" and returning before any request is made.
 * Otherwise it passes the service an anonymous ConvertingCallback built around the caller's
 * listener, whose convert override maps the service result to the listener's type. Conversation
 * models become ConversationImpl through fromModel with mIMContext, create builds a
 * ConversationImpl locally from the request, listMembers2 routes its results through
 * mUserConverter, and the remaining calls return ids unchanged or null for Void. Both fields are
 * filled by the injector after the protected constructor runs.
 */
package com.alibaba.wukong.im.conversation;

import android.text.TextUtils;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.im.client.IDLConversationService;
import com.alibaba.wukong.idl.im.models.ConversationModel;
import com.alibaba.wukong.idl.im.models.CreateConversationModel;
import com.alibaba.wukong.idl.im.models.MemberRoleModel;
import com.alibaba.wukong.idl.im.models.SendMessageModel;
import com.alibaba.wukong.im.Member;
import com.alibaba.wukong.im.user.UserConverter;
import com.alibaba.wukong.im.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import unnamed.AccountManager;
import unnamed.ConvertingCallback;
import unnamed.RpcClientFactory;

@Singleton
public class ConversationRpc {

    /**
     * Passed to ConversationImpl.fromModel for every conversation built from a server model, in
     * the two list methods and in getConversation.
     */
    @Inject
    protected AccountManager mIMContext;

    /**
     * Used only by listMembers2, which hands the raw member role models and the caller's listener
     * to fetchMembers.
     */
    @Inject
    UserConverter mUserConverter;

    /**
     * Empty because both dependencies arrive by field injection after construction, not through
     * parameters.
     */
    @Inject
    protected ConversationRpc() {

    }

    /** get conversation list */
    public void listConversations2(Long cursor,
                                  int dynamic,
                                  Callback<List<ConversationImpl>> listener) {
        // A zero or negative page size fails fast: dynamic = 0 gives onException("101002", "101002
        // count must > 0") and the service is never contacted. The cursor is not checked and may
        // be null.
        if (dynamic <= 0) {
            listener.onException("101002", "101002 count must > 0");
            return;
        }

        // A client is fetched from RpcClientFactory on each call rather than held in a field.
        IDLConversationService service = RpcClientFactory.getClient(IDLConversationService.class);
        // convert builds a new ArrayList in the order of the returned models, one ConversationImpl
        // per model via fromModel with mIMContext; an empty model list yields an empty list.
        service.listConversations(cursor, dynamic, new ConvertingCallback<List<ConversationModel>, List<ConversationImpl>>(listener) {
            @Override
            public List<ConversationImpl> convert(List<ConversationModel> result) {
                return toConversationImpls(result);
            }

            public List<ConversationImpl> toConversationImpls(List<ConversationModel> list) {
                List<ConversationImpl> results = new ArrayList<>();
                for (ConversationModel convoModel : list) {
                    ConversationImpl convo = ConversationImpl.fromModel(convoModel, mIMContext);
                    results.add(convo);
                }
                return results;
            }
        });
    }

    /**
     * Same validation and conversion as listConversations2, but pages through group conversations
     * with listGroup.
     */
    public void listGroupConversations(Long cursor,
                                       int dynamic,
                                       Callback<List<ConversationImpl>> listener) {
        if (dynamic <= 0) {
            listener.onException("101002", "101002 count must > 0");
            return;
        }

        IDLConversationService service = RpcClientFactory.getClient(IDLConversationService.class);
        service.listGroup(cursor, dynamic, new ConvertingCallback<List<ConversationModel>, List<ConversationImpl>>(listener) {
            @Override
            public List<ConversationImpl> convert(List<ConversationModel> result) {
                return toConversationImpls(result);
            }

            public List<ConversationImpl> toConversationImpls(List<ConversationModel> list) {
                List<ConversationImpl> results = new ArrayList<>();
                for (ConversationModel convoModel : list) {
                    ConversationImpl convo = ConversationImpl.fromModel(convoModel, mIMContext);
                    results.add(convo);
                }
                return results;
            }
        });
    }

    /** get conversation by id */
    public void getConversation(String conversationId, final Callback<ConversationImpl> listener) {

        // parameter check
        if (TextUtils.isEmpty(conversationId)) {
            // TextUtils.isEmpty rejects both a null and a zero-length id, so getById only ever
            // receives a non-empty id.
            listener.onException("101002", "101002 conversation id is empty");
            return;
        }

        IDLConversationService service = RpcClientFactory.getClient(IDLConversationService.class);
        // The single returned model is converted with the same fromModel call and the same
        // mIMContext that the list methods use.
        service.getById(conversationId, new ConvertingCallback<ConversationModel, ConversationImpl>(listener) {
            @Override
            public ConversationImpl convert(ConversationModel result) {
                return toConversationImpl(result);
            }

            public ConversationImpl toConversationImpl(ConversationModel result) {
                ConversationImpl conversation = ConversationImpl.fromModel(result, mIMContext);
                return conversation;
            }
        });
    }

    /** create conversation */
    public void createConversation(final CreateConversationModel createModel,
                                   SendMessageModel messageModel,
                                   final Callback<ConversationImpl> listener) {

        // parameter check
        if (createModel == null) {
            // Both checks run before the request, so a null model or one with null or empty
            // openIds never reaches create.
            listener.onException("101002", "101002 model is null");
            return;
        }

        // member can not be empty
        if (createModel.openIds == null || createModel.openIds.size() == 0) {
            listener.onException("101002", "101002 openid is empty");
            return;
        }

        IDLConversationService service = RpcClientFactory.getClient(IDLConversationService.class);
        // createModel is final because the callback reads it when the reply arrives. The server's
        // result is only the new conversation id; the rest of the ConversationImpl is filled from
        // the request.
        service.create(createModel, messageModel, new ConvertingCallback<String, ConversationImpl>(listener) {
            @Override
            public ConversationImpl convert(String result) {
                return buildConversation(result);
            }

            public ConversationImpl buildConversation(String result) {
                ConversationImpl conversation = new ConversationImpl();
                conversation.conversationId = result;
                // totalMembers is one more than the invited ids and is read at reply time. For
                // example, openIds of size 3 gives 4, and changing that list before the reply
                // changes the count.
                conversation.totalMembers = createModel.openIds.size() + 1;

                // type: 1 stays 1, anything else becomes 2
                if (createModel.type != null && createModel.type.intValue() == 1) {
                    // A null type also falls to the else branch and becomes 2, as do 0 or 3.
                    conversation.type = 1;
                } else {
                    conversation.type = 2;
                }

                conversation.title = createModel.title;
                conversation.icon = createModel.icon;
                // createdAt is the local clock at the moment the reply is converted, not a time
                // sent by the server.
                conversation.createdAt = System.currentTimeMillis();
                conversation.tag = Utils.longValue(createModel.tag);
                conversation.extension = createModel.extension;
                return conversation;
            }
        });

    }

    public void hideConversation(String conversationId, final Callback<Void> listener) {
        // Unlike most other checks in this class, the exception message carries only the code.
        if (TextUtils.isEmpty(conversationId)) {
            listener.onException("101002", "101002");
            return;
        }
        IDLConversationService service = RpcClientFactory.getClient(IDLConversationService.class);
        service.hide(conversationId, new ConvertingCallback<Void, Void>(listener) {
            @Override
            public Void convert(Void result) {
                return unwrapVoid(result);
            }

            // Void results carry no data, so each Void converter in this class returns null, the
            // only Void value.
            public Void unwrapVoid(Void result) {
                return null;
            }
        });
    }

    /** list members by rpc */
    public void listMembers2(String conversationId,
                            Integer cursor,
                            Integer count,
                            final Callback<List<Member>> listener) {
        // parameter check
        if (TextUtils.isEmpty(conversationId)) {
            listener.onException("101002", "PARAMETER_ERR:  conversation id is empty");
            return;
        }

        // parameter check
        if (count <= 0) {
            // count = 0 or below fails with the PARAMETER_ERR message, while cursor is passed to
            // listMembers unchecked.
            listener.onException("101002", "PARAMETER_ERR:  count must > 0");
            return;
        }

        IDLConversationService service = RpcClientFactory.getClient(IDLConversationService.class);
        service.listMembers(conversationId, cursor, count, new ConvertingCallback<List<MemberRoleModel>, List<Member>>(listener) {
            @Override
            public List<Member> convert(List<MemberRoleModel> result) {
                return toMembers(result);
            }

            @Override
            public void deliver(List<MemberRoleModel> result) {
                notifyMembers(result);
            }

            public void notifyMembers(List<MemberRoleModel> result) {
                mUserConverter.fetchMembers(result, listener);

            }

            public List<Member> toMembers(List<MemberRoleModel> result) {
                List<Member> results = null;
                return results;
            }
        });

    }

    /* add members */
    public void addMembers2(String conversationId,
                            List<Long> openIds,
                            SendMessageModel messageModel,
                            final Callback<List<Long>> listener) {
        // check conversation id
        if (TextUtils.isEmpty(conversationId)) {
            listener.onException("101002", "101002 conversation id is empty");
            return;
        }

        // check openid
        if (openIds == null || openIds.size() == 0) {
            listener.onException("101002", "101002 openid is empty");
            return;
        }

        // The conversation id is written into the caller's message object before sending,
        // replacing any id it held; a null message is sent as null.
        if (messageModel != null) {
            messageModel.conversationId = conversationId;
        }

        IDLConversationService service = RpcClientFactory.getClient(IDLConversationService.class);
        service.addMembers(conversationId, openIds, messageModel, new ConvertingCallback<List<Long>, List<Long>>(listener) {
            @Override
            public List<Long> convert(List<Long> results) {
                return returnIds(results);
            }

            // The server's id list passes through as the same object, with no copying or
            // filtering.
            public List<Long> returnIds(List<Long> results) {
                return results;
            }
        });
    }

    /** remove member */
    public void removeMembers2(String conversationId,
                               List<Long> openIds,
                               Boolean silence,
                               SendMessageModel message,
                               final Callback<List<Long>> listener) {
        // check conversation id
        if (TextUtils.isEmpty(conversationId)) {
            listener.onException("101002", "101002 conversation id is empty");
            return;
        }

        // check openid
        if (openIds == null || openIds.size() == 0) {
            listener.onException("101002", "101002 openid is empty");
            return;
        }

        // Same stamping of conversationId as in addMembers2. silence is forwarded as given,
        // including null.
        if (message != null) {
            message.conversationId = conversationId;
        }

        IDLConversationService service = RpcClientFactory.getClient(IDLConversationService.class);
        service.removeMembers(conversationId, openIds, silence, message, new ConvertingCallback<List<Long>, List<Long>>(listener) {
            @Override
            public List<Long> convert(List<Long> results) {
                return returnIds(results);
            }

            public List<Long> returnIds(List<Long> results) {
                return results;
            }
        });
    }

    /** update conversation title */
    public void updateTitle2(String conversationId, String title, SendMessageModel message, final Callback<Void> listener) {
        // check conversation id
        if (TextUtils.isEmpty(conversationId)) {
            listener.onException("101002", "101002 conversation id is empty");
            return;
        }

        // Only the id is checked: title may be null or empty and is sent as is.
        if (message != null) {
            message.conversationId = conversationId;
        }

        IDLConversationService service = RpcClientFactory.getClient(IDLConversationService.class);
        service.updateTitle(conversationId, title, message, new ConvertingCallback<Void, Void>(listener) {
            @Override
            public Void convert(Void result) {
                return unwrapVoid(result);
            }

            public Void unwrapVoid(Void result) {
                return null;
            }
        });
    }

    /* update icon */
    public void updateIcon2(String conversationId, String icon, SendMessageModel message, final Callback<Void> listener) {
        // check conversation id
        if (TextUtils.isEmpty(conversationId)) {
            listener.onException("101002", "101002 conversation id is empty");
            return;
        }

        // check icon
        if (TextUtils.isEmpty(icon)) {
            // Unlike updateTitle2, this method rejects a null or empty icon before any request.
            listener.onException("101002", "101002 icon is empty");
            return;
        }

        if (message != null) {
            message.conversationId = conversationId;
        }

        IDLConversationService service = RpcClientFactory.getClient(IDLConversationService.class);
        service.updateIcon(conversationId, icon, message, new ConvertingCallback<Void, Void>(listener) {
            @Override
            public Void convert(Void result) {
                return unwrapVoid(result);
            }

            public Void unwrapVoid(Void result) {
                return null;
            }
        });
    }

    public void updateTag2(String conversationId, long tag, final Callback<Void> listener) {
        // check conversation id
        if (TextUtils.isEmpty(conversationId)) {
            listener.onException("101002", "101002 conversation id is empty");
            return;
        }


        IDLConversationService service = RpcClientFactory.getClient(IDLConversationService.class);
        // Any long value is accepted as a tag; no range check is made here.
        service.updateTag(conversationId, tag, new ConvertingCallback<Void, Void>(listener) {
            @Override
            public Void convert(Void result) {
                return unwrapVoid(result);
            }

            public Void unwrapVoid(Void result) {
                return null;
            }
        });
    }

    public void updateExtension2(String conversationId, Map<String, String> extension, final Callback<Void> listener) {
        // check conversation id
        if (TextUtils.isEmpty(conversationId)) {
            listener.onException("101002", "101002 conversation id is empty");
            return;
        }

        // parameter check
        if (extension == null) {
            // A null map is rejected, but an empty map is still sent to the server.
            listener.onException("101002", "101002 extension is null");
            return;
        }


        IDLConversationService service = RpcClientFactory.getClient(IDLConversationService.class);
        service.updateExtension(conversationId, extension, new ConvertingCallback<Void, Void>(listener) {
            @Override
            public Void convert(Void result) {
                return unwrapVoid(result);
            }

            public Void unwrapVoid(Void result) {
                return null;
            }
        });
    }

    /** leave group */
    public void quit2(String conversationId, Boolean silence, SendMessageModel message, final Callback<Void> listener) {
        // check conversation id
        if (TextUtils.isEmpty(conversationId)) {
            listener.onException("101002", "101002 conversation id is empty");
            return;
        }

        // The message, if any, is stamped with the id of the conversation being left, as in the
        // member methods.
        if (message != null) {
            message.conversationId = conversationId;
        }

        IDLConversationService service = RpcClientFactory.getClient(IDLConversationService.class);
        service.quit(conversationId, silence, message, new ConvertingCallback<Void, Void>(listener) {
            @Override
            public Void convert(Void result) {
                return unwrapVoid(result);
            }

            public Void unwrapVoid(Void result) {
                return null;
            }
        });
    }

    public void updateNotificationOff2(String conversationId, int notificationOff, final Callback<Void> listener) {
        // check conversation id
        if (TextUtils.isEmpty(conversationId)) {
            listener.onException("101002", "101002 conversation id is empty");
            return;
        }

        IDLConversationService service = RpcClientFactory.getClient(IDLConversationService.class);
        // notificationOff is forwarded as any int; no value range is enforced here.
        service.updateNotificationOff(conversationId, notificationOff, new ConvertingCallback<Void, Void>(listener) {
            @Override
            public Void convert(Void result) {
                return unwrapVoid(result);
            }

            public Void unwrapVoid(Void result) {
                return null;
            }
        });
    }

    public void hideConversations(List<String> ids, final Callback<Void> listener) {
        // Only the list itself is checked: null or empty ids inside it are passed to hides without
        // checks.
        if (ids == null || ids.isEmpty()) {
            listener.onException("101002", "101002");
            return;
        }
        IDLConversationService service = RpcClientFactory.getClient(IDLConversationService.class);
        service.hides(ids, new ConvertingCallback<Void, Void>(listener) {
            @Override
            public Void convert(Void result) {
                return unwrapVoid(result);
            }

            public Void unwrapVoid(Void result) {
                return null;
            }
        });
    }

    public void setTop2(String conversationId, boolean top, final Callback<Long> listener) {
        if (TextUtils.isEmpty(conversationId)) {
            listener.onException("101002", "101002");
            return;
        }
        IDLConversationService service = RpcClientFactory.getClient(IDLConversationService.class);
        // The Long result from setTop is returned unchanged by convert, as the id lists are in
        // addMembers2 and removeMembers2.
        service.setTop(conversationId, top, new ConvertingCallback<Long, Long>(listener) {
            @Override
            public Long convert(Long result) {
                return returnId(result);
            }

            public Long returnId(Long result) {
                return result;
            }
        });
    }

}
