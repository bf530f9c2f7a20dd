/*
 * Plain holder for a user and that user's read status of a message; the MessageReceiver accessors
 * return the public fields as set.
 */
package unnamed;

import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageReceiver;
import com.alibaba.wukong.im.User;

public class MessageReadReceipt implements MessageReceiver {
    public User user;
    public Message.ReadStatus readStatus;

    @Override
    public User user() {
        return user;
    }

    @Override
    public Message.ReadStatus readStatus() {
        return readStatus;
    }
}
