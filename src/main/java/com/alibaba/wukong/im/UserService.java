package com.alibaba.wukong.im;

import com.alibaba.wukong.Callback;

import java.util.List;
import java.util.Map;

/**
 * User service, which provides users methods.
 */
public interface UserService {

    /**
     * Get user's info by openId.
     *
     * @param callback success/error callback, success returns User object
     * @param openId   openId of the user
     */
    void getUser(Callback<User> callback, Long openId);

    /**
     * Get user's info by user name.
     *
     * @param callback success/error callback, success returns User object
     * @param userName userName of the user
     */
    void getUser(Callback<User> callback, String userName);

    /**
     * Get users' info with openId.
     *
     * @param callback success/error callback, success returns User list
     * @param openIds  a list of openId to query
     */
    void listUsers(Callback<List<User>> callback, List<Long> openIds);

    /**
     * Get users' info with names.
     *
     * @param callback     success/error callback, success returns User list
     * @param userNames    a list of names to query
     * @param includeBlock Whether include Block user info
     */
    void listUsers(Callback<List<User>> callback, List<String> userNames, boolean includeBlock);

    /**
     * Set the nickname. Current user only.
     *
     * @param callback the callback to deal with operating result
     * @param nickname the nickname
     */
    void updateNickname(Callback<Void> callback, String nickname);

    /**
     * Set the avatar. Current user only.
     *
     * @param callback the callback to deal with operating result
     * @param avatar   the url of the avatar.
     */
    void updateAvatar(Callback<Void> callback, String avatar);

    /**
     * UpdateExtension. Current user only.
     *
     * @param callback  the callback to deal with operating result
     * @param key       for the extension item
     * @param extension the value for the extension item
     */
    void updateExtension(Callback<Void> callback, String key, String extension);

    /**
     * UpdateExtension. Current user only.
     *
     * @param callback  the callback to deal with operating result
     * @param extension the values for the extension items
     */
    void updateExtension(Callback<Void> callback, Map<String, String> extension);

    /**
     * Set the user remark. Current user only.
     *
     * @param callback the callback to deal with operating result
     * @param remark   the remark
     */
    void updateRemark(Callback<Void> callback, String remark);
}
