/*
 * Carries the input of IDLSendService.forward: a uuid, a Long messageId, a target toConversationId
 * and a nickName, set one per decode call by @IndexedField index.
 */
package com.alibaba.wukong.idl.im.models;

import unnamed.FieldDecoder;
import unnamed.IndexedField;

public final class ForwardMessageModel implements FieldDecoder {
    @IndexedField(index = 1)
    public String uuid;
    @IndexedField(index = 2)
    public Long messageId;
    @IndexedField(index = 3)
    public String toConversationId;
    @IndexedField(index = 4)
    public String nickName;

    @Override
    public void decode(int field, Object val) {
        // Numbers other than 1 to 4 match no case and are dropped without any error.
        switch (field) {
            case 0x1: {
                uuid = (String) val;
                break;
            }

            case 0x2: {
                messageId = (Long) val;
                break;
            }

            case 0x3: {
                toConversationId = (String) val;
                break;
            }

            case 0x4: {
                nickName = (String) val;
                break;
            }
        }
    }
}
