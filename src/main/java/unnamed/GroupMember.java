/*
 * Plain holder pairing a user with a group role; the Member accessors return the public fields
 * unchanged.
 */
package unnamed;

import com.alibaba.wukong.im.Member;
import com.alibaba.wukong.im.User;

public class GroupMember implements Member {
    public User user;
    public RoleType roleType;

    @Override
    public User user() {
        return user;
    }

    @Override
    public RoleType roleType() {
        return roleType;
    }
}
