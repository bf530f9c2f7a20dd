/*
 * Holds one user profile of thirteen fields, among them open ID, nick, gender, avatar, city, state
 * code, mobile, an active flag, a version and an extension string. decode stores each value by its
 * IndexedField index, so the switch cases must stay in step with the indexes on the fields.
 */
package com.alibaba.wukong.idl.user.models;

import unnamed.FieldDecoder;
import unnamed.IndexedField;

public final class ProfileModel implements FieldDecoder {

    @IndexedField(index = 1)
    public Long openId;

    @IndexedField(index = 2)
    public String nick;

    @IndexedField(index = 3)
    public String nickPinyin;

    @IndexedField(index = 4)
    public Integer gender;

    @IndexedField(index = 5)
    public String avatar;

    @IndexedField(index = 6)
    public String remark;

    @IndexedField(index = 7)
    public Long dob;

    @IndexedField(index = 8)
    public String city;

    @IndexedField(index = 9)
    public String stateCode;

    @IndexedField(index = 10)
    public String mobile;

    @IndexedField(index = 11)
    public Boolean isActive;

    @IndexedField(index = 12)
    public Long ver;

    @IndexedField(index = 13)
    public String extension;

    @Override
    public void decode(int index, Object value) {
        // Type expectations by index: 1, 7 and 12 take Long, 4 takes Integer, 11 takes Boolean and
        // the rest take String. A mismatch throws ClassCastException, and any index outside 1 to
        // 13 is ignored.
        switch (index) {
            case 1:
                openId = (Long) value;
                break;
            case 2:
                nick = (String) value;
                break;
            case 3:
                nickPinyin = (String) value;
                break;
            case 4:
                gender = (Integer) value;
                break;
            case 5:
                avatar = (String) value;
                break;
            case 6:
                remark = (String) value;
                break;
            case 7:
                dob = (Long) value;
                break;
            case 8:
                city = (String) value;
                break;
            case 9:
                stateCode = (String) value;
                break;
            case 10:
                mobile = (String) value;
                break;
            case 11:
                // isActive stays null until index 11 arrives, so callers must handle null rather
                // than unbox it directly.
                isActive = (Boolean) value;
                break;
            case 12:
                ver = (Long) value;
                break;
            case 13:
                extension = (String) value;
                break;
            default:
                break;
        }
    }

}
