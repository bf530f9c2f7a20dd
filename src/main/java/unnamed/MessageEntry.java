/*
 * Maps one stored message to a row of table tbmsg. Each public field is one column, with its name,
 * position, default and index given in the annotation.
 */
package unnamed;

import com.alibaba.bee.impl.table.BaseTableEntry;

@Table(name = "tbmsg")
public class MessageEntry extends BaseTableEntry {

    /**
     * The conversation id shares the unique index idx_msg_cid_mid with mid, so a conversation
     * cannot hold two rows with the same server message id.
     */
    @Column(name = "cid", order = 1, uniqueIndex = "idx_msg_cid_mid:1", nullable = false)
    public String conversationId;

    @Column(name = "localId", order = 2)
    public String localId;

    /**
     * mid also has its own index, idx_message_mid, for lookups by server id alone.
     */
    @Column(name = "mid", order = 3, nullable = false, indexes = "idx_message_mid:1", uniqueIndex = "idx_msg_cid_mid:2")
    public long messageId;

    @Column(name = "senderId", order = 4, nullable = false)
    public long senderId;

    @Column(name = "type", defaultValue = "1", order = 5)
    public int messageType;

    @Column(name = "creatorType", defaultValue = "1", order = 6)
    public int creatorType;

    /**
     * createdAt is indexed, which supports ordering and range queries by creation time.
     */
    @Column(name = "createdAt", order = 7, nullable = false, indexes = "idx_msg_createdAt:1")
    public long createdAt;

    @Column(name = "lastModify", order = 8, nullable = false)
    public long lastModify;

    @Column(name = "messageStatus", defaultValue = "0", order = 9)
    public int messageStatus;

    @Column(name = "unreadCount", defaultValue = "0", order = 10)
    public int unreadCount;

    @Column(name = "totalCount", defaultValue = "0", order = 11)
    public int totalCount;

    @Column(name = "contentType", defaultValue = "1", order = 12)
    public int contentType;

    @Column(name = "content", order = 13)
    public String content;

    @Column(name = "tag", order = 14)
    public long tag;

    @Column(name = "extension", order = 15)
    public String extension;

    @Column(name = "memberTag", order = 16)
    public long memberTag;

    @Column(name = "memberExtension", order = 17)
    public String memberExtension;

    /**
     * isRead is stored as an int rather than a boolean, and it defaults to 1 when no value is
     * given.
     */
    @Column(name = "isRead", defaultValue = "1", order = 18)
    public int isRead;

    @Column(name = "ext", order = 19)
    public String extra;
}
