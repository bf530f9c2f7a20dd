/*
 * Pairs a member's OpenIdExModel with an integer status; decode sets them under indexes 1 and 2.
 */
package com.alibaba.wukong.idl.im.models;

import unnamed.FieldDecoder;
import unnamed.IndexedField;

public final class UnReadMemberModel implements FieldDecoder {

    @IndexedField(index = 1)
    public OpenIdExModel openIdEx;

    @IndexedField(index = 2)
    public Integer status;

    @Override
    public void decode(int index, Object value) {
        switch (index) {
            case 1:
                // The value must already be an OpenIdExModel instance; anything else throws
                // ClassCastException.
                openIdEx = (OpenIdExModel) value;
                break;
            case 2:
                status = (Integer) value;
                break;
            default:
                break;
        }
    }

}
