/*
 * Collects six lists of decoded records: messages, read receipts, conversations, tags, read status
 * lists and private conversation records. decode sets each list according to its field index.
 */
package com.alibaba.wukong.idl.im.models;

import java.util.List;

import unnamed.FieldDecoder;
import unnamed.IndexedField;

public final class ReconnectMessageModel implements FieldDecoder {

    @IndexedField(index = 1)
    public List<MessageModel> messageList;

    //已读回执消息
    @IndexedField(index = 2)
    public List<DeliveryMessageStatusModel> readList;

    //会话列表消息
    @IndexedField(index = 3)
    public List<ConversationNotificationModel> conversationList;

    //标签信息
    @IndexedField(index = 4)
    public List<MessageTagNoticeModel> messageTagList;

    @IndexedField(index = 5)
    public List<MessageReadStatusListModel> readStatusList;

    @IndexedField(index = 6)
    public List<ConversationPrivateModel> conversationPrivateList;

    @Override
    public void decode(int index, Object value) {
        // Each case uses a raw List cast, which checks only that the value is a List; element
        // types are not checked here, so a wrong element type surfaces as ClassCastException only
        // when an element is read later.
        switch (index) {
            case 1:
                messageList = (List) value;
                break;
            case 2:
                readList = (List) value;
                break;
            case 3:
                conversationList = (List) value;
                break;
            case 4:
                messageTagList = (List) value;
                break;
            case 5:
                readStatusList = (List) value;
                break;
            case 6:
                conversationPrivateList = (List) value;
                break;
            default:
                break;
        }
    }

}
