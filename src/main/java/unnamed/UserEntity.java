/*
 * Database row for one cached user in table "tbuser", filled from and read back into UserProfile
 * by its toEntity and fromEntity.
 */
package unnamed;

import com.alibaba.bee.impl.table.BaseTableEntry;

/**
 * User entity.
 */
@Table(name = "tbuser")
public class UserEntity extends BaseTableEntry {
    /**
     * Unique index on openId, so the table holds at most one row per user.
     */
    @Column(name = "openId", nullable = false, order = 1, uniqueIndex = "idx_user_id:1")
    public long openId;
    /**
     * Holds the profile's version number.
     */
    @Column(name = "tag", nullable = false, order = 2)
    public long tag;
    @Column(name = "nickname", order = 3)
    public String nickname;
    @Column(name = "nicknamePinyin", order = 4)
    public String nicknamePinyin;
    @Column(name = "gender", order = 5)
    public int gender;
    @Column(name = "avatar", order = 6)
    public String avatar;
    @Column(name = "remark", order = 7)
    public String remark;
    @Column(name = "birthday", order = 8)
    public long birthday;
    @Column(name = "city", order = 9)
    public String city;
    @Column(name = "countryCode", order = 10)
    public String countryCode;
    @Column(name = "mobile", order = 11, indexes = "idx_user_mobile:1")
    public String mobile;
    /**
     * Stores the active flag as 1 or 0, defaulting to 0.
     */
    @Column(name = "isActive", defaultValue = "0", order = 12)
    public int isActive;
    /**
     * Extension map serialized as JSON text.
     */
    @Column(name = "ext", order = 13)
    public String ext;
}
