/*
 * Holds one read status decoded from an indexed field; decode stores the value for index 1 and
 * drops every other index without error.
 */
package com.alibaba.wukong.idl.im.models;

import unnamed.FieldDecoder;
import unnamed.IndexedField;

public final class ReceiverMessageStatusModel implements FieldDecoder {

    @IndexedField(index = 1)
    public Integer readStatus;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                readStatus = (Integer) value;
                break;
            default:
                break;
        }
    }

}
