package com.alibaba.wukong.im;

/**
 * A member who has not read a message yet.
 */
public interface UnreadMember {

    long openId();

    User user();

    Message.ReadStatus readStatus();
}
