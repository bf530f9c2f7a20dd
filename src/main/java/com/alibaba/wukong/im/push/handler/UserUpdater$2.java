/*
 * Receives the result of the batch fetch started by UserUpdater.updateUsers. It marks each
 * returned profile as added or updated by checking the cache before saveUsers runs, then saves the
 * whole list. It posts USER_ADD and USER_UPDATED only when the matching list is non-empty. It does
 * not touch the updater's pending id list, because updateUsers builds its own local list.
 */
package com.alibaba.wukong.im.push.handler;

import android.util.Log;

import com.alibaba.wukong.Callback;

import java.util.ArrayList;
import java.util.List;

import unnamed.UserProfile;

class UserUpdater$2 implements Callback {
  UserUpdater$2(UserUpdater updater) {
    this.updater = updater;
  }
  final UserUpdater updater;
  
  @Override
  public void onProgress(Object data, int progress) {
      onProgressUsers((List<UserProfile>) data, progress);
  }
  @Override
  public void onSuccess(Object data) {
      onSuccessUsers((List<UserProfile>) data);
  }
  
  public void onSuccessUsers(List<UserProfile> data) {
          List<UserProfile> added = new ArrayList<>();
          List<UserProfile> updated = new ArrayList<>();

          for (UserProfile userProfile : data) {
            // This must run before the save below, otherwise every profile would be classed as
            // updated.
            UserProfile cur = updater.mUserCache.getUserByOpenId(userProfile.openId());
            if (cur == null) {
              added.add(userProfile);
            } else {
              updated.add(userProfile);
            }
          }
          updater.mUserCache.saveUsers(data);
          if (!added.isEmpty())
            updater.mEventPoster.post("com.alibaba.wukong.USER_ADD", added, "push");
          if (!updated.isEmpty())
            updater.mEventPoster.post("com.alibaba.wukong.USER_UPDATED", updated, "push");
        }

  public void onProgressUsers(List<UserProfile> data, int progress) {

}

  @Override
  public void onException(String code, String reason) {
    // On error the failure is logged and nothing is saved or posted.
    Log.e(UserUpdater.class.getSimpleName(), "get user profile error" + ".code is " + code + " and reson is " + reason);
  }
}
