/*
 * Holds seven conversation values, among them memberCount, title, icon, a Boolean isKicked, tag
 * and an extension map, each set by decode from its @IndexedField index. Unlike
 * BaseConversationModel, it has no type, createAt or sort field.
 */
package com.alibaba.wukong.idl.im.models;

import java.util.Map;

import unnamed.FieldDecoder;
import unnamed.IndexedField;

public final class ConversationNotificationModel implements FieldDecoder {
    @IndexedField(index = 1)
    public String conversationId;
    @IndexedField(index = 2)
    public Integer memberCount;
    @IndexedField(index = 3)
    public String title;
    @IndexedField(index = 4)
    public String icon;
    @IndexedField(index = 5)
    public Boolean isKicked;
    @IndexedField(index = 6)
    public Long tag;
    @IndexedField(index = 7)
    public Map<String, String> extension;

    @Override
    public void decode(int field, Object val) {
        // Field numbers 1 to 7 map to the fields in declaration order; any other number leaves the
        // object unchanged.
        switch (field) {
            case 0x1: {
                conversationId = (String) val;
                break;
            }

            case 0x2: {
                memberCount = (Integer) val;
                break;
            }

            case 0x3: {
                title = (String) val;
                break;
            }

            case 0x4: {
                icon = (String) val;
                break;
            }

            case 0x5: {
                // isKicked stays null until field 5 is decoded, so readers must tell null apart
                // from false.
                isKicked = (Boolean) val;
                break;
            }

            case 0x6: {
                tag = (Long) val;
                break;
            }

            case 0x7: {
                extension = (Map<String, String>) val;
                break;
            }
        }
    }
}
