/*
 * Holds a send result: message ID, creation time and a nested sender status record, stored by
 * decode under index 1, 2 or 3.
 */
package com.alibaba.wukong.idl.im.models;

import unnamed.FieldDecoder;
import unnamed.IndexedField;

public final class SendResultModel implements FieldDecoder {

    @IndexedField(index = 1)
    public Long messageId;

    @IndexedField(index = 2)
    public Long createdAt;

    @IndexedField(index = 3)
    public SenderMessageStatusModel model;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                messageId = (Long) value;
                break;
            case 2:
                createdAt = (Long) value;
                break;
            case 3:
                // Expects a value already decoded into a SenderMessageStatusModel, not raw field
                // data.
                model = (SenderMessageStatusModel) value;
                break;
            default:
                break;
        }
    }

}
