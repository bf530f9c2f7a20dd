/*
 * Pairs an Integer type with a raw content byte array. decode stores the type for field 1 and, for
 * field 2, the array reference it receives.
 */
package com.alibaba.wukong.idl.im.models;

import unnamed.FieldDecoder;
import unnamed.IndexedField;

public final class NoticeModel implements FieldDecoder {
    @IndexedField(index = 1)
    public Integer type;
    @IndexedField(index = 2)
    public byte[] content;

    @Override
    public void decode(int field, Object val) {
        switch (field) {
            case 0x1: {
                type = (Integer) val;
                break;
            }

            case 0x2: {
                content = (byte[]) val;
                break;
            }
        }
    }
}
