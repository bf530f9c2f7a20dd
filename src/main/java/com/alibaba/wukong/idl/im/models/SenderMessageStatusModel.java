/*
 * Holds an unread count and a total count for a sent message; decode sets them for indexes 1 and 2
 * and ignores any other index, leaving fields null until they are set.
 */
package com.alibaba.wukong.idl.im.models;

import unnamed.FieldDecoder;
import unnamed.IndexedField;

public final class SenderMessageStatusModel implements FieldDecoder {

    @IndexedField(index = 1)
    public Integer unReadCount;

    @IndexedField(index = 2)
    public Integer totalCount;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                unReadCount = (Integer) value;
                break;
            case 2:
                totalCount = (Integer) value;
                break;
            default:
                break;
        }
    }

}
