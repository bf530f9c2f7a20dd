package com.alibaba.wukong.im;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * The Message Content Interface.
 */
public interface MessageContent extends Serializable {
    /**
     * The message content type: TEXT, IMAGE, AUDIO, FILE, CUSTOM, MULTIPLE, LINKED or UNKNOWN.
     *
     * <p>
     * <ul>
     * <li>CUSTOM(0): self-defined message type.</li>
     * <li>TEXT(1): plain text message content</li>
     * <li>IMAGE(2): message with image data</li>
     * <li>AUDIO(3): message with audio data</li>
     * <li>FILE(4): message with file data</li>
     * <li>MULTIPLE(101): message with multiple message contents.</li>
     * <li>LINKED(102): link message</li>
     * <li>UNKNOWN(127)</li>
     * </ul>
     * </p>
     */
    enum MessageContentType {
        /**
         * Declaration order differs from value order because MULTIPLE (101) comes first, so
         * ordinal() and typeValue() disagree. Persist typeValue(), because reordering these
         * constants changes their ordinals but not their values. CUSTOM is 0, so fromValue(0)
         * yields CUSTOM, not UNKNOWN.
         */
        MULTIPLE(0x65), CUSTOM(0x00), TEXT(0x01), IMAGE(0x02), AUDIO(0x03), FILE(0x04), LINKED(0x66), UNKNOWN(0x7F);

        private MessageContentType(int type) {
            this.type = type;
        }

        /**
         * Final, so a constant's value cannot change after the enum is loaded.
         */
        private final int type;

        /**
         * Get type value represented in integer.
         *
         * @return type value
         */
        public int typeValue() {
            return type;
        }

        /**
         * Convert value to MessageContentType, if not match, UNKNOWN returns.
         *
         * @param v type value represented in integer
         * @return MessageContentType or UNKNOWN
         */
        public static MessageContentType fromValue(int v) {
            // Matches on typeValue, not ordinal. For example, fromValue(102) returns LINKED even
            // though LINKED is the seventh constant.
            for (MessageContentType type : values()) {
                if (type.typeValue() == v) {
                    return type;
                }
            }
            // Covers every value without a constant, including 5 through 100 and 103 through 126.
            return UNKNOWN;
        }
    }

    /**
     * Get message content type.
     *
     * @return the message content type
     */
    MessageContentType type();

    /**
     * Plain text message content.
     */
    interface TextContent extends MessageContent {
        /**
         * Get the text in this message.
         *
         * @return plain text
         */
        String text();
    }

    /**
     * Media type content with a remote url and a size.
     */
    interface MediaContent extends MessageContent {
        /**
         * Get the remote url of this media.
         *
         * @return remote url
         */
        String url();

        /**
         * Get the size of this media.
         *
         * @return file size
         */
        long size();
    }

    /**
     * Image content.
     */
    interface ImageContent extends MediaContent {
        /**
         * Get the image type.
         *
         * @return the image type
         */
        int picType();

        /**
         * Get the image width.
         *
         * @return the image width
         */
        int getWidth();

        /**
         * Get the image height.
         *
         * @return the image height
         */
        int getHeight();
    }

    /**
     * Audio content.
     */
    interface AudioContent extends MediaContent {
        /**
         * Get the duration of the audio content.
         *
         * @return audio duration
         */
        long duration();

        /**
         * Get the volumn data of the audio.
         *
         * @return volumn list
         */
        List<Integer> volumns();
    }

    /**
     * File content.
     */
    interface FileContent extends MediaContent {
        /**
         * Get the file type of the file content.
         *
         * @return the file type
         */
        String fileType();

        /**
         * Get file name of the file content.
         *
         * @return the file name
         */
        String fileName();
    }

    /**
     * Linked content, consist of title, text, picture, and link url.
     */
    interface LinkedContent extends MediaContent {
        /**
         * Get the title of the linked content.
         *
         * @return the title of the linked content
         */
        String title();

        /**
         * Get the text of the linked content.
         *
         * @return the text of the linked content
         */
        String text();

        /**
         * Get the picture url of the linked content.
         *
         * @return the picture url of the linked content
         */
        String picUrl();
    }

    /**
     * Custom content.
     *
     * <p>
     * Custom content hosts application-specific data. The type value is defined by application.
     * </p>
     */
    interface CustomMessageContent extends MediaContent {
        /**
         * Get the type of custom data, application-specific value.
         *
         * @return custom data type
         */
        int customType();

        /**
         * Get the custom extension map.
         *
         * @return the extension map
         */
        Map<String, String> extension();
    }

    /**
     * Provide method for operating multiple sub message contents.
     */
    interface MultiMessageContent extends MessageContent {
        /**
         * Get the sub contents of the multiple message.
         *
         * @return contents list
         */
        List<MessageContent> contents();

        /**
         * Get the number of sub contents.
         *
         * @return contents size
         */
        int size();

        /**
         * Add a sub content to the multiple message.
         *
         * @param mc MessageContent object to be added
         */
        void add(MessageContent mc);

        /**
         * Remove a sub content from the multiple message.
         *
         * @param mc MessageContent object to be deleted
         */
        void remove(MessageContent mc);
    }
}
