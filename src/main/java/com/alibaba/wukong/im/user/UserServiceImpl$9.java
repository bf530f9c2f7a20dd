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
 * {@link com.alibaba.wukong.im.user.UserServiceImpl#getUser(Callback, String)}
 */
class UserServiceImpl$9 extends RpcTask { final UserServiceImpl service; final String mobile; final Callback callback; UserServiceImpl$9(final UserServiceImpl service, final Callback taskCallback, final boolean needBeforeRpc, final boolean needAfterRpc, final Executor executor, final String mobile, final Callback callback) { super(taskCallback, needBeforeRpc, needAfterRpc, executor); this.service = service; this.mobile = mobile; this.callback = callback; } @Override public RpcTask.RpcResult onAfterRpc(final RpcTask.RpcResult rpcResult) { if (rpcResult.success && rpcResult.data != null) { if (2 == service.mUserCache.saveUser((UserProfile) rpcResult.data)) { final ArrayList<User> result = new ArrayList<>(); result.add((UserProfile) rpcResult.data); service.mEventPoster.post("com.alibaba.wukong.USER_ADD", result, "app"); }} return rpcResult; } @Override public void onExecuteRpc(final Object requestData, final Callback rpcCallback) { fetchUser((Void) requestData, rpcCallback); } public void fetchUser(final Void requestData, final Callback<UserProfile> rpcCallback) { final UserProfile user = service.mUserCache.getUserByMobile(mobile); if (user != null) { if (callback != null) { MainThread.runOnMainThread(new UserServiceImpl$9$1(this, user)); } return; } service.mUserRpc.getUserByMobile(mobile, rpcCallback); } }
