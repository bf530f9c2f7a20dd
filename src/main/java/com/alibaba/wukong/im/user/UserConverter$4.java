/*
 * Completes fetchUnreadMembers for profiles that were missing from the cache or stale. Each
 * returned profile is wrapped in an UnreadMessageReceipt, whose read status comes from the status
 * map keyed by open id. The receipt is appended to the shared list that already holds the receipts
 * built from cache hits. The profiles are then saved, add and update events are posted, and the
 * whole list goes to the caller's callback. Errors are logged and forwarded.
 */
package com.alibaba.wukong.im.user;

import android.util.Log;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.UnreadMessageReceipt;
import unnamed.UserProfile;

class UserConverter$4 implements Callback {

    final    UserConverter         converter    ;
    /**
     * Maps open id to a status integer; fetchUnreadMembers fills it with Utils.intValue of each
     * model's status.
     */
    final    Map                   statusMap    ;
    final    List                  receivers    ;
    final    Callback              callback     ;

    UserConverter$4(UserConverter converter, Map statusMap, List receivers, Callback callback) {
        this.converter = converter;
        this.statusMap = statusMap;
        this.receivers = receivers;
        this.callback = callback;
    }

    @Override
    public void onProgress(Object data, int progress) {

        handleProgress((List)data, progress);
    }

    @Override
    public void onSuccess(Object data) {
        handleUnreadMembersLoaded((List)data);
    }
    public void handleUnreadMembersLoaded(List<UserProfile> users) {
        ArrayList<UserProfile> added = new ArrayList<UserProfile>();
        ArrayList<UserProfile> updated = new ArrayList<UserProfile>();
        for (UserProfile user : users) {
            UnreadMessageReceipt unreadMember = new UnreadMessageReceipt();
            unreadMember.user = user;
            unreadMember.readStatus = Message.ReadStatus.fromValue( (Integer) statusMap.get(user.openId()));

            receivers.add(unreadMember);

            // The lookup precedes saveUsers, so added holds only profiles the cache lacked before
            // this reply.
            UserProfile existUser = converter.mUserCache.getUserByOpenId(user.openId());
            if (existUser == null) {
                added.add(user);
            } else {
                updated.add(user);
            }
        }

        converter.mUserCache.saveUsers(users);

        if (!added.isEmpty()) {
            converter.mEventPoster.post("com.alibaba.wukong.USER_ADD", added, "app");
        }

        if (!updated.isEmpty()) {
            converter.mEventPoster.post("com.alibaba.wukong.USER_UPDATED", updated, "app");
        }

        // The list passed on holds the cached receipts first, then the fetched ones in reply
        // order. For example, two cache hits and one fetch give three entries, with the fetched
        // one last.
        if (callback != null) {
            callback.onSuccess(receivers);
        }
    }

    public void handleProgress(List<UserProfile> users, int progress) {
    }

    @Override
    public void onException(String code, String info) {
        Log.e("UserConverter", (new StringBuilder("get user profile error. ")).append(code).append(" ").append(info).toString());
        if (callback != null) {
            callback.onException(code, info);
        }
    }

}
