/*
 * Receives the result of a profile fetch started by UserUpdater.updateUser. onSuccess looks each
 * returned profile up in the updater's cache before saving, so the split into new and known
 * profiles reflects the cache as it was before the save. It then saves them all and posts at most
 * one add event and one update event. It also removes the handled ids from the updater's shared
 * pending list.
 */
package com.alibaba.wukong.im.push.handler;

import android.util.Log;

import com.alibaba.wukong.Callback;

import java.util.ArrayList;
import java.util.List;

import unnamed.UserProfile;

class UserUpdater$1 implements Callback {
  UserUpdater$1(UserUpdater updater) {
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
    // This lookup has to come before saveUsers below, because after saving every profile would
    // appear to be already known.
    UserProfile cur = updater.mUserCache.getUserByOpenId(userProfile.openId());
    // Removing each returned id lets a later updateUser call for the same id start a new fetch.
    updater.pendingUserIds.remove(userProfile.openId());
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

  // drop leftover ids once the pending list grows too large
  if ( updater.pendingUserIds.size() > 32)  updater.pendingUserIds.clear();
}

  public void onProgressUsers(List<UserProfile> data, int progress) {

}

  @Override
  public void onException(String code, String reason) {
    // Failures are only logged. Ids from the failed request stay in pendingUserIds, so updateUser
    // skips them until a later success clears the list once it holds more than 32 entries.
    Log.e(UserUpdater.class.getSimpleName(), "get user profile error" + ".code is " + code + " and reson is " + reason);
  }

}
