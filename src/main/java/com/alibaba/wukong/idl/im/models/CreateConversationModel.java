/*
 * Carries the inputs of IDLConversationService.create: a list of openIds, a title, an icon, an
 * extension map, a tag and an Integer type. decode assigns each from its @IndexedField index.
 */
package com.alibaba.wukong.idl.im.models;

import java.util.List;
import java.util.Map;

import unnamed.FieldDecoder;
import unnamed.IndexedField;

public final class CreateConversationModel implements FieldDecoder {
    @IndexedField(index = 1)
    public List<Long> openIds;
    @IndexedField(index = 2)
    public String title;
    @IndexedField(index = 3)
    public String icon;
    @IndexedField(index = 4)
    public Map<String, String> extension;
    @IndexedField(index = 5)
    public Long tag;
    @IndexedField(index = 6)
    public Integer type;

    @Override
    public void decode(int field, Object val) {
        switch (field) {
            case 0x1: {
                // The List<Long> cast is unchecked, so a list holding non-Long elements is
                // accepted here and fails only when an element is read as a Long.
                openIds = (List<Long>) val;
                break;
            }

            case 0x2: {
                title = (String) val;
                break;
            }

            case 0x3: {
                icon = (String) val;
                break;
            }

            case 0x4: {
                extension = (Map<String, String>) val;
                break;
            }

            case 0x5: {
                tag = (Long) val;
                break;
            }

            case 0x6: {
                // type is field 6 here but field 2 in BaseConversationModel, because each class
                // numbers its own fields.
                type = (Integer) val;
                break;
            }
        }
    }
}
