/*
 * Pairs an OpenIdExModel with an Integer role, and is the element type of the
 * IDLConversationService.listMembers results. decode sets the two fields from their @IndexedField
 * indexes.
 */
package com.alibaba.wukong.idl.im.models;

import unnamed.FieldDecoder;
import unnamed.IndexedField;

public final class MemberRoleModel implements FieldDecoder {
    @IndexedField(index = 1)
    public OpenIdExModel openIdEx;
    @IndexedField(index = 2)
    public Integer role;

    @Override
    public void decode(int field, Object val) {
        switch (field) {
            case 0x1: {
                openIdEx = (OpenIdExModel) val;
                break;
            }

            case 0x2: {
                role = (Integer) val;
                break;
            }
        }
    }
}
