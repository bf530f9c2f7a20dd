package com.alibaba.wukong.im.user;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.User;

import java.util.ArrayList;
import java.util.concurrent.Executor;

import unnamed.MainThread;
import unnamed.RpcTask;
import unnamed.UserProfile;

/**
 * <p>
 * {@link com.alibaba.wukong.im.user.UserServiceImpl#getUser(Callback, Long)}
 */
class UserServiceImpl$5 extends RpcTask { final UserServiceImpl service; final Long openId; final Callback callback; UserServiceImpl$5(final UserServiceImpl service, final Callback taskCallback, final boolean needBeforeRpc, final boolean needAfterRpc, final Executor executor, final Long openId, final Callback callback) { super(taskCallback, needBeforeRpc, needAfterRpc, executor); this.service = service; this.openId = openId; this.callback = callback; } @Override public RpcTask.RpcResult onAfterRpc(final RpcTask.RpcResult rpcResult) { if (rpcResult.success && rpcResult.data != null) { if (2 == service.mUserCache.saveUser((UserProfile) rpcResult.data)) { final ArrayList<User> result = new ArrayList<>(); result.add((UserProfile) rpcResult.data); service.mEventPoster.post("com.alibaba.wukong.USER_ADD", result, "app"); }} return rpcResult; } @Override public void onExecuteRpc(final Object requestData, final Callback rpcCallback) { fetchUser((Void) requestData, rpcCallback); } public void fetchUser(final Void requestData, final Callback<UserProfile> rpcCallback) { final UserProfile user = service.mUserCache.getUserByOpenId(openId.longValue()); if (user != null) { if (callback != null) { MainThread.runOnMainThread(new UserServiceImpl$5$1(this, user)); } return; } service.mUserRpc.getUserByOpenId(openId, rpcCallback); } }
