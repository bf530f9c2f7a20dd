/*
 * Completes fetchMembers when some profiles had to be fetched. Each returned profile becomes a
 * GroupMember whose role is looked up by open id in the map that fetchMembers built. Each member
 * is appended to the shared list that already holds the members built from cache hits. The
 * profiles are then saved, add and update events are posted, and the caller's callback receives
 * the full list. Errors are logged and passed on to the callback.
 */
package com.alibaba.wukong.im.user;

import android.util.Log;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Member;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.GroupMember;
import unnamed.UserProfile;

class UserConverter$3 implements Callback {
    final    UserConverter         converter   ;
    /**
     * Maps open id to role value, filled only for ids that were fetched.
     */
    final    Map                   roleMap     ;
    /**
     * Already holds the cached members; fetched members are appended after them in reply order.
     */
    final    List                  members     ;
    final    Callback              callback    ;

    UserConverter$3(UserConverter converter, Map roleMap, List members, Callback callback) {
        this.converter = converter;
        this.roleMap = roleMap;
        this.members = members;
        this.callback = callback;
    }

    @Override
    public void onProgress(Object data, int progress) {

        handleProgress((List)data, progress);
    }

    @Override
    public void onSuccess(Object data) {
        handleMembersLoaded((List)data);
    }

    public void handleMembersLoaded(List<UserProfile> users) {
        ArrayList<UserProfile> added = new ArrayList<UserProfile>();
        ArrayList<UserProfile> updated = new ArrayList<UserProfile>();
        for (UserProfile user : users) {
            GroupMember member = new GroupMember();
            member.user = user;
            // For example, if fetchMembers stored role 2 under id 100, the profile with open id
            // 100 gets RoleType.fromValue(2).
            member.roleType = Member.RoleType.fromValue(
                    (Integer) roleMap.get(user.openId()));
            members.add(member);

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

        // This runs only after saving and posting, so the cache already holds these profiles when
        // the caller gets the list.
        if (callback != null) {
            callback.onSuccess(members);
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
