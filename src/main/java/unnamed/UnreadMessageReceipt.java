/*
 * Plain holder for one member's unread state on a message: the openId, the user and the read
 * status, each returned as set by the UnreadMember accessors.
 */
package unnamed;

import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.UnreadMember;
import com.alibaba.wukong.im.User;

public class UnreadMessageReceipt implements UnreadMember {
    public long openId;
    public User user;
    public Message.ReadStatus readStatus;

    @Override
    public long openId() {
        return openId;
    }

    @Override
    public User user() {
        return user;
    }

    @Override
    public Message.ReadStatus readStatus() {
        return readStatus;
    }
}
