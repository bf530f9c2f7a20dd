/*
 * Implements the public user API. Every method follows the same steps. It checks its arguments
 * and, on bad input, posts a "101002" PARAMETER_ERR to the callback on the main thread. It then
 * checks login with IdGenerator.checkLogin. Finally it starts an RpcTask subclass on the executor
 * from mIMContext. Lookups read mUserCache first and ask mUserRpc only for what is missing.
 * Updates send a ProfileModel for the current openId, and once the call succeeds they write the
 * change to the cache and post a USER_UPDATED or USER_ADD event through mEventPoster.
 */
package com.alibaba.wukong.im.user;

import android.text.TextUtils;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.User;
import com.alibaba.wukong.im.UserService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import unnamed.EventPoster;
import unnamed.AccountManager;
import unnamed.IdGenerator;
import unnamed.MainThread;
import unnamed.UserClient;

public class UserServiceImpl implements UserService {
    /**
     * These fields are set by the inject adapter after construction, so they are null until
     * injection has run.
     */
    @Inject protected AccountManager mIMContext;
    @Inject protected UserCache mUserCache;
    @Inject protected EventPoster mEventPoster;
    @Inject protected UserClient mUserRpc;

    @Override
    public void getUser(Callback<User> callback, Long openId) {
        // Zero and negative ids are rejected along with null.
        if (openId == null || openId <= 0) {
            if (callback != null)
                MainThread.runOnMainThread(new UserServiceImpl$4(this, callback));
            return;
        }
        if (!IdGenerator.checkLogin(callback, mIMContext))
            return;
        // The task skips the before-RPC step. fetchUser returns a cached user on the main thread
        // and makes no RPC. A fetched user is posted as USER_ADD only when saveUser returns 2.
        new UserServiceImpl$5(this, callback, false, true, mIMContext.getExecutor(), openId, callback).start();
    }

    @Override
    public void getUser(Callback<User> callback, String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            if (callback != null)
                MainThread.runOnMainThread(new UserServiceImpl$8(this, callback));
            return;
        }
        if (!IdGenerator.checkLogin(callback, mIMContext))
            return;
        new UserServiceImpl$9(this, callback, false, true, mIMContext.getExecutor(), mobile, callback).start();
    }

    @Override
    public void listUsers(Callback<List<User>> callback, List<Long> openIds) {
        if (openIds == null || openIds.isEmpty()) {
            if (callback != null)
                MainThread.runOnMainThread(new UserServiceImpl$6(this, callback));
            return;
        }
        if (!IdGenerator.checkLogin(callback, mIMContext))
            return;
        // The list is copied because the task removes ids that were found in the cache, and the
        // caller's list must not change. Example: with ids [1,2,3] and 1 and 3 cached, only [2] is
        // fetched. The result is then [user2, user1, user3]. If the RPC fails, the cached users
        // alone are returned as a success.
        final List<Long> needRemoteOpenIds = new ArrayList<>(openIds);
        final List<User> cachedUsers = new ArrayList<>();
        // The wrapped callback receives the task's result. The raw callback is used by postSuccess
        // when the cache already holds every requested id.
        new UserServiceImpl$7(this, new MainThread.CallbackWrapper<>(callback), true, true,
                mIMContext.getExecutor(), needRemoteOpenIds, callback, cachedUsers).start();
    }

    @Override
    public void listUsers(Callback<List<User>> callback, List<String> mobiles, boolean refresh) {
        if (mobiles == null || mobiles.isEmpty()) {
            if (callback != null)
                MainThread.runOnMainThread(new UserServiceImpl$10(this, callback));
            return;
        }
        if (!IdGenerator.checkLogin(callback, mIMContext))
            return;
        final List<String> needRemoteMobiles = new ArrayList<>(mobiles);
        final List<User> cachedUsers = new ArrayList<>();
        // Works the same as the openId version, but removes mobiles instead. refresh is passed on
        // to the RPC.
        new UserServiceImpl$11(this, new MainThread.CallbackWrapper<>(callback), true, true,
                mIMContext.getExecutor(), needRemoteMobiles, callback, cachedUsers,
                refresh).start();
    }

    /**
     * With a null callback, nothing is posted.
     */
    final void postSuccess(final List<User> result, Callback<List<User>> callback) {
        if (callback != null)
            MainThread.runOnMainThread(new UserServiceImpl$1(this, callback, result));
    }

    @Override
    public void updateAvatar(Callback<Void> callback, final String avatar) {
        if (TextUtils.isEmpty(avatar)) {
            if (callback != null) {
                MainThread.runOnMainThread(new UserServiceImpl$12(this, callback));
            }
            return;
        }

        if (!IdGenerator.checkLogin(callback, mIMContext))
            return;

        // The cache is updated and USER_UPDATED is posted only when the RPC succeeds, the current
        // user is cached, and exactly one row changes.
        new UserServiceImpl$13(this, callback, false, true, mIMContext.getExecutor(), avatar).start();
    }

    @Override
    public void updateNickname(Callback<Void> callback, final String nickname) {
        if (TextUtils.isEmpty(nickname)) {
            if (callback != null) {
                MainThread.runOnMainThread(new UserServiceImpl$14(this, callback));
            }
            return;
        }

        if (!IdGenerator.checkLogin(callback, mIMContext))
            return;
        // After a successful RPC, AuthService also receives the nickname, even when no cached user
        // exists.
        new UserServiceImpl$15(this, callback, false, true, mIMContext.getExecutor(), nickname).start();
    }

    @Override
    public void updateRemark(Callback<Void> callback, final String remark) {
        if (TextUtils.isEmpty(remark)) {
            if (callback != null) {
                MainThread.runOnMainThread(new UserServiceImpl$16(this, callback));
            }
            return;
        }

        if (!IdGenerator.checkLogin(callback, mIMContext))
            return;
        new UserServiceImpl$17(this, callback, false, true, mIMContext.getExecutor(), remark).start();
    }

    @Override
    public void updateExtension(Callback<Void> callback, final String key,  final String value) {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            if (callback != null) {
                MainThread.runOnMainThread(new UserServiceImpl$18(this, callback));
            }
            return;
        }

        if (!IdGenerator.checkLogin(callback, mIMContext))
            return;
        // The new value is merged over the stored extensions. If the JSON is longer than 4098
        // characters, callback is given PARAMETER_ERR directly and no RPC is made.
        new UserServiceImpl$19(this, callback, false, true, mIMContext.getExecutor(), key, value,
                callback).start();
    }

    @Override
    public void updateExtension(Callback<Void> callback, final Map<String, String> extensions) {
        if (extensions == null || extensions.isEmpty()) {
            if (callback != null) {
                MainThread.runOnMainThread(new UserServiceImpl$2(this, callback));
            }
            return;
        }

        if (!IdGenerator.checkLogin(callback, mIMContext))
            return;
        // Works like the single-key version, but all entries overwrite the stored keys at once.
        new UserServiceImpl$3(this, callback, false, true, mIMContext.getExecutor(), extensions,
                callback).start();
    }
}
