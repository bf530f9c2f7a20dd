/*
 * Completes fetchMessageReceivers for profiles that had to be fetched. Each profile becomes a
 * MessageReadReceipt whose status is rebuilt with ReadStatus.fromValue from the integer stored
 * under its open id. It then joins the list that already holds the cached receivers. The profiles
 * are saved, add and update events are posted, and the caller's callback gets the full list.
 * Errors are logged at warning level and forwarded.
 */
package com.alibaba.wukong.im.user;

import android.util.Log;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.MessageReadReceipt;
import unnamed.UserProfile;

class UserConverter$5 implements Callback {
    final    UserConverter         converter    ;
    /**
     * Holds the ReadStatus.typeValue results that fetchMessageReceivers computed with
     * toReadStatus; fromValue below turns each one back into a status.
     */
    final    Map                   statusMap    ;
    final    List                  receivers    ;
    final    Callback              callback     ;

    UserConverter$5(UserConverter converter, Map statusMap, List receivers, Callback callback) {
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
        handleReceiversLoaded((List)data);
    }

    public void handleReceiversLoaded(List<UserProfile> users) {
        ArrayList<UserProfile> added = new ArrayList<UserProfile>();
        ArrayList<UserProfile> updated = new ArrayList<UserProfile>();
        for (UserProfile user : users) {
            MessageReadReceipt receiver = new MessageReadReceipt();
            receiver.user = user;
            receiver.readStatus = Message.ReadStatus.fromValue((Integer) statusMap.get(user.openId()));
            receivers.add(receiver);

            // The lookup precedes saveUsers, so added lists only profiles that are new to the
            // cache.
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
        // With a null callback, the fetched profiles are still saved and the events posted; only
        // the list is discarded.
        if (callback != null) {
            callback.onSuccess(receivers);
        }
    }

    public void handleProgress(List<UserProfile> users, int progress) {
    }

    @Override
    public void onException(String code, String info) {
        Log.w("UserConverter", (new StringBuilder("get user profile error. ")).append(code).append(" ").append(info).toString());
        if (callback != null) {
            callback.onException(code, info);
        }
    }

}
