/*
 * Keeps the user-profile cache in step with the open ids and versions (tags) that models report.
 * It also turns member, unread and read-status models into Member, UnreadMember and
 * MessageReceiver objects. Each instance method branches on IMConstants.USER_AVAILABLE. When the
 * flag is false, the method works only from the models: it records or bumps cached profiles
 * holding just id and version, and answers synchronously. When the flag is true, missing or stale
 * profiles are fetched through the injected UserClient, and callbacks UserConverter$1 to $5 finish
 * the work by saving the profiles and posting USER_ADD and USER_UPDATED events. The injected
 * fields must be set before any instance method runs.
 */
package com.alibaba.wukong.im.user;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.im.models.MemberMessageStatusModel;
import com.alibaba.wukong.idl.im.models.MemberRoleModel;
import com.alibaba.wukong.idl.im.models.OpenIdExModel;
import com.alibaba.wukong.idl.im.models.UnReadMemberModel;
import com.alibaba.wukong.im.IMConstants;
import com.alibaba.wukong.im.Member;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.MessageReceiver;
import com.alibaba.wukong.im.UnreadMember;
import com.alibaba.wukong.im.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import unnamed.EventPoster;
import unnamed.GroupMember;
import unnamed.MessageReadReceipt;
import unnamed.UnreadMessageReceipt;
import unnamed.UserClient;
import unnamed.UserProfile;

public class UserConverter {

    // Open ids whose profiles are being fetched by refreshUser
    List<Long> pendingOpenIds = new ArrayList<Long>(32);

    /**
     * Set by UserConverter$$InjectAdapter through field injection; it is null on an instance
     * created with plain new.
     */
    @Inject
    UserClient mUserRpc;

    @Inject
    protected UserCache mUserCache;

    @Inject
    protected EventPoster mEventPoster;

    /**
     * Only a version increase counts as a change. With version 3 cached, tag 5 leads to a save or
     * a fetch, while tag 3 or 2 does nothing. An id of 0 is ignored. Because the method is
     * synchronized, two refreshUser calls cannot both pass the pending check and add the same id.
     */
    public synchronized void refreshUser(long openId, long tag) {
        if (openId == 0) {
            return;
        }

        UserProfile user = mUserCache.getUserByOpenId(openId);
        // Without the user service, only id and version are recorded, and an event is posted only
        // when saveUser returns a value above zero.
        if (!IMConstants.USER_AVAILABLE) {
            List<UserProfile> users = new ArrayList<UserProfile>();
            if (user == null) {
                UserProfile newUser = new UserProfile();
                newUser.openId = openId;
                newUser.version = tag;
                if (mUserCache.saveUser(newUser) > 0) {
                    users.add(newUser);
                    mEventPoster.post("com.alibaba.wukong.USER_ADD", users, "app");
                }
            } else {
                if (tag > user.version()) {
                    user.version = tag;
                    if (mUserCache.saveUser(user) > 0) {
                        users.add(user);
                        mEventPoster.post("com.alibaba.wukong.USER_UPDATED", users, "app");
                    }
                }
            }
            return;
        }
        // Runs only when the user service is available. An id
        // already pending is not requested again until UserConverter$1 removes it.
        if (user == null || tag > user.version()) {
            if (!(pendingOpenIds.contains(openId))) {
                pendingOpenIds.add(openId);

                // The whole pending list is sent, not just openId, so one request can cover ids
                // still waiting on earlier replies. UserConverter$1 removes each id as its profile
                // arrives.
                mUserRpc.getUsersByOpenIds(pendingOpenIds, new UserConverter$1(this));
            }
        }
    }

    /**
     * Batch form of refreshUser driven by OpenIdExModel entries. A null or empty list does
     * nothing, and entries with a null or zero open id are skipped.
     */
    public void refreshUsers(List<OpenIdExModel> users) {
        if (users == null || users.isEmpty()) {
            return;
        }

        if (!IMConstants.USER_AVAILABLE) {
            List<UserProfile> addUsers = new ArrayList<UserProfile>();
            List<UserProfile> updateUsers = new ArrayList<UserProfile>();
            for (OpenIdExModel user : users) {
                if (user.openId == null || user.openId == 0) {
                    continue;
                }
                UserProfile userProfile = mUserCache.getUserByOpenId(user.openId);
                if (userProfile == null) {
                    userProfile = new UserProfile();
                    userProfile.openId = user.openId;
                    userProfile.version = user.tag;
                    if (mUserCache.saveUser(userProfile) > 0) {
                        addUsers.add(userProfile);
                    }
                } else {
                    // A tag that is not above the cached version is skipped; for example, tag 4
                    // against version 4.
                    if (user.tag <= userProfile.version()) {
                        continue;
                    }
                    userProfile.version = user.tag;
                    if (mUserCache.saveUser(userProfile) > 0) {
                        updateUsers.add(userProfile);
                    }
                }
            }
            // Both events are posted even when their lists are empty, whereas the online callbacks
            // skip empty groups.
            mEventPoster.post("com.alibaba.wukong.USER_ADD", addUsers, "app");
            mEventPoster.post("com.alibaba.wukong.USER_UPDATED", updateUsers, "app");
            return;
        }

        // Ids with no cached profile or an older cached version are collected and fetched in a
        // single request.
        List<Long> fetchIds = new ArrayList<Long>();
        for (OpenIdExModel user : users) {
            if (user.openId == null || user.openId == 0) {
                continue;
            }
            UserProfile userProfile = mUserCache.getUserByOpenId(user.openId);
            if (userProfile != null) {
                if (user.tag <= userProfile.version()) {
                    continue;
                }
            }
            fetchIds.add(user.openId);
        }

        if (!fetchIds.isEmpty()) {
            mUserRpc.getUsersByOpenIds(fetchIds, new UserConverter$2(this));
        }
    }

    /**
     * Builds a GroupMember from the model alone, with no cache or network access, so the profile
     * holds only id and version. model.openIdEx must not be null, because it is read without a
     * check.
     */
    public static Member toMember(MemberRoleModel model) {
        if (model == null) {
            return null;
        }

        UserProfile user = new UserProfile();
        user.openId = Utils.longValue(model.openIdEx.openId);
        user.version = Utils.longValue(model.openIdEx.tag);

        GroupMember gm = new GroupMember();
        gm.user = user;
        gm.roleType = Member.RoleType.fromValue(model.role);

        return gm;
    }

    /**
     * Unlike toMember, a missing openIdEx is allowed and yields id and version 0. The open id is
     * also copied onto the receipt itself.
     */
    public static UnreadMember toUnreadMember(UnReadMemberModel model) {
        if (model == null) {
            return null;
        }

        UserProfile user = new UserProfile();
        user.openId = (model.openIdEx == null ? 0L : Utils.longValue(model.openIdEx.openId));
        user.version = (model.openIdEx == null ? 0L : Utils.longValue(model.openIdEx.tag));

        UnreadMessageReceipt receipt = new UnreadMessageReceipt();
        receipt.user = user;
        receipt.readStatus = Message.ReadStatus.fromValue(Utils.intValue(model.status));
        receipt.openId = (model.openIdEx == null ? 0L : Utils.longValue(model.openIdEx.openId));

        return receipt;
    }

    /**
     * With no models, the callback gets null, not an empty list. Online, cached profiles whose
     * version equals the model's tag become members at once, and the rest are fetched and finished
     * by UserConverter$3, so the callback may run before this method returns or later.
     */
    public void fetchMembers(final List<MemberRoleModel> memberModels, final Callback<List<Member>> callback) {
        if (memberModels == null || memberModels.size() == 0) {
            if (callback != null) {
                callback.onSuccess(null);
            }
            return;
        }

        if (!IMConstants.USER_AVAILABLE) {
            List<Member> members = new ArrayList<Member>();
            for (MemberRoleModel model : memberModels) {
                // Skips non-null models that have no openIdEx; a null model reaches toMember,
                // which returns null for it.
                if (model != null && model.openIdEx == null) {
                    continue;
                }
                Member member = toMember(model);
                members.add(member);
            }
            if (callback != null) {
                callback.onSuccess(members);
            }
            return;
        }

        final List<Member> members = new ArrayList<Member>();
        final List<Long> fetchIds = new ArrayList<Long>();
        final Map<Long, Object> roleMap = new HashMap<Long, Object>();
        for (MemberRoleModel model : memberModels) {
            if (model.openIdEx == null ||
                    model.openIdEx.openId == null ||
                    model.openIdEx.openId == 0) {
                continue;
            }

            UserProfile cacheUser = mUserCache
                    .getUserByOpenId(model.openIdEx.openId);
            // Any difference between tag and cached version, older or newer, forces a fetch,
            // unlike refreshUser's greater-than test. For example, cached version 7 with tag 6 is
            // fetched again.
            if (cacheUser == null ||
                    model.openIdEx.tag != cacheUser.version()) {
                fetchIds.add(model.openIdEx.openId);
                // The role is kept by id so UserConverter$3 can attach it to the fetched profile.
                roleMap.put(model.openIdEx.openId, model.role);
                continue;
            }

            GroupMember member = new GroupMember();
            member.user = cacheUser;
            member.roleType = Member.RoleType.fromValue(model.role);
            members.add(member);
        }

        // When every member came from the cache, no request is made and the callback runs before
        // this method returns.
        if (fetchIds.isEmpty()) {
            if (callback != null) {
                callback.onSuccess(members);
            }
            return;
        }

        mUserRpc.getUsersByOpenIds(fetchIds, new UserConverter$3(this, roleMap, members, callback));
    }

    /**
     * Same flow as fetchMembers, for unread members. Offline, every model is converted by
     * toUnreadMember. Online, cache hits become UnreadMessageReceipts at once and the rest are
     * completed by UserConverter$4.
     */
    public void fetchUnreadMembers(final List<UnReadMemberModel> memberModels, final Callback<List<UnreadMember>> callback) {
        if (memberModels == null || memberModels.size() == 0) {
            if (callback != null) {
                callback.onSuccess(null);
            }
            return;
        }

        if (!IMConstants.USER_AVAILABLE) {
            List<UnreadMember> unreadMembers = new ArrayList<UnreadMember>();
            for (UnReadMemberModel model : memberModels) {
                unreadMembers.add(toUnreadMember(model));
            }
            if (callback != null) {
                callback.onSuccess(unreadMembers);
            }
            return;
        }

        final List<UnreadMember> unreadMembers = new ArrayList<UnreadMember>();
        final List<Long> fetchIds = new ArrayList<Long>();
        final Map<Long, Object> memberStatusMap = new HashMap<Long, Object>();
        for (UnReadMemberModel model : memberModels) {
            if (model.openIdEx == null) {
                continue;
            }

            long openId = Utils.longValue(model.openIdEx.openId);
            if (openId == 0) {
                continue;
            }

            UserProfile cacheUser = mUserCache.getUserByOpenId(openId);
            if (cacheUser == null ||
                    Utils.longValue(model.openIdEx.tag) !=
                            cacheUser.version()) {
                fetchIds.add(openId);
                // Stored as an int so that UserConverter$4 can rebuild the status with
                // ReadStatus.fromValue.
                memberStatusMap.put(openId, Utils.intValue(model.status));
                continue;
            }

            UnreadMessageReceipt unreadMember = new UnreadMessageReceipt();
            unreadMember.user = cacheUser;
            unreadMember.readStatus = Message.ReadStatus.fromValue(Utils.intValue(model.status));
            unreadMembers.add(unreadMember);
        }

        if (fetchIds.isEmpty()) {
            if (callback != null) {
                callback.onSuccess(unreadMembers);
            }
            return;
        }

        mUserRpc.getUsersByOpenIds(fetchIds, new UserConverter$4(this, memberStatusMap, unreadMembers, callback));
    }

    /**
     * Returns null for a null model or a missing openIdEx. Otherwise it returns a
     * MessageReadReceipt carrying id, version and the status from toReadStatus.
     */
    public static MessageReceiver toMessageReceiver(MemberMessageStatusModel model) {
        if (model == null || model.openIdEx == null) {
            return null;
        }

        UserProfile user = new UserProfile();
        user.openId = Utils.longValue(model.openIdEx.openId);
        user.version = Utils.longValue(model.openIdEx.tag);

        MessageReadReceipt receivers = new MessageReadReceipt();
        receivers.user = user;
        receivers.readStatus = toReadStatus(model);
        return receivers;
    }

    /**
     * A status equal to READ's type value gives READ. Failing that, a reachStatus of 2 gives
     * UNREAD, and anything else, including a null model, gives UNDELIVERED. For example, a
     * non-READ status with reachStatus 1 yields UNDELIVERED, and READ wins even when reachStatus
     * is 2.
     */
    private static Message.ReadStatus toReadStatus(MemberMessageStatusModel model) {
        Message.ReadStatus status = Message.ReadStatus.UNDELIVERED;
        if (model == null) {
            return status;
        }

        int readStatus = Utils.intValue(model.status);
        int reachStatus = Utils.intValue(model.reachStatus);

        if (readStatus == Message.ReadStatus.READ.typeValue()) {
            status = Message.ReadStatus.READ;
        } else if (reachStatus == 2) {
            status = Message.ReadStatus.UNREAD;
        }
        return status;
    }

    /**
     * Same cache-or-fetch flow as fetchMembers, for read receipts. Offline, a null model or one
     * without openIdEx puts a null entry in the list, because toMessageReceiver returns null for
     * it.
     */
    public void fetchMessageReceivers(final List<MemberMessageStatusModel> models, final Callback<List<MessageReceiver>> callback) {
        if (models == null || models.size() == 0) {
            if (callback != null) {
                callback.onSuccess(null);
            }
            return;
        }

        if (!IMConstants.USER_AVAILABLE) {
            List<MessageReceiver> receivers = new ArrayList<MessageReceiver>();
            for (MemberMessageStatusModel model : models) {
                MessageReceiver receiver = toMessageReceiver(model);
                receivers.add(receiver);
            }

            if (callback != null) {
                callback.onSuccess(receivers);
            }
            return;
        }

        final List<MessageReceiver> receivers = new ArrayList<MessageReceiver>();
        final List<Long> fetchIds = new ArrayList<Long>();
        final Map<Long, Object> statusMap = new HashMap<Long, Object>();
        for (MemberMessageStatusModel model : models) {
            if (model.openIdEx == null) {
                continue;
            }

            long openId = Utils.longValue(model.openIdEx.openId);
            if (openId == 0) {
                continue;
            }

            UserProfile cacheUser = mUserCache.getUserByOpenId(openId);
            if (cacheUser == null ||
                    Utils.longValue(model.openIdEx.tag) != cacheUser.version()) {
                fetchIds.add(openId);
                // The status is reduced to its typeValue for the map, and UserConverter$5 rebuilds
                // it with fromValue.
                statusMap.put(openId, toReadStatus(model).typeValue());
                continue;
            }

            MessageReadReceipt receiver = new MessageReadReceipt();
            receiver.user = cacheUser;
            receiver.readStatus = toReadStatus(model);
            receivers.add(receiver);
        }

        if (fetchIds.isEmpty()) {
            if (callback != null) {
                callback.onSuccess(receivers);
            }
            return;
        }

        // Receivers built from cache hits come first in the final list; UserConverter$5 appends
        // the fetched ones in reply order.
        mUserRpc.getUsersByOpenIds(fetchIds, new UserConverter$5(this, statusMap, receivers, callback));
    }
}
