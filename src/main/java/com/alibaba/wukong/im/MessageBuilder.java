/*
 * Builds Message objects and MessageContent parts without sending anything; sending is done with
 * Message.sendTo. The build*MessageContent methods return single parts. Those parts can be wrapped
 * by buildMessage(MessageContent) or combined first with buildMultiMessageContent.
 */
package com.alibaba.wukong.im;

import java.util.List;
import java.util.Map;

/**
 * Builds local messages to send with Message.sendTo. Get it with IMEngine.getIMService(MessageBuilder.class).
 */
public interface MessageBuilder {

    Message buildTextMessage(String text);

    /**
     * atOpenIds maps each mentioned open id to a string.
     */
    Message buildTextMessage(String text, Map<Long, String> atOpenIds);

    Message buildImageMessage(String imageUrl);

    Message buildImageMessage(String imageUrl, long size, int type);

    Message buildAudioMessage(String audioPath);

    Message buildAudioMessage(String audioPath, boolean createFileStream);

    Message buildAudioMessage(String audioPath, long duration, List<Integer> volumes);

    Message buildLinkedMessage(String title, String content, String linkUrl, String imageUrl);

    /**
     * Wraps a content from the build*MessageContent methods, or from buildMultiMessageContent, as
     * a message.
     */
    Message buildMessage(MessageContent messageContent);

    MessageContent.TextContent buildTextMessageContent(String text);

    MessageContent.ImageContent buildImageMessageContent(String imageUrl, long size, int type);

    MessageContent.AudioContent buildAudioMessageContent(String audioPath, long duration, List<Integer> volumes);

    MessageContent.LinkedContent buildLinkedMessageContent(String title, String content, String linkUrl,
                                                           String imageUrl);

    MessageContent.CustomMessageContent buildCustomMessageContent(int type, String content, long extensionId,
                                                                  Map<String, String> serviceData);

    MessageContent.MultiMessageContent buildMultiMessageContent(List<MessageContent> contents);

    /**
     * Builds a message from source with the given privateTag and privateExtensions.
     */
    Message buildMessage(Message source, long privateTag, Map<String, String> privateExtensions);
}
