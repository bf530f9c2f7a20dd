/*
 * Handles the reply to refreshUsers' batch request. Profiles are split into new and known by a
 * cache lookup made before saving, all of them are saved, and one add event and one update event
 * are posted for whichever groups are non-empty. Unlike UserConverter$1, it touches no pending
 * list. Progress is ignored and errors are only logged.
 */
package com.alibaba.wukong.im.user;

import android.util.Log;

import com.alibaba.wukong.Callback;

import java.util.ArrayList;
import java.util.List;

import unnamed.UserProfile;

class UserConverter$2 implements Callback {
    final    UserConverter         converter   ;

    UserConverter$2(UserConverter converter) {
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
        for (UserProfile user : users) {
            // This check runs before saveUsers, so a user counts as added only if the cache lacked
            // it when the reply arrived.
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
    }

    public void handleProgress(List<UserProfile> users, int progress) {
    }

    @Override
    public void onException(String code, String info) {
        Log.e("UserUpdater", (new StringBuilder("get user profile error. ")).append(code).append(" ").append(info).toString());
    }

}
