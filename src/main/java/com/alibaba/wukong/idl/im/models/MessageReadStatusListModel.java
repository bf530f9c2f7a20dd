/*
 * Wraps a single list of DeliveryMessageReadStatusModel, set when decode receives field 1; any
 * other field number is ignored.
 */
package com.alibaba.wukong.idl.im.models;

import java.util.List;

import unnamed.FieldDecoder;
import unnamed.IndexedField;

public final class MessageReadStatusListModel implements FieldDecoder {
    @IndexedField(index = 1)
    public List<DeliveryMessageReadStatusModel> readStatusList;

    @Override
    public void decode(int field, Object val) {
        switch (field) {
            case 0x1: {
                // The cast does not check the element type.
                readStatusList = (List<DeliveryMessageReadStatusModel>) val;
                break;
            }
        }
    }
}
