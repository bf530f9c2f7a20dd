package com.alibaba.wukong.im;

import com.alibaba.wukong.Callback;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * The Message interface represents a message entity.
 */
public interface Message extends Serializable, Comparable<Message> {

    /**
     * Message type. Currently, only common message type supported.
     *
     * <p>
     * <ul>
     * <li>COMMON(1): For regular messages.</li>
     * <li>UNKNOWN(127): The type value is not recognised.</li>
     * </ul>
     * </p>
     */
    enum MessageType {
        /**
         * Each constant's value must be unique, because fromValue returns the first constant whose
         * value matches and a duplicate would hide the later one.
         */
        COMMON(0x01), UNKNOWN(0x7F);

        private MessageType(int type) {
            this.type = type;
        }

        private int type;

        /**
         * Get type value represented in integer.
         *
         * @return type value
         */
        public int typeValue() {
            return type;
        }

        /**
         * Convert value to MessageType, if not match, UNKNOWN returns.
         *
         * @param v type value represented in integer
         * @return MessageType or UNKNOWN
         */
        public static MessageType fromValue(int v) {
            // Linear scan over the declared constants, which is cheap for an enum this small.
            for (MessageType type : values()) {
                if (type.typeValue() == v) {
                    return type;
                }
            }

            // Any value without a constant maps here, so fromValue(0) and fromValue(5) both return
            // UNKNOWN, and fromValue(127) returns UNKNOWN as well.
            return UNKNOWN;
        }
    }

    /**
     * Message status: OFFLINE, SENDING, SENT, DELETED or UNKNOWN.
     *
     * <p>
     * <ul>
     * <li>OFFLINE(1): The message is not delivered to server.</li>
     * <li>SENDING(2): The message is being delivered to server.</li>
     * <li>SENT(3): The message is delivered to server.</li>
     * <li>DELETED(4): The message was deleted.</li>
     * <li>UNKNOWN(127)</li>
     * </ul>
     */
    enum MessageStatus {
        /**
         * Values run from 1 to 4 with no constant for 0, so a zero read from storage becomes
         * UNKNOWN rather than OFFLINE.
         */
        OFFLINE(0x01), SENDING(0x02), SENT(0x03), DELETED(0x04), UNKNOWN(0x7F);

        private MessageStatus(int type) {
            this.type = type;
        }

        private int type;

        /**
         * Get type value represented in integer.
         *
         * @return type value
         */
        public int typeValue() {
            return type;
        }

        /**
         * Convert integer value to MessageStatus, if not match, UNKNOWN is returned.
         *
         * @param v type value represented in integer
         * @return MessageStatus
         */
        public static MessageStatus fromValue(int v) {
            // The first match wins, so the values declared here must stay distinct.
            for (MessageStatus type : values()) {
                if (type.typeValue() == v) {
                    return type;
                }
            }

            // Unrecognised values map to UNKNOWN instead of throwing, so callers must handle
            // UNKNOWN as an ordinary result.
            return UNKNOWN;
        }
    }

    /**
     * The creator type of the message, can be from SELF, SYSTEM.
     *
     * <p>
     * <ul>
     * <li>SELF - For user generated message.</li>
     * <li>SYSTEM - For system messages.</li>
     * <li>UNKNOWN</li>
     * </ul>
     */
    enum CreatorType {
        /**
         * SELF is 1 and SYSTEM is 2. Zero has no constant and resolves to UNKNOWN.
         */
        SELF(0x01), SYSTEM(0x02), UNKNOWN(0x7F);

        private CreatorType(int type) {
            this.type = type;
        }

        private int type;

        /**
         * Get type value represented in integer.
         *
         * @return type value
         */
        public int typeValue() {
            return type;
        }

        /**
         * Convert value to CreatorType, if not match, UNKNOWN returns.
         *
         * @param v type value represented in integer
         * @return CreatorType or UNKNOWN
         */
        public static CreatorType fromValue(int v) {
            // Returns the first constant with a matching value. A duplicate value would make the
            // later constant unreachable.
            for (CreatorType type : values()) {
                if (type.typeValue() == v) {
                    return type;
                }
            }

            return UNKNOWN;
        }
    }

    /**
     * The message read status.
     *
     * <p>
     * <ul>
     * <li>UNDELIVERED(0): The message has not been delivered to all receivers.</li>
     * <li>UNREAD(1): At least one receiver has not read this message.</li>
     * <li>READ(2): The message has been read by all receivers.</li>
     * <li>UNKNOWN(127)</li>
     * </ul>
     * </p>
     */
    enum ReadStatus {
        /**
         * Unlike the other enums here, 0 is a real state: fromValue(0) gives UNDELIVERED, not
         * UNKNOWN, so a zero default reads as undelivered.
         */
        UNDELIVERED(0x00), UNREAD(0x01), READ(0x02), UNKNOWN(0x7F);

        private ReadStatus(int status) {
            this.type = status;
        }

        private int type;

        /**
         * Get type value represented in integer.
         *
         * @return type value
         */
        public int typeValue() {
            return type;
        }

        /**
         * Convert value to ReadStatus, if not match, UNKNOWN returns.
         *
         * @param v type value represented in integer
         * @return ReadStatus or UNKNOWN
         */
        public static ReadStatus fromValue(int v) {
            // Scans in declaration order and stops at the first status with an equal value.
            for (ReadStatus status : values()) {
                if (status.typeValue() == v) {
                    return status;
                }
            }

            // Values 3 to 126 and anything outside that range all end up here.
            return UNKNOWN;
        }
    }

    /**
     * Get message type.
     *
     * @return message type
     */
    MessageType messageType();

    /**
     * Get message status.
     *
     * @return MessageStatus
     */
    MessageStatus status();

    /**
     * Get the message content.
     *
     * @return the message content
     */
    MessageContent messageContent();

    /**
     * Get unique message id.
     *
     * @return message id
     */
    long messageId();

    /**
     * Get who created this message.
     *
     * @return CreatorType
     */
    CreatorType creatorType();

    /**
     * Get the conversation of this message.
     *
     * @return Conversation which this message is belongs to
     */
    Conversation conversation();

    /**
     * Get the local id of the message.
     */
    String localId();

    /**
     * The private extension area of the message.
     *
     * @param key index of the extension value
     * @return extension string
     */
    String privateExtension(String key);

    /**
     * Update the private extension area entry for specified key.
     *
     * @param key   index of the extension map
     * @param value value to update
     */
    void updatePrivateExtension(String key, String value);

    /**
     * The message extension area.
     *
     * @param key index of the extension value
     * @return extension string
     */
    String extension(String key);

    /**
     * The message private tag field.
     *
     * @return private tag in long value
     */
    long privateTag();

    /**
     * Update the message private tag field.
     *
     * @param tag the new private tag
     */
    void updatePrivateTag(long tag);

    /**
     * The message tag field.
     *
     * @return message tag in long value
     */
    long tag();

    /**
     * Get sender id.
     *
     * @return long
     */
    long senderId();

    long createdAt();

    /**
     * Get send progress of an outgoing message.
     *
     * @return send progress
     */
    int sendProgress();

    /**
     * Send a message to specified conversation.
     *
     * @param conversation the target conversation
     * @param callback     callback which provides the message instance if success
     */
    void sendTo(Conversation conversation, Callback<Message> callback);

    /**
     * Mark message as read.
     */
    void read();

    /**
     * Mark message as read.
     *
     * @param callback the callback to deal with the result
     */
    @Deprecated
    void read(Callback<Void> callback);

    /**
     * Check if the message is read.
     *
     * @return true if read, false otherwise
     */
    @Deprecated
    boolean isRead();

    /**
     * Check if the current user has read this message.
     *
     * @return true if the current user has read it, false otherwise
     */
    boolean iHaveRead();

    /**
     * Check if all the receivers have read this message.
     *
     * @return true if read, false otherwise
     */
    boolean allReceiversRead();

    /**
     * Get receivers count.
     *
     * @return receivers count
     */
    int receiverCount();

    /**
     * Get how many unread receivers.
     *
     * @return unread receivers count
     */
    int unReadCount();

    /**
     * Get the unread members.
     *
     * @param callback the callback to return a list of unread members
     */
    void unreadMembers(Callback<List<UnreadMember>> callback);

    /**
     * Get the member read status.
     *
     * @param callback the callback to return a list of the message receiver with read status
     */
    void messageReceivers(Callback<List<MessageReceiver>> callback);

    /**
     * Get the file stream controller of the message.
     *
     * @return FileStreamController if available, null otherwise
     */
    FileStreamController getFileStreamController();

    /**
     * Delete the message.
     *
     * @param callback callback to deal with the delete status
     */
    void delete(Callback<Void> callback);

    /**
     * Returns a map of users that the message mentions.
     * The map keys are user ids and the values are user names.
     *
     * @return map of user IDs / user names
     */
    Map<Long, String> atOpenIds();

    /**
     * Check if this message is at current user.
     *
     * @return true if the message is at current user, false otherwise
     */
    boolean isAt();
}
