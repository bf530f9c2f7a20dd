/*
 * Carries eleven conversation values, from the String conversationId to the Long sort, all as
 * boxed types so that an unset field reads null rather than zero. decode assigns one field per
 * call, chosen by the number in that field's @IndexedField annotation. ConversationModel embeds
 * this object as its first field.
 */
package com.alibaba.wukong.idl.im.models;

import java.util.Map;

import unnamed.FieldDecoder;
import unnamed.IndexedField;

public final class BaseConversationModel implements FieldDecoder {
    @IndexedField(index = 1)
    public String conversationId;
    @IndexedField(index = 2)
    public Integer type;
    @IndexedField(index = 3)
    public Integer memberCount;
    @IndexedField(index = 4)
    public String title;
    @IndexedField(index = 5)
    public String icon;
    @IndexedField(index = 6)
    public Map<String, String> extension;
    @IndexedField(index = 7)
    public Long createAt;
    @IndexedField(index = 8)
    public Map<String, String> memberExtension;
    @IndexedField(index = 9)
    public Integer notificationOff;
    @IndexedField(index = 10)
    public Long tag;
    @IndexedField(index = 11)
    public Long sort;

    @Override
    public void decode(int field, Object val) {
        // A repeated field number overwrites the earlier value, so the last call for a field wins;
        // unknown numbers fall through without effect.
        switch (field) {
            case 0x1: {
                conversationId = (String) val;
                break;
            }

            case 0x2: {
                type = (Integer) val;
                break;
            }

            case 0x3: {
                memberCount = (Integer) val;
                break;
            }

            case 0x4: {
                title = (String) val;
                break;
            }

            case 0x5: {
                icon = (String) val;
                break;
            }

            case 0x6: {
                extension = (Map<String, String>) val;
                break;
            }

            case 0x7: {
                createAt = (Long) val;
                break;
            }

            case 0x8: {
                memberExtension = (Map<String, String>) val;
                break;
            }

            case 0x9: {
                notificationOff = (Integer) val;
                break;
            }

            // The hex labels match the decimal indexes: 0xa is 10 for tag and 0xb is 11 for sort,
            // so decode(11, 5L) sets sort to 5.
            case 0xa: {
                tag = (Long) val;
                break;
            }

            case 0xb: {
                sort = (Long) val;
                break;
            }
        }
    }
}
