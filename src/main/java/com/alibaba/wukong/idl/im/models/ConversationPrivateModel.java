/*
 * Holds three values for one conversationId: a Long sort and a Boolean hide. decode assigns them
 * from @IndexedField indexes 1 to 3 and ignores any other number.
 */
package com.alibaba.wukong.idl.im.models;

import unnamed.FieldDecoder;
import unnamed.IndexedField;

public final class ConversationPrivateModel implements FieldDecoder {
    @IndexedField(index = 1)
    public String conversationId;
    @IndexedField(index = 2)
    public Long sort;
    @IndexedField(index = 3)
    public Boolean hide;

    @Override
    public void decode(int field, Object val) {
        switch (field) {
            case 0x1: {
                conversationId = (String) val;
                break;
            }

            case 0x2: {
                sort = (Long) val;
                break;
            }

            case 0x3: {
                // A null val sets hide back to null, because casting null succeeds.
                hide = (Boolean) val;
                break;
            }
        }
    }
}
