/*
 * Keeps cached user profiles in step with version tags that arrive from push messages. updateUser
 * and updateUsers compare each tag with the cached profile's version. When
 * IMConstants.USER_AVAILABLE is set, they fetch newer profiles through the RPC client and leave
 * saving and event posting to the callbacks UserUpdater$1 and UserUpdater$2. Otherwise they store
 * a placeholder profile holding only the id and the tag, and post the add or update event
 * themselves.
 */
package com.alibaba.wukong.im.push.handler;

import com.alibaba.wukong.idl.im.models.OpenIdExModel;
import com.alibaba.wukong.im.IMConstants;
import com.alibaba.wukong.im.user.UserCache;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import unnamed.EventPoster;
import unnamed.UserProfile;
import unnamed.UserClient;

@Singleton
public class UserUpdater {

  @Inject
  UserClient mUserRpc;

  @Inject
  protected EventPoster mEventPoster;

  @Inject
  protected UserCache mUserCache;

  // open ids whose profiles are currently being fetched
  List<Long> pendingUserIds = new ArrayList<>(32);

  synchronized public void updateUser(long openId, long tag) {
    // An id of 0 counts as absent and is ignored.
    if (openId == 0) return;
    UserProfile userProfile = mUserCache.getUserByOpenId(openId);
    if (IMConstants.USER_AVAILABLE) {
      // A refresh happens only when nothing is cached or the tag is strictly newer. For example,
      // cached version 5 with tag 5 does nothing, while tag 6 triggers a fetch.
      if (userProfile == null || tag > userProfile.version()) {
        if (!pendingUserIds.contains(openId)) {
          pendingUserIds.add(openId);
          // The whole pending list is passed, so ids still waiting on an earlier reply are
          // requested again together with the new one.
          mUserRpc.getUsersByOpenIds(pendingUserIds, new UserUpdater$1(this));
        }

      }
    } else {

      List<UserProfile> added = new ArrayList<>();
      List<UserProfile> updated = new ArrayList<>();
      if (userProfile == null) {
        userProfile = new UserProfile();
        userProfile.openId = openId;
        userProfile.version = tag;
        // The event is posted only when saveUser returns a positive result.
        if (mUserCache.saveUser(userProfile) > 0) {
          added.add(userProfile);
          mEventPoster.post("com.alibaba.wukong.USER_ADD", added, "push");
        }
      } else {
        if (tag > userProfile.version()) {
          userProfile.version = tag;
          if (mUserCache.saveUser(userProfile) > 0) {
            updated.add(userProfile);
            mEventPoster.post("com.alibaba.wukong.USER_UPDATED", updated, "push");
          }
        }
      }

    }
  }

  synchronized public void updateUsers(List<OpenIdExModel> openIdList) {
    // Null or empty input returns before any cache access.
    if (openIdList == null || openIdList.isEmpty()) return;

    if (IMConstants.USER_AVAILABLE) {
      List<Long> pending = new ArrayList<>();
      for (OpenIdExModel openIdExModel : openIdList) {
        // Ids that are null or 0 are skipped in both branches.
        if (openIdExModel.openId == null || openIdExModel.openId == 0) continue;
        UserProfile userProfile = mUserCache.getUserByOpenId(openIdExModel.openId);
        // Same rule as updateUser: tag 3 against cached version 3 is skipped, and tag 4 is
        // fetched.
        if (userProfile != null && openIdExModel.tag <= userProfile.version()) continue;
        pending.add(openIdExModel.openId);
      }

      if (!pending.isEmpty()) {
        mUserRpc.getUsersByOpenIds(pending, new UserUpdater$2(this));
      }
    } else {
      List<UserProfile> added = new ArrayList<>();
      List<UserProfile> updated = new ArrayList<>();
      for (OpenIdExModel openIdExModel : openIdList) {
        if (openIdExModel.openId == null || openIdExModel.openId == 0) continue;
        UserProfile userProfile = mUserCache.getUserByOpenId(openIdExModel.openId);
        if (userProfile == null) {
          userProfile = new UserProfile();
          userProfile.openId = openIdExModel.openId;
          userProfile.version = openIdExModel.tag;
          if (mUserCache.saveUser(userProfile) > 0) {
            added.add(userProfile);
          }
        } else {
          if (openIdExModel.tag > userProfile.version()) {
            userProfile.version = openIdExModel.tag;
            if (mUserCache.saveUser(userProfile) > 0) {
              updated.add(userProfile);
            }
          }
        }
      }
      // Unlike updateUser and the callbacks, this branch posts both events even when their lists
      // are empty.
      mEventPoster.post("com.alibaba.wukong.USER_ADD", added, "push");
      mEventPoster.post("com.alibaba.wukong.USER_UPDATED", updated, "push");
    }
  }

}
