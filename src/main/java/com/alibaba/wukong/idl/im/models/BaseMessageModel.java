/*
 * Message record filled one field at a time. A decoder calls decode with the number from a field's
 * @IndexedField and that field's value. The switch stores the value in the matching field, so
 * annotation numbers and case labels must stay equal. openIdEx and content arrive as already built
 * models.
 */
package com.alibaba.wukong.idl.im.models;

import java.util.Map;

import unnamed.FieldDecoder;
import unnamed.IndexedField;

public final class BaseMessageModel implements FieldDecoder {
    @IndexedField(index = 1)
    public Long messageId;
    @IndexedField(index = 2)
    public String conversationId;
    @IndexedField(index = 3)
    public Long createdAt;
    @IndexedField(index = 4)
    public OpenIdExModel openIdEx;
    @IndexedField(index = 5)
    public ContentModel content;
    @IndexedField(index = 6)
    public Integer creatorType;
    @IndexedField(index = 7)
    public Integer type;
    @IndexedField(index = 8)
    public Long tag;
    @IndexedField(index = 9)
    public Map<String, String> extension;
    @IndexedField(index = 10)
    public Long memberTag;
    @IndexedField(index = 11)
    public Map<String, String> memberExtension;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                // Each value arrives boxed. A value of another type throws ClassCastException at
                // its cast and leaves the field unchanged.
                messageId = (Long) value;
                break;
            case 2:
                conversationId = (String) value;
                break;
            case 3:
                createdAt = (Long) value;
                break;
            case 4:
                openIdEx = (OpenIdExModel) value;
                break;
            case 5:
                content = (ContentModel) value;
                break;
            case 6:
                creatorType = (Integer) value;
                break;
            case 7:
                type = (Integer) value;
                break;
            case 8:
                tag = (Long) value;
                break;
            case 9:
                // The generic cast is unchecked: only the Map type is checked here, not its key
                // and value types.
                extension = (Map<String, String>) value;
                break;
            case 10:
                memberTag = (Long) value;
                break;
            case 11:
                memberExtension = (Map<String, String>) value;
                break;
            // Any index with no case is dropped without error.
            default:
                break;
        }
    }
}
