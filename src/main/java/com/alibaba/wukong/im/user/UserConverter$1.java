/*
 * Handles the reply to refreshUser's profile request. It removes each returned id from the
 * converter's pending list and splits the profiles into new and known by checking the cache before
 * saving. It then saves them all and posts add or update events. Progress reports are ignored and
 * errors are only logged.
 */
package com.alibaba.wukong.im.user;

import android.util.Log;

import com.alibaba.wukong.Callback;

import java.util.ArrayList;
import java.util.List;

import unnamed.UserProfile;

class UserConverter$1 implements Callback {
    final    UserConverter         converter   ;

    UserConverter$1(UserConverter converter) {
        this.converter = converter;
    }

    @Override
    public void onProgress(Object data, int progress) {
        handleProgress((List)data, progress);
    }

    @Override
    public void onSuccess(Object data) {
        handleUsersLoaded((List)data);
    }

    public void handleUsersLoaded(List<UserProfile> users) {
        ArrayList<UserProfile> added = new ArrayList<UserProfile>();
        ArrayList<UserProfile> updated = new ArrayList<UserProfile>();
        // The lookup must come before saveUsers below, or every user would already be cached and
        // would count as updated.
        for (UserProfile user : users) {
            UserProfile existUser = converter.mUserCache.getUserByOpenId(user.openId());
            // Long.valueOf makes this call remove(Object), which drops the matching id;
            // remove(int) would instead treat the value as an index.
            converter.pendingOpenIds.remove(Long.valueOf(user.openId()));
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
        // Drop stale pending ids once the list grows too long
        if (converter.pendingOpenIds.size() > 32) {
            // With 33 ids still pending after this reply, the list is emptied, and refreshUser may
            // then request any of them again.
            converter.pendingOpenIds.clear();
        }
    }

    public void handleProgress(List<UserProfile> users, int progress) {
    }

    @Override
    public void onException(String code, String info) {
        Log.e("UserConverter", (new StringBuilder("get user profile error. ")).append(code).append(" ").append(info).toString());
    }

}
