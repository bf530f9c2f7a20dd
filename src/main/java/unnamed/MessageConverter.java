/*
 * Converts messages between the client's MessageImpl and the wire models in both directions, plus
 * a field copier between two MessageImpl instances. On the send path, toSendModel builds the
 * envelope and delegates the body to toContentModel, which stores each content type in its own
 * sub-model or as a list of attachments. On the receive path, toMessageImpl fills the envelope and
 * status fields and delegates the body to toMessageContent, which reads those same sub-models and
 * attachment extension keys back. Media URLs pass through MediaRefUtils.toReference when sent and
 * MediaRefUtils.resolve when received. The at-mention map is rewritten with string keys on the
 * wire and Long keys in memory.
 */
package unnamed;

import com.alibaba.wukong.idl.im.models.AttachmentModel;
import com.alibaba.wukong.idl.im.models.AudioContentModel;
import com.alibaba.wukong.idl.im.models.BaseMessageModel;
import com.alibaba.wukong.idl.im.models.ContentModel;
import com.alibaba.wukong.idl.im.models.FileContentModel;
import com.alibaba.wukong.idl.im.models.ForwardMessageModel;
import com.alibaba.wukong.idl.im.models.MessageModel;
import com.alibaba.wukong.idl.im.models.PhotoContentModel;
import com.alibaba.wukong.idl.im.models.ReceiverMessageStatusModel;
import com.alibaba.wukong.idl.im.models.SendMessageModel;
import com.alibaba.wukong.idl.im.models.SenderMessageStatusModel;
import com.alibaba.wukong.idl.im.models.TextContentModel;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageContent;
import com.alibaba.wukong.im.MessageContent.MessageContentType;
import com.alibaba.wukong.im.conversation.ConversationImpl;
import com.alibaba.wukong.im.message.MessageImpl;
import com.alibaba.wukong.im.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息转换器
 * 
 * 1. 消息发送   toSendModel(MessageImpl, String);
 * 2. 消息拉取及推送  toMessageImpl(MessageModel, AccountManager, ConversationImpl)
 */
public class MessageConverter {
    /**
     * 内部消息实例转成发送消息实例
     */
    public static SendMessageModel toSendModel(MessageImpl message, String nickName) {
        // A null message yields null rather than an empty model, so callers must check the result
        // before sending.
        if (message != null) {
            SendMessageModel sendMessage = new SendMessageModel();

            // The client-side local id travels as the request uuid. The server message id is only
            // known after a message is parsed back in toMessageImpl.
            sendMessage.uuid = message.localId;

            ConversationImpl conversation = message.conversationRef;
            // A message not yet attached to a conversation is sent with a null conversationId
            // instead of failing.
            sendMessage.conversationId = conversation != null ? conversation.conversationId() : null;
            sendMessage.type = message.messageType.typeValue();
            sendMessage.creatorType = message.creatorType.typeValue();
            sendMessage.tag = message.tag;
            sendMessage.extension = message.extensions;
            // Mention keys are converted to strings first, because the content model carries them
            // as a String-to-String map.
            sendMessage.content = toContentModel(message.messageContent, stringifyAtIds(message.atOpenIds));
            sendMessage.nickName = nickName;

            return sendMessage;
        }
        return null;
    }

    /**
     * Turns Long mention keys into decimal strings and drops null keys. For example, {12345L:
     * "name"} becomes {"12345": "name"}. A null map returns null rather than an empty map, so the
     * wire field stays absent.
     */
    private static Map<String, String> stringifyAtIds(Map<Long, String> atOpenIds) {
        if (atOpenIds == null) {
            return null;
        }
        Map<String, String> ret = new HashMap<String, String>();
        for (Map.Entry<Long, String> entry : atOpenIds.entrySet()) {
            Long key = entry.getKey();
            if (key != null)
                ret.put(key.toString(), entry.getValue());
        }
        return ret;
    }

    /**
     * Sets contentType and the mention map for every type, then fills at most one sub-model or the
     * attachment list, chosen by the content's type. A null content returns null, so the send
     * model then carries no content.
     */
    private static ContentModel toContentModel(MessageContent messageContent, Map<String, String> atOpenIds) {
        if (messageContent == null) {
            return null;
        }

        ContentModel contentModel = new ContentModel();

        MessageContentType contentType = messageContent.type();
        contentModel.contentType = contentType.typeValue();
        contentModel.atOpenIds = atOpenIds;

        switch (contentType) {

            case TEXT: {
                MessageContent.TextContent textContent = (MessageContent.TextContent) messageContent;

                TextContentModel textContentModel = new TextContentModel();
                textContentModel.text = textContent.text();

                contentModel.textContent = textContentModel;

                break;
            }

            case IMAGE: {
                MessageContent.ImageContent imageContent = (MessageContent.ImageContent) messageContent;

                PhotoContentModel photoContentModel = new PhotoContentModel();
                // The image URL is stored as a media reference. toMessageContent calls
                // MediaRefUtils.resolve on the same mediaId when the message comes back.
                photoContentModel.mediaId = MediaRefUtils.toReference(imageContent.url());
                photoContentModel.picSize = imageContent.size();
                photoContentModel.type = imageContent.picType();
                contentModel.photoContent = photoContentModel;

                break;
            }

            case AUDIO: {
                MessageContent.AudioContent audioContent = (MessageContent.AudioContent) messageContent;

                AudioContentModel audioContentModel = new AudioContentModel();
                audioContentModel.mediaId = MediaRefUtils.toReference(audioContent.url());
                audioContentModel.duration = audioContent.duration();
                // The volume samples list is passed as it is here. Inside a MULTIPLE message the
                // same data is flattened to a string instead.
                audioContentModel.audioVolumns = audioContent.volumns();
                contentModel.audioContent = audioContentModel;

                break;
            }

            case FILE: {
                MessageContent.FileContent fileContent = (MessageContent.FileContent) messageContent;

                FileContentModel fileContentModel = new FileContentModel();
                fileContentModel.mediaId = MediaRefUtils.toReference(fileContent.url());
                fileContentModel.fileSize = fileContent.size();
                fileContentModel.fileName = fileContent.fileName();
                fileContentModel.fileType = fileContent.fileType();
                contentModel.fileContent = fileContentModel;

                break;
            }

            // A linked message is sent as exactly one attachment. Its title, text and picture URL
            // go in the extension map under "title", "text" and "picUrl", the keys the receive
            // path reads back.
            case LINKED: {
                MessageContent.LinkedContent linkedContent = (MessageContent.LinkedContent) messageContent;
                List<AttachmentModel> attachments = new ArrayList<AttachmentModel>();
                AttachmentModel attachment = new AttachmentModel();
                attachment.type = linkedContent.type().typeValue();
                attachment.url = MediaRefUtils.toReference(linkedContent.url());
                Map<String, String> extension = new HashMap<String, String>();
                extension.put("title", linkedContent.title());
                extension.put("text", linkedContent.text());
                extension.put("picUrl", linkedContent.picUrl());

                attachment.extension = extension;
                attachments.add(attachment);

                contentModel.attachments = attachments;
                break;
            }

            case MULTIPLE: {
                MessageContent.MultiMessageContent multiContent = (MessageContent.MultiMessageContent) messageContent;

                List<MessageContent> messageContents = multiContent.contents();
                // With a null or empty contents list, attachments stays unset and only the type
                // and mentions are sent.
                if (messageContents == null || messageContents.isEmpty()) {
                    break;
                }

                List<AttachmentModel> attachments = new ArrayList<AttachmentModel>();
                for (MessageContent content : messageContents) {
                    // Null items are skipped, so the attachment list can be shorter than the
                    // contents list.
                    if (content == null) {
                        continue;
                    }

                    AttachmentModel attachment = new AttachmentModel();
                    if (content.type() == MessageContentType.IMAGE) {
                        MessageContent.ImageContent imageContent = (MessageContent.ImageContent) content;

                        attachment.type = imageContent.type().typeValue();
                        attachment.url = imageContent.url();
                        attachment.size = imageContent.size();
                        Map<String, String> imgExt = new HashMap<String, String>();
                        // picType is stored as a decimal string, such as 2 becoming "2", because
                        // extension values are strings. The receive path parses it back with
                        // Utils.toInt.
                        imgExt.put("picType", imageContent.picType() + "");
                        attachment.extension = imgExt;

                    } else if (content.type() == MessageContentType.AUDIO) {
                        MessageContent.AudioContent audioContent = (MessageContent.AudioContent) content;

                        attachment.type = audioContent.type().typeValue();
                        attachment.url = MediaRefUtils.toReference(audioContent.url());
                        Map<String, String> audioExt = new HashMap<String, String>();
                        audioExt.put("duration", audioContent.duration() + "");
                        // Volumes are flattened with BaseContent.joinVolumns. The receive path
                        // rebuilds the list with BaseContent.parseVolumns.
                        audioExt.put("volumns", BaseContent.joinVolumns(audioContent.volumns()));
                        attachment.extension = audioExt;

                    } else if (content.type() == MessageContentType.TEXT) {
                        MessageContent.TextContent textContent = (MessageContent.TextContent) content;

                        attachment.type = textContent.type().typeValue();
                        // Text items have no URL, so the text itself rides in the url field. The
                        // TEXT branch on the receive path reads it from attachment.url.
                        attachment.url = textContent.text();

                    } else if (content.type() == MessageContentType.FILE) {
                        MessageContent.FileContent fileContent = (MessageContent.FileContent) content;

                        attachment.type = fileContent.type().typeValue();
                        attachment.url = MediaRefUtils.toReference(fileContent.url());
                        attachment.size = fileContent.size();
                        Map<String, String> fileExtension = new HashMap<String, String>();
                        fileExtension.put("fileName", fileContent.fileName());
                        fileExtension.put("fileType", fileContent.fileType());
                        attachment.extension = fileExtension;

                    } else if (content.type() == MessageContentType.CUSTOM) {
                        MessageContent.CustomMessageContent customMessageContent = (MessageContent.CustomMessageContent) content;

                        // Custom items use their own customType number as the attachment type, not
                        // the CUSTOM enum value. The receive path turns any type it does not
                        // recognise back into a CustomContent.
                        attachment.type = customMessageContent.customType();
                        attachment.url = MediaRefUtils.toReference(customMessageContent.url());
                        attachment.size = customMessageContent.size();
                        // Only custom attachments set isPreload, and they always set it to false.
                        attachment.isPreload = false;
                        attachment.extension = customMessageContent.extension();
                    } else {
                        // 不支持的内容类型不加入附件
                        continue;
                    }
                    attachments.add(attachment);
                }

                contentModel.attachments = attachments;
                break;
            }

            // Any other top-level type, such as CUSTOM here, is sent with only its contentType and
            // mentions.
            default:
                break;
        }

        return contentModel;
    }

    /**
     * Builds a forward request that points at the source message by its server id. The new local
     * id goes in uuid, and the target conversation goes in toConversationId.
     */
    public static ForwardMessageModel toForwardModel(String localForwardMessageId, long srcMessageId,
            String dstConversationId, String nickName) {
        ForwardMessageModel model = new ForwardMessageModel();
        model.uuid = localForwardMessageId;
        model.messageId = srcMessageId;
        model.toConversationId = dstConversationId;
        model.nickName = nickName;
        return model;
    }

    /**
     * 消息拉取及推送: 请求/响应消息转为内部消息
     * 
     * @param messageModel 服务端消息实体
     * @return 内部消息实例
     */
    public static MessageImpl toMessageImpl(MessageModel messageModel, AccountManager accountManager,
            ConversationImpl conversation) {
        // Returns null when either the wrapper or its base message is missing, so no half-filled
        // message is produced.
        if (messageModel == null || messageModel.baseMessage == null) {
            return null;
        }

        BaseMessageModel baseMessageModel = messageModel.baseMessage;

        MessageImpl message = new MessageImpl();

        message.conversationRef = conversation;
        message.messageId = Utils.longValue(baseMessageModel.messageId);
        message.messageType = Message.MessageType.fromValue(Utils.intValue(baseMessageModel.type));
        message.creatorType = Message.CreatorType.fromValue(Utils.intValue(baseMessageModel.creatorType));
        // Every parsed message is marked SENT, because it already exists on the server.
        message.status = Message.MessageStatus.SENT;
        // Both timestamps come from the server creation time. When that is absent, both are set to
        // the same current local time, so createdAt equals updatedAt in either case.
        if (baseMessageModel.createdAt != null) {
            message.createdAt = baseMessageModel.createdAt;
            message.updatedAt = baseMessageModel.createdAt;
        } else {
            message.updatedAt = System.currentTimeMillis();
            message.createdAt = message.updatedAt;
        }
        // Without openIdEx, senderId keeps MessageImpl's default, and the two sender comparisons
        // below use that value.
        if (baseMessageModel.openIdEx != null) {
            message.senderId = Utils.longValue(baseMessageModel.openIdEx.openId);
        }
        message.messageContent = toMessageContent(baseMessageModel.content);

        // hasRead
        ReceiverMessageStatusModel receiverStatus = messageModel.receiverMessageStatus;
        if (receiverStatus != null) {
            int readStatus = Utils.intValue(receiverStatus.readStatus);
            // Read state is only taken for messages sent by someone else. Your own messages keep
            // their default hasRead.
            if (accountManager.getOpenId() != message.senderId) {
                message.hasRead = (readStatus == Message.ReadStatus.READ.typeValue());
            }
        }

        // unreadCount && receiverCount
        SenderMessageStatusModel senderStatus = messageModel.senderMessageStatus;
        // Unread and total receiver counts are only applied when the current account sent the
        // message, because senderMessageStatus describes the sender's view.
        if (senderStatus != null && accountManager.getOpenId() == message.senderId) {
            message.unreadCount = Utils.intValue(senderStatus.unReadCount);
            message.receiverCount = Utils.intValue(senderStatus.totalCount);
        }

        // tag && extensions
        message.tag = Utils.longValue(baseMessageModel.tag);
        message.extensions = baseMessageModel.extension;
        message.privateTag = Utils.longValue(baseMessageModel.memberTag);
        message.privateExtensions = baseMessageModel.memberExtension;
        // Mentions are parsed only when content exists. Otherwise atOpenIds stays null.
        message.atOpenIds = baseMessageModel.content != null ? parseAtIds(baseMessageModel.content.atOpenIds) : null;
        return message;
    }

    /**
     * Reverses stringifyAtIds: "12345" becomes 12345L via Utils.toLong. Null keys are dropped, and
     * a null map returns null.
     */
    private static Map<Long, String> parseAtIds(Map<String, String> atOpenIds) {
        if (atOpenIds == null) {
            return null;
        }
        Map<Long, String> ret = new HashMap<Long, String>();
        for (Map.Entry<String, String> entry : atOpenIds.entrySet()) {
            String key = entry.getKey();
            if (key != null)
                ret.put(Utils.toLong(key), entry.getValue());
        }
        return ret;
    }

    private static MessageContent toMessageContent(ContentModel contentModel) {
        if (contentModel == null) {
            // A missing content model still yields a non-null content of type UNKNOWN.
            return new BaseContent(MessageContentType.UNKNOWN);
        }

        BaseContent messageContent = null;

        // In the TEXT, IMAGE, AUDIO, FILE and LINKED branches, a missing sub-model or attachment
        // leaves messageContent null, and that null is returned. For example, a TEXT type with a
        // null textContent returns null.
        int contentType = Utils.intValue(contentModel.contentType);
        if (contentType == MessageContentType.TEXT.typeValue()) {
            // 文本消息
            TextContentModel textContentModel = contentModel.textContent;
            if (textContentModel != null) {
                messageContent = new BaseContent.TextMessageContent(textContentModel.text);
            }

        } else if (contentType == MessageContentType.IMAGE.typeValue()) {
            // 图片消息
            PhotoContentModel photoContentModel = contentModel.photoContent;
            if (photoContentModel != null) {
                String mediaId = photoContentModel.mediaId;
                // If resolving fails, the raw mediaId from the model is kept and the stack trace
                // is printed, so the message still loads with an unresolved reference.
                try {
                    mediaId = MediaRefUtils.resolve(photoContentModel.mediaId);
                } catch (MediaException exc) {
                    exc.printStackTrace();
                }
                long picSize = Utils.longValue(photoContentModel.picSize);
                int picType = photoContentModel.type;
                messageContent = new BaseContent.ImageMessageContent(mediaId, picSize, picType);
            }

        } else if (contentType == MessageContentType.AUDIO.typeValue()) {
            // 语音消息
            AudioContentModel audioContentModel = contentModel.audioContent;
            if (audioContentModel != null) {
                String mediaId = audioContentModel.mediaId;
                try {
                    mediaId = MediaRefUtils.resolve(audioContentModel.mediaId);
                } catch (MediaException exc) {
                    exc.printStackTrace();
                }
                long duration = Utils.longValue(audioContentModel.duration);
                List<Integer> audioVolumns = audioContentModel.audioVolumns;
                messageContent = new BaseContent.AudioMessageContent(mediaId, duration, audioVolumns);
            }

        } else if (contentType == MessageContentType.FILE.typeValue()) {
            // 文件消息
            FileContentModel fileContentModel = contentModel.fileContent;
            if (fileContentModel != null) {
                String mediaId = fileContentModel.mediaId;
                try {
                    mediaId = MediaRefUtils.resolve(fileContentModel.mediaId);
                } catch (MediaException exc) {
                    exc.printStackTrace();
                }
                long fileSize = Utils.longValue(fileContentModel.fileSize);
                String fileName = fileContentModel.fileName;
                String fileType = fileContentModel.fileType;
                messageContent = new BaseContent.FileMessageContent(mediaId, fileSize, fileName, fileType);
            }

        } else if (contentType == 5) {
            // 图片与语音组合的消息
            BaseContent.MultipleContent multipleContent = new BaseContent.MultipleContent();
            messageContent = multipleContent;

            PhotoContentModel photoContentModel = contentModel.photoContent;
            if (photoContentModel != null) {
                String mediaId = photoContentModel.mediaId;
                try {
                    mediaId = MediaRefUtils.resolve(photoContentModel.mediaId);
                } catch (MediaException exc) {
                    exc.printStackTrace();
                }
                long picSize = Utils.longValue(photoContentModel.picSize);
                int picType = photoContentModel.type;
                multipleContent.add(new BaseContent.ImageMessageContent(mediaId, picSize, picType));
            }

            AudioContentModel audioContentModel = contentModel.audioContent;
            if (audioContentModel != null) {
                String mediaId = audioContentModel.mediaId;
                try {
                    mediaId = MediaRefUtils.resolve(audioContentModel.mediaId);
                } catch (MediaException exc) {
                    exc.printStackTrace();
                }
                long duration = Utils.longValue(audioContentModel.duration);
                List<Integer> audioVolumns = audioContentModel.audioVolumns;
                multipleContent.add(new BaseContent.AudioMessageContent(mediaId, duration, audioVolumns));
            }

        } else if (contentType == MessageContentType.LINKED.typeValue()) {
            List<AttachmentModel> attachments = contentModel.attachments;
            if (attachments != null && !attachments.isEmpty()) {
                // Only the first attachment is read, matching the single attachment the send path
                // writes. A null first attachment leaves the content null.
                AttachmentModel attachment = attachments.get(0);
                if (attachment != null) {
                    String mediaId = attachment.url;
                    try {
                        mediaId = MediaRefUtils.resolve(attachment.url);
                    } catch (MediaException exc) {
                        exc.printStackTrace();
                    }
                    Map<String, String> extension = attachment.extension;
                    String title = extension == null ? null : extension.get("title");
                    String text = extension == null ? null : extension.get("text");
                    // Each missing extension key, or a missing extension map, gives a null field
                    // instead of an error.
                    String picUrl = extension == null ? null : extension.get("picUrl");
                    messageContent = new BaseContent.LinkContent(mediaId, title, text, picUrl);
                }
            }

        } else {
            // Every other type value is read as a list of attachments. A null list gives UNKNOWN,
            // while an empty list gives an empty MultipleContent.
            List<AttachmentModel> attachments = contentModel.attachments;
            if (attachments == null) {
                messageContent = new BaseContent(MessageContentType.UNKNOWN);
            } else {
                BaseContent.MultipleContent content = new BaseContent.MultipleContent();
                messageContent = content;

                for (AttachmentModel attachment : attachments) {
                    if (attachment == null) {
                        continue;
                    }

                    BaseContent itemContent = null;
                    if (Utils.intValue(attachment.type) == MessageContentType.TEXT.typeValue()) {
                        itemContent = new BaseContent.TextMessageContent(attachment.url);
                    } else if (Utils.intValue(attachment.type) == MessageContentType.IMAGE.typeValue()) {
                        String mediaId = attachment.url;
                        try {
                            mediaId = MediaRefUtils.resolve(attachment.url);
                        } catch (MediaException exc) {
                            exc.printStackTrace();
                        }
                        long picSize = Utils.longValue(attachment.size);
                        Map<String, String> extension = attachment.extension;
                        // picType defaults to 0 when the attachment has no extension map.
                        // Otherwise it is parsed from the string written on the send path.
                        int itemType = extension == null ? 0 : Utils.toInt(extension.get("picType"));
                        itemContent = new BaseContent.ImageMessageContent(mediaId, picSize, itemType);
                    } else if (Utils.intValue(attachment.type) == MessageContentType.AUDIO.typeValue()) {
                        String mediaId = attachment.url;
                        try {
                            mediaId = MediaRefUtils.resolve(attachment.url);
                        } catch (MediaException exc) {
                            exc.printStackTrace();
                        }
                        Map<String, String> extension = attachment.extension;
                        // The duration defaults to 0 without an extension map. The volume list is
                        // rebuilt from the flattened string, or from null when the map is absent.
                        long duration = extension == null ? 0 : Utils.toLong(extension.get("duration"));
                        String volumesText = extension == null ? null : extension.get("volumns");
                        List<Integer> volumns = BaseContent.parseVolumns(volumesText);
                        itemContent = new BaseContent.AudioMessageContent(mediaId, duration, volumns);
                    } else if (Utils.intValue(attachment.type) == MessageContentType.FILE.typeValue()) {
                        String mediaId = attachment.url;
                        try {
                            mediaId = MediaRefUtils.resolve(attachment.url);
                        } catch (MediaException exc) {
                            exc.printStackTrace();
                        }
                        long fileSize = Utils.longValue(attachment.size);
                        Map<String, String> extension = attachment.extension;
                        String fileName = extension == null ? null : extension.get("fileName");
                        String fileType = extension == null ? null : extension.get("fileType");
                        itemContent = new BaseContent.FileMessageContent(mediaId, fileSize, fileName, fileType);

                    } else {
                        // Any attachment type other than text, image, audio or file becomes a
                        // CustomContent that keeps the raw type number, URL, size and extension
                        // map.
                        itemContent = new BaseContent.CustomContent(Utils.intValue(attachment.type), attachment.url,
                                Utils.longValue(attachment.size), attachment.extension);
                    }
                    content.add(itemContent);
                }
            }
        }

        return messageContent;
    }

    /**
     * Copies fields one by one from src to dst. References such as content and maps are shared,
     * not duplicated. A null argument makes the call do nothing. The member tag and member
     * extensions are copied only when reserveReceiverStatus is true; otherwise dst keeps its own
     * values.
     */
    public static void copyFields(MessageImpl src, MessageImpl dst, boolean reserveReceiverStatus) {
        if (src == null || dst == null) {
            return;
        }

        dst.conversationRef = src.conversationRef;
        dst.localId = src.localId;
        dst.messageId = src.messageId;
        dst.senderId = src.senderId;
        dst.messageType = src.messageType;
        dst.creatorType = src.creatorType;
        dst.createdAt = src.createdAt;
        dst.updatedAt = src.updatedAt;
        dst.status = src.status;
        dst.unreadCount = src.unreadCount;
        dst.receiverCount = src.receiverCount;
        dst.messageContent = src.messageContent;
        if (reserveReceiverStatus) {
            dst.privateTag = src.privateTag;
            dst.privateExtensions = src.privateExtensions;
        }
        dst.tag = src.tag;
        dst.extensions = src.extensions;
        dst.hasRead = src.hasRead;
        dst.atOpenIds = src.atOpenIds;
    }
}
