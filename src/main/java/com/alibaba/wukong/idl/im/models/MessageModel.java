/*
 * Groups a BaseMessageModel with a ReceiverMessageStatusModel and a SenderMessageStatusModel.
 * IDLMessageService returns this type, and ConversationModel lists it as lastMessages.
 */
package com.alibaba.wukong.idl.im.models;

import unnamed.FieldDecoder;
import unnamed.IndexedField;

public final class MessageModel implements FieldDecoder {
    @IndexedField(index = 1)
    public BaseMessageModel baseMessage;
    @IndexedField(index = 2)
    public ReceiverMessageStatusModel receiverMessageStatus;
    @IndexedField(index = 3)
    public SenderMessageStatusModel senderMessageStatus;

    @Override
    public void decode(int field, Object val) {
        // Each case needs an already built nested object of the declared type, and a raw value
        // throws ClassCastException; numbers other than 1 to 3 are ignored.
        switch (field) {
            case 0x1: {
                baseMessage = (BaseMessageModel) val;
                break;
            }

            case 0x2: {
                receiverMessageStatus = (ReceiverMessageStatusModel) val;
                break;
            }

            case 0x3: {
                senderMessageStatus = (SenderMessageStatusModel) val;
                break;
            }
        }
    }
}
