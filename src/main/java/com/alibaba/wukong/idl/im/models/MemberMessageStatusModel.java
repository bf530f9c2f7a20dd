/*
 * Pairs an OpenIdExModel with two Integer values, status and reachStatus, and is the element type
 * that IDLMessageService.listMemberStatusByMessageId reports. decode sets each field from its
 * @IndexedField index.
 */
package com.alibaba.wukong.idl.im.models;

import unnamed.FieldDecoder;
import unnamed.IndexedField;

public final class MemberMessageStatusModel implements FieldDecoder {
    @IndexedField(index = 1)
    public OpenIdExModel openIdEx;

    @IndexedField(index = 2)
    public Integer status;

    @IndexedField(index = 3)
    public Integer reachStatus;

    @Override
    public void decode(int field, Object val) {
        switch (field) {
            case 0x1: {
                // Field 1 needs an OpenIdExModel that is already decoded.
                openIdEx = (OpenIdExModel) val;
                break;
            }

            case 0x2: {
                status = (Integer) val;
                break;
            }

            case 0x3: {
                reachStatus = (Integer) val;
                break;
            }
        }
    }
}
