/*
 * Holds the six values of one setting entry, set one per decode call by @IndexedField index.
 * CloudSettingIService sends this type, and CloudSettingPushModel carries lists of it.
 */
package com.alibaba.wukong.idl.im.models;

import unnamed.FieldDecoder;
import unnamed.IndexedField;

public final class CloudSettingModel implements FieldDecoder {
    @IndexedField(index = 1)
    public String domainId;
    @IndexedField(index = 2)
    public Long openId;
    @IndexedField(index = 3)
    public String moduleName;
    @IndexedField(index = 4)
    public String key;
    @IndexedField(index = 5)
    public String settingValue;
    @IndexedField(index = 6)
    public Integer effectScope;

    @Override
    public void decode(int field, Object val) {
        // Each case casts to the declared field type, so decode(2, 7) passes an Integer and throws
        // ClassCastException because openId is a Long; numbers outside 1 to 6 are ignored.
        switch (field) {
            case 0x1: {
                domainId = (String) val;
                break;
            }

            case 0x2: {
                openId = (Long) val;
                break;
            }

            case 0x3: {
                moduleName = (String) val;
                break;
            }

            case 0x4: {
                key = (String) val;
                break;
            }

            case 0x5: {
                settingValue = (String) val;
                break;
            }

            case 0x6: {
                effectScope = (Integer) val;
                break;
            }
        }
    }
}
