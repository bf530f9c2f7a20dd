/*
 * Holds the conversationId, tag and extension map that IDLConversationService.updateInfo takes as
 * one argument. decode sets them from @IndexedField indexes 1 to 3 and ignores any other number.
 */
package com.alibaba.wukong.idl.im.models;

import java.util.Map;

import unnamed.FieldDecoder;
import unnamed.IndexedField;

public final class ConversationInfoModel implements FieldDecoder {
    @IndexedField(index = 1)
    public String conversationId;
    @IndexedField(index = 2)
    public Long tag;
    @IndexedField(index = 3)
    public Map<String, String> extension;

    @Override
    public void decode(int field, Object val) {
        switch (field) {
            case 0x1: {
                conversationId = (String) val;
                break;
            }

            case 0x2: {
                tag = (Long) val;
                break;
            }

            case 0x3: {
                // The cast does not check the map's key and value types.
                extension = (Map<String, String>) val;
                break;
            }
        }
    }
}
