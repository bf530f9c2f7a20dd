package com.alibaba.wukong.im.user;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.user.models.ProfileModel;
import com.alibaba.wukong.im.User;

import java.util.ArrayList;
import java.util.concurrent.Executor;

import unnamed.RpcTask;
import unnamed.UserProfile;

/**
 * <p>
 * {@link com.alibaba.wukong.im.user.UserServiceImpl#updateAvatar(Callback, String)}
 */
class UserServiceImpl$13 extends RpcTask { final UserServiceImpl service; final String avatar; UserServiceImpl$13(final UserServiceImpl service, final Callback taskCallback, final boolean needBeforeRpc, final boolean needAfterRpc, final Executor executor, final String avatar) { super(taskCallback, needBeforeRpc, needAfterRpc, executor); this.service = service; this.avatar = avatar; } @Override public RpcTask.RpcResult onAfterRpc(final RpcTask.RpcResult rpcResult) { if (rpcResult.success) { final UserProfile user = service.mUserCache.getUserByOpenId(service.mIMContext.getOpenId()); if (user != null) { if (1 == service.mUserCache.updateAvatar(user.openId(), avatar)) { final ArrayList<User> users = new ArrayList<>(); users.add(service.mUserCache.getUserByOpenId(user.openId())); service.mEventPoster.post("com.alibaba.wukong.USER_UPDATED", users, "app"); }}} return rpcResult; } @Override public void onExecuteRpc(final Object requestData, final Callback rpcCallback) { updateProfile((Void) requestData, rpcCallback); } public void updateProfile(final Void requestData, final Callback<Void> rpcCallback) { final ProfileModel result = new ProfileModel(); result.openId = service.mIMContext.getOpenId(); result.avatar = avatar; service.mUserRpc.updateProfile(result, rpcCallback); } }
