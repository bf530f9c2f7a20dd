/*
 * Creates outgoing messages for the current user. Each public builder turns its arguments into a
 * content object, and the message builders pass that content to createMessage. createMessage fills
 * a MessageImpl with a generated id, the sender's open id from the injected mIMContext, timestamps
 * and self-created flags. Content builders return null for an empty text, URL or path, and
 * createMessage then returns null as well, so callers must check the result. mIMContext must be
 * injected before any message is built.
 */
package com.alibaba.wukong.im.message;

import android.text.TextUtils;

import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageBuilder;
import com.alibaba.wukong.im.MessageContent;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import unnamed.AccountManager;
import unnamed.BaseContent;
import unnamed.FileStreamWriter;
import unnamed.IdGenerator;

/**
 * The builder of message object and the supported message content.
 * <p/>
 */
@Singleton
public class MessageBuilderImpl implements MessageBuilder {
    @Inject
    protected AccountManager mIMContext;

    @Inject
    protected MessageBuilderImpl() {
    }

    @Override
    public Message buildTextMessage(String text) {
        return buildTextMessage(text, null);
    }

    @Override
    public Message buildTextMessage(String text, Map<Long, String> atOpenIds) {
        MessageContent.TextContent content = buildTextMessageContent(text);
        return createMessage(content, atOpenIds, false);
    }

    @Override
    public Message buildImageMessage(String imageUrl) {
         // Size 0 and type 0 are passed when the caller has no image details.
         return buildImageMessage(imageUrl, 0L, 0);
    }

    @Override
    public Message buildImageMessage(String imageUrl, long size, int type) {
        MessageContent.ImageContent content = buildImageMessageContent(imageUrl, size, type);
        return buildMessage(content);
    }

    @Override
    public Message buildAudioMessage(String audioPath) {
        // Duration 0 and a null volume list are the defaults when only the path is known.
        return buildAudioMessage(audioPath, 0L, null);
    }

    @Override
    public Message buildAudioMessage(String audioPath, boolean createFileStream) {
        // This is the only path that can attach a FileStreamWriter; duration and volumes stay at
        // their defaults.
        MessageContent.AudioContent content = buildAudioMessageContent(audioPath, 0L, null);
        return createMessage(content, null, createFileStream);
    }

    @Override
    public Message buildAudioMessage(String audioPath, long duration, List<Integer> volumes) {
        MessageContent.AudioContent content = buildAudioMessageContent(audioPath, duration, volumes);
        return buildMessage(content);
    }

    @Override
    public Message buildLinkedMessage(String title, String content, String linkUrl, String imageUrl) {
        MessageContent.LinkedContent linkedContent = buildLinkedMessageContent(title, content, linkUrl, imageUrl);
        return createMessage(linkedContent, null, false);
    }

    @Override
    public Message buildMessage(MessageContent messageContent) {
        return createMessage(messageContent, null, false);
    }

    private Message createMessage(
            MessageContent content, Map<Long, String> atOpenIds, boolean createFileStream) {
        // Returns null when content is null, which is how empty text, image URLs and audio paths
        // surface from the message builders.
        MessageImpl message = null;
        if (content != null) {
            message = new MessageImpl();
            // Custom content is wrapped in a one-element MultipleContent, so the stored
            // messageContent is a multi-content that holds it; other content types are stored as
            // given.
            if (content instanceof MessageContent.CustomMessageContent) {
                BaseContent.MultipleContent multipleContent = new BaseContent.MultipleContent();
                multipleContent.add(content);

                message.messageContent = multipleContent;
            } else {
                message.messageContent = content;
            }
            message.messageType = Message.MessageType.COMMON;
            message.creatorType = Message.CreatorType.SELF;
            message.messageId = IdGenerator.nextId();
            // localId set with messageId first.
            message.localId = String.valueOf(message.messageId);
            message.senderId = mIMContext.getOpenId();
            message.createdAt = System.currentTimeMillis();
            // updatedAt starts equal to createdAt, taken from a single clock call so the two
            // values match exactly.
            message.updatedAt = message.createdAt;
            // A message the user creates counts as already read.
            message.hasRead = true;

            message.atOpenIds = atOpenIds;

            if (createFileStream) {
                message.fileStreamController = new FileStreamWriter();
            }
        }
        return message;
    }

    @Override
    public MessageContent.TextContent buildTextMessageContent(String text) {
        return TextUtils.isEmpty(text) ? null : new BaseContent.TextMessageContent(text);
    }

    @Override
    public MessageContent.ImageContent buildImageMessageContent(String imageUrl, long size, int type) {
        return TextUtils.isEmpty(imageUrl) ? null : new BaseContent.ImageMessageContent(imageUrl, size, type);
    }

    @Override
    public MessageContent.AudioContent buildAudioMessageContent(String audioPath,
                                                 long duration, List<Integer> volumes) {
        return TextUtils.isEmpty(audioPath) ? null : new BaseContent.AudioMessageContent(audioPath, duration, volumes);
    }

    @Override
    public MessageContent.LinkedContent buildLinkedMessageContent(String title, String content, String linkUrl, String imageUrl) {
        // Unlike the other content builders, this never returns null, even when every argument is
        // null.
        return new BaseContent.LinkContent(title, content, linkUrl, imageUrl);
    }

    @Override
    public MessageContent.CustomMessageContent buildCustomMessageContent(int type, String content,
            long extensionId, Map<String, String> serviceData) {
        // Requires a type above 100 and non-empty content: type 100 returns null, while type 101
        // with content builds a CustomContent.
        return (type > 100 && !TextUtils.isEmpty(content)) ? new BaseContent.CustomContent(type, content, extensionId, serviceData) : null;
    }

    @Override
    public MessageContent.MultiMessageContent buildMultiMessageContent(List<MessageContent> contents) {
        return new BaseContent.MultipleContent(contents);
    }

    @Override
    public Message buildMessage(Message source, long privateTag, Map<String, String> privateExtensions) {
        MessageImpl message = null;
        if (source != null) {
            // The cast throws ClassCastException if source is not a MessageImpl. The source itself
            // is modified and returned, not a copy, and privateExtensions holds the caller's map.
            message = (MessageImpl)source;
            message.privateTag = privateTag;
            message.privateExtensions = privateExtensions;
        }
        return message;
    }
}
