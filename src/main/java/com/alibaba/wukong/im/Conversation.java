package com.alibaba.wukong.im;

import com.alibaba.wukong.Callback;

import java.io.Serializable;
import java.util.List;

/**
 * A chat session. Implementations define the sort order used by Comparable.
 */
public interface Conversation extends Serializable, Comparable<Conversation> {
    /**
     * 会话类型<br>
     */
    public class ConversationType {
        /**
         * These are plain int constants, not an enum, so type() is not limited to these three
         * values.
         */
        public static final int UNKNOWN = 0;
        public static final int CHAT = 1;
        public static final int GROUP = 2;
    }

    /**
     * 获取会话ID<br>
     */
    String conversationId();

    /**
     * 判断会话是否有效<br>
     */
    boolean isValid();

    /**
     * 创建时间<br>
     */
    long createdAt();

    /**
     * 获取会话类型<br>
     * @see Conversation.ConversationType
     */
    int type();

    /**
     * 获取会话状态<br>
     * @see Conversation.ConversationStatus
     */
    ConversationStatus status();

    /**
     * 获取会话标题<br>
     */
    String title();

    /**
     * 修改会话标题<br>
     * @param title 会话标题
     * @param memo 操作日志
     * @param callback 回调函数
     */
    void updateTitle(String title, Message memo, Callback<Void> callback);

    /**
     * 获取描述<br>
     */
    String description();

    /**
     * 修改描述<br>
     */
    void updateDescription(String description);

    /**
     * 获取扩展信息<br>
     */
    String extension(String key);

    /**
     * 更新扩展信息<br>
     */
    void updateExtension(String key, String extension);

    /**
     * 获取头像图片URL<br>
     */
    String icon();

    /**
     * 更改会话头像<br>
     * @param icon 会话头像
     * @param memo 操作日志
     * @param callback 回调函数
     */
    void updateIcon(String icon, Message memo, Callback<Void> callback);

    /**
     * 获取会话未读数<br>
     */
    int unreadMessageCount();

    /**
     * 更改未读数<br>
     * @param delta 未读数增量
     */
    void addUnreadCount(int delta);

    /**
     * 将未读数重置为0<br>
     */
    void resetUnreadCount();

    /**
     * 是否开启消息通知<br>
     */
    boolean isNotificationEnabled();

    /**
     * 设置消息通知<br>
     * @param enabled true 开启消息通知 false 关闭消息通知
     * @param callback 回调函数
     */
    void updateNotification(boolean enabled, Callback<Void> callback);

    /**
     * 获取草稿<br>
     */
    String draftMessage();

    /**
     * 修改会话的草稿内容<br>
     * @param draft 草稿内容
     */
    void updateDraftMessage(String draft);

    /**
     * 获取群成员总数<br>
     */
    int totalMembers();

    /**
     * 是否有未读的@我的消息<br>
     */
    boolean hasUnreadAtMeMessage();

    /**
     * 更改会话是@我的状态<br>
     * @param atme true 是 @我 false 否
     */
    void updateAtMeStatus(boolean atme);

    /**
     * 设置会话置顶<br>
     * @param top true 会话置顶 false 取消置顶
     * @param callback 回调函数
     */
    void stayOnTop(boolean top, Callback<Long> callback);

    /**
     * 获取置顶时间<br>
     */
    long getTop();

    /**
     * 获取会话标签<br>
     * @return 会话标签
     */
    long tag();

    /**
     * 修改会话标签<br>
     * @param tag 会话标签
     */
    void updateTag(long tag);

    /**
     * 获取单聊对方的用户号<br>
     */
    long getOtherOpenId();

    /**
     * 获取最后一条消息<br>
     */
    Message latestMessage();

    /**
     * 分页获取<br>
     * 从本地获取之前的消息<br>
     * @param message 上一页结果
     * @param count 每一页的数量
     * @param contentType 消息内容类型
     * @param callback 回调函数
     */
    void listPreviousLocalMessages(Message message, int count, MessageContent.MessageContentType contentType,
                                   Callback<List<Message>> callback);

    /**
     * 分页获取<br>
     * 从本地获取之后的消息<br>
     * @param message 上一页结果
     * @param count 每一页的数量
     * @param contentType 消息内容类型
     * @param callback 回调函数
     */
    void listNextLocalMessages(Message message, int count, MessageContent.MessageContentType contentType,
                                   Callback<List<Message>> callback);

    /**
     * 分页获取<br>
     * 获取之前的消息<br>
     * @param message 上一页
     * @param count 一页消息数量
     * @param callback 回调函数
     */
    void listPreviousMessages(Message message, int count, Callback<List<Message>> callback);

    /**
     * 分页获取<br>
     * 获取之后的消息<br>
     * @param message 从这条消息开始获取
     * @param count 一页消息数量
     * @param callback 回调函数
     */
    void listNextMessages(Message message, int count, Callback<List<Message>> callback);

    /**
     * 获取一条消息<br>
     * @param msgId 指定消息的msgId
     * @param callback 回调函数
     */
    void getMessage(long msgId, Callback<Message> callback);

    /**
     * 移除会话<br>
     */
    void remove();

    /**
     * 退出会话<br>
     * @param memo 退群理由
     */
    void quit(Message memo, Callback<Void> callback);

    /**
     * 同步会话信息<br>
     */
    void sync();

    /**
     * 会话态定义<br>
     */
    public enum ConversationStatus {

        /**
         * 正常<br>
         */
        NORMAL(0x00),

        /**
         * 退群<br>
         */
        QUIT(0x01),

        /**
         * 被踢<br>
         */
        KICKOUT(0x02),

        /**
         * 不在线<br>
         */
        OFFLINE(0x03),

        /**
         * 隐藏<br>
         */
        HIDE(0x04);

        /**
         * The same number is also returned by typeValue().
         */
        public final int value;

        private ConversationStatus(int value) {
            this.value = value;
        }

        public int typeValue() {
            return value;
        }

        /**
         * Unlisted numbers fall back to NORMAL, not to an unknown state; for example, 9 reads as
         * NORMAL. RoleType and EffectScopeType instead return UNKNOWN.
         */
        public static ConversationStatus fromValue(int value) {
            for (ConversationStatus status : ConversationStatus.values()) {
                if (status.typeValue() == value) {
                    return status;
                }
            }
            return NORMAL;
        }
    }
}
