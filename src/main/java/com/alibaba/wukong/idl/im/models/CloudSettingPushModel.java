/*
 * Bundles a list of CloudSettingModel entries with a Long latestVersion; decode sets each from its
 * @IndexedField index.
 */
package com.alibaba.wukong.idl.im.models;

import java.util.List;

import unnamed.FieldDecoder;
import unnamed.IndexedField;

public final class CloudSettingPushModel implements FieldDecoder {
    @IndexedField(index = 1)
    public List<CloudSettingModel> cloudSettings;
    @IndexedField(index = 2)
    public Long latestVersion;

    @Override
    public void decode(int field, Object val) {
        switch (field) {
            case 0x1: {
                // The list is stored as received, and the cast does not check its element type.
                cloudSettings = (List<CloudSettingModel>) val;
                break;
            }

            case 0x2: {
                latestVersion = (Long) val;
                break;
            }
        }
    }
}
