/*
 * Declares a group member as a user plus a role; RoleType maps roles to the numeric codes 1, 2, 3
 * and 0x7F.
 */
package com.alibaba.wukong.im;

import java.io.Serializable;

public interface Member extends Serializable {

    /**
     * 成员角色类型<br>
     */
    public enum RoleType {
        MASTER(0x01), // 群主
        ADMIN(0x02), // 管理员
        ORDINARY(0x03), // 普通成员
        UNKNOWN(0x7F); // 未知

        private int type;

        private RoleType(int type) {
            this.type = type;
        }

        public int typeValue() {
            return type;
        }

        /**
         * Scans the roles for a matching code; any code not listed, e.g. 0 or 4, gives UNKNOWN
         * instead of null.
         */
        public static RoleType fromValue(int value) {
            for (RoleType roleType : RoleType.values()) {
                if (roleType.typeValue() == value) {
                    return roleType;
                }
            }
            return UNKNOWN;
        }
    }

    /**
     * 获取成员用户<br>
     * @return 用户对象
     */
    User user();

    /**
     * 获取角色类型<br>
     * @return RoleType 角色类型：Group Master/Group admin/Group User
     * @see Member.RoleType
     */
    RoleType roleType();
}
