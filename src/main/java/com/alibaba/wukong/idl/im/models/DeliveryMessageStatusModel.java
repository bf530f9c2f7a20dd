/*
 * Has the same layout as DeliveryMessageReadStatusModel, except that status holds a
 * SenderMessageStatusModel and a String uuid is added at index 4. decode sets each field from its
 * @IndexedField index.
 */
package com.alibaba.wukong.idl.im.models;

import unnamed.FieldDecoder;
import unnamed.IndexedField;

public final class DeliveryMessageStatusModel implements FieldDecoder {
    @IndexedField(index = 1)
    public String conversationId;
    @IndexedField(index = 2)
    public Long messageId;
    @IndexedField(index = 3)
    public SenderMessageStatusModel status;
    @IndexedField(index = 4)
    public String uuid;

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
                // Field 3 must be a SenderMessageStatusModel instance; any other type throws
                // ClassCastException.
                status = (SenderMessageStatusModel) val;
                break;
            }

            case 0x4: {
                uuid = (String) val;
                break;
            }
        }
    }
}
