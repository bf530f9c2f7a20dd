/*
 * Pairs a BaseConversationModel with a list of MessageModel, and is the result type of the lookup
 * and listing calls in IDLConversationService.
 */
package com.alibaba.wukong.idl.im.models;

import java.util.List;

import unnamed.FieldDecoder;
import unnamed.IndexedField;

public final class ConversationModel implements FieldDecoder {
    @IndexedField(index = 1)
    public BaseConversationModel baseConversation;
    @IndexedField(index = 2)
    public List<MessageModel> lastMessages;

    @Override
    public void decode(int field, Object val) {
        switch (field) {
            case 0x1: {
                // decode needs an already built BaseConversationModel here, not raw data; any
                // other type throws ClassCastException.
                baseConversation = (BaseConversationModel) val;
                break;
            }

            case 0x2: {
                lastMessages = (List<MessageModel>) val;
                break;
            }
        }
    }
}
