/*
 * Ties a conversationId and a Long messageId to one ReceiverMessageStatusModel.
 * MessageReadStatusListModel carries lists of these, and decode sets each field from its
 * @IndexedField index.
 */
package com.alibaba.wukong.idl.im.models;

import unnamed.FieldDecoder;
import unnamed.IndexedField;

public final class DeliveryMessageReadStatusModel implements FieldDecoder {
    @IndexedField(index = 1)
    public String conversationId;
    @IndexedField(index = 2)
    public Long messageId;
    @IndexedField(index = 3)
    public ReceiverMessageStatusModel status;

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
                // status must arrive already decoded as a ReceiverMessageStatusModel.
                status = (ReceiverMessageStatusModel) val;
                break;
            }
        }
    }
}
