package unnamed;

import com.alibaba.bee.impl.table.BaseTableEntry;

/**
 * User entity.
 */
@DBTable(name = "tbuser")
public class UserEntity extends BaseTableEntry {
    @DBColumn(name = "openId", nullable = false, order = 1, uniqueIndex = "idx_user_id:1")
    public long openId;
    @DBColumn(name = "tag", nullable = false, order = 2)
    public long tag;
    @DBColumn(name = "nickname", order = 3)
    public String nickname;
    @DBColumn(name = "nicknamePinyin", order = 4)
    public String nicknamePinyin;
    @DBColumn(name = "gender", order = 5)
    public int gender;
    @DBColumn(name = "avatar", order = 6)
    public String avatar;
    @DBColumn(name = "remark", order = 7)
    public String remark;
    @DBColumn(name = "birthday", order = 8)
    public long birthday;
    @DBColumn(name = "city", order = 9)
    public String city;
    @DBColumn(name = "countryCode", order = 10)
    public String countryCode;
    @DBColumn(name = "mobile", order = 11, index = "idx_user_mobile:1")
    public String mobile;
    @DBColumn(name = "isActive", defaultValue = "0", order = 12)
    public int isActive;
    @DBColumn(name = "ext", order = 13)
    public String ext;
}
