/*
 * Holds a conversationId, a Long messageId, a Long memberTag and a memberExtension map, the same
 * kinds of values that IDLMessageService.updateMemberTag and updateMemberExtension take. decode
 * sets each from its @IndexedField index.
 */
package com.alibaba.wukong.idl.im.models;

import java.util.Map;

import unnamed.FieldDecoder;
import unnamed.IndexedField;

public final class MessageTagNoticeModel implements FieldDecoder {
    @IndexedField(index = 1)
    public String conversationId;
    @IndexedField(index = 2)
    public Long messageId;
    @IndexedField(index = 3)
    public Long memberTag;
    @IndexedField(index = 4)
    public Map<String, String> memberExtension;

    @Override
    public void decode(int field, Object val) {
        switch (field) {
            case 0x1: {
                conversationId = (String) val;
                break;
            }

            case 0x2: {
                messageId = (Long) val;
                break;
            }

            case 0x3: {
                memberTag = (Long) val;
                break;
            }

            case 0x4: {
                // The map is stored as received, and its String key and value types are not
                // checked.
                memberExtension = (Map<String, String>) val;
                break;
            }
        }
    }
}
