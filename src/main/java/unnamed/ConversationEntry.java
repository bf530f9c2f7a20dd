package unnamed;

import com.alibaba.bee.impl.table.BaseTableEntry;

/**
 * 会话实体。
 */
@Entry(tableName = "tbconversation")
public class ConversationEntry extends BaseTableEntry {

    /** 会话ID。 */
    @Column(columnName = "cid", allowNull = false, sort = 1, indexName = "idx_convertab_cid:1")
    public String conversationId;

    /** 标签。 */
    @Column(columnName = "tag", sort = 2)
    public long tag;

    /** 会话类型。 */
    @Column(columnName = "type", sort = 3)
    public int type;

    /** 标题。 */
    @Column(columnName = "title", sort = 4)
    public String title;

    /** 最后一条消息ID。 */
    @Column(columnName = "lastMid", sort = 5)
    public long lastMessageId;

    /** 图标。 */
    @Column(columnName = "icon", sort = 6)
    public String icon;

    /** 未读消息数量。 */
    @Column(columnName = "unreadCount", sort = 7)
    public int unreadCount;

    /** 草稿。 */
    @Column(columnName = "draftContent", sort = 8)
    public String draftContent;

    /** 状态。 */
    @Column(columnName = "status", sort = 9)
    public int status;

    /** 成员数量。 */
    @Column(columnName = "memberCount", sort = 10)
    public int memberCount;

    /** 扩展字段。 */
    @Column(columnName = "ext", sort = 11)
    public String ext;

    /** 成员扩展字段。 */
    @Column(columnName = "memberExt", sort = 12)
    public String memberExt;

    /** 创建时间。 */
    @Column(columnName = "createAt", sort = 13)
    public long createTime;

    /**
     * Stored under column "isNotification", defaulting to 1 when no value is given.
     */
    @Column(columnName = "isNotification", defaultValue = "1", sort = 14)
    public int notificationFlag;

    /** at status. */
    @Column(columnName = "atStatus", sort = 15)
    public int atStatus;

    /** desc. */
    @Column(columnName = "desc", sort = 16)
    public String description;

    /**
     * Stored under column "top", defaulting to 0.
     */
    @Column(columnName = "top", defaultValue = "0", sort = 17)
    public long topTimestamp;
}
