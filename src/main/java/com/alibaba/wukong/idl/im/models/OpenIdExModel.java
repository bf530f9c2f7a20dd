/*
 * Holds a Long openId and a Long tag, set by decode for fields 1 and 2. MemberRoleModel and
 * MemberMessageStatusModel each embed one of these as openIdEx.
 */
package com.alibaba.wukong.idl.im.models;

import unnamed.FieldDecoder;
import unnamed.IndexedField;

/**
 * openid对应的拥有附加信息的实体类
 */
public final class OpenIdExModel implements FieldDecoder {
    @IndexedField(index = 1)
    public Long openId;

    @IndexedField(index = 2)
    public Long tag;

    @Override
    public void decode(int field, Object val) {
        switch (field) {
            case 0x1: {
                openId = (Long) val;
                break;
            }

            case 0x2: {
                tag = (Long) val;
                break;
            }
        }
    }
}
