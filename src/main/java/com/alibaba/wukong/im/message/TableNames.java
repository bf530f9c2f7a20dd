package com.alibaba.wukong.im.message;

/**
 * Messages of all conversations share one table, keyed by conversation id and message id.
 */
class TableNames {

    static String toTableName(String conversationId) {
        return "tbmsg";
    }
}
