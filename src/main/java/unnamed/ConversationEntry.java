/*
 * Maps one row of the tbconversation table, each field bound to a column by annotation whose order
 * value fixes its position. The cid column is non-null and carries a unique index, so the table
 * holds at most one row per conversation ID. Fields are public and carry no logic; reading and
 * writing rows is left to BaseTableEntry and its callers.
 */
package unnamed;

import com.alibaba.bee.impl.table.BaseTableEntry;

/**
 * 会话实体。
 */
@Table(name = "tbconversation")
public class ConversationEntry extends BaseTableEntry {

    /** 会话ID。 */
    @Column(name = "cid", nullable = false, order = 1, uniqueIndex = "idx_convertab_cid:1")
    public String conversationId;

    /** 标签。 */
    @Column(name = "tag", order = 2)
    public long tag;

    /** 会话类型。 */
    @Column(name = "type", order = 3)
    public int type;

    /** 标题。 */
    @Column(name = "title", order = 4)
    public String title;

    /** 最后一条消息ID。 */
    @Column(name = "lastMid", order = 5)
    public long lastMessageId;

    /** 图标。 */
    @Column(name = "icon", order = 6)
    public String icon;

    /** 未读消息数量。 */
    @Column(name = "unreadCount", order = 7)
    public int unreadCount;

    /** 草稿。 */
    @Column(name = "draftContent", order = 8)
    public String draftContent;

    /** 状态。 */
    @Column(name = "status", order = 9)
    public int status;

    /** 成员数量。 */
    @Column(name = "memberCount", order = 10)
    public int memberCount;

    /** 扩展字段。 */
    @Column(name = "ext", order = 11)
    public String ext;

    /** 成员扩展字段。 */
    @Column(name = "memberExt", order = 12)
    public String memberExt;

    /** 创建时间。 */
    @Column(name = "createAt", order = 13)
    public long createTime;

    /**
     * The column defaults to 1 when a row gives no value.
     */
    @Column(name = "isNotification", defaultValue = "1", order = 14)
    public int notificationFlag;

    /** at status. */
    @Column(name = "atStatus", order = 15)
    public int atStatus;

    /** desc. */
    @Column(name = "desc", order = 16)
    public String description;

    /**
     * The column defaults to 0; it is stored as a long.
     */
    @Column(name = "top", defaultValue = "0", order = 17)
    public long topTimestamp;
}
