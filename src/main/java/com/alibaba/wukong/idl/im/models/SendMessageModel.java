/*
 * Carries the data of one outgoing message: uuid, conversation ID, type, creator type, content,
 * tag, extension map, sender nickname and receiver list. decode fills one field per call, chosen
 * by its IndexedField index, so a full record needs one call per present index.
 */
package com.alibaba.wukong.idl.im.models;

import java.util.List;
import java.util.Map;

import unnamed.FieldDecoder;
import unnamed.IndexedField;

public final class SendMessageModel implements FieldDecoder {

    //消息uuid
    @IndexedField(index = 1)
    public String uuid;

    //会话ID
    @IndexedField(index = 2)
    public String conversationId;

    //消息类型
    @IndexedField(index = 3)
    public Integer type;

    @IndexedField(index = 4)
    public Integer creatorType;

    //消息正文
    @IndexedField(index = 5)
    public ContentModel content;

    @IndexedField(index = 6)
    public Long tag;

    @IndexedField(index = 7)
    public Map<String, String> extension;

    //发消息人nickname
    @IndexedField(index = 8)
    public String nickName;

    //接收人列表
    @IndexedField(index = 9)
    public List<Long> receivers;

    @Override
    public void decode(int index, Object value) {
        // Index 5 expects an already decoded ContentModel. Indexes 7 and 9 use raw casts that
        // check only for a Map or a List, not their key or element types. Unknown indexes are
        // skipped.
        switch (index) {
            case 1:
                uuid = (String) value;
                break;
            case 2:
                conversationId = (String) value;
                break;
            case 3:
                type = (Integer) value;
                break;
            case 4:
                creatorType = (Integer) value;
                break;
            case 5:
                content = (ContentModel) value;
                break;
            case 6:
                tag = (Long) value;
                break;
            case 7:
                extension = (Map) value;
                break;
            case 8:
                nickName = (String) value;
                break;
            case 9:
                receivers = (List) value;
                break;
            default:
                break;
        }
    }

}
