package com.alibaba.wukong.im.user;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.idl.user.models.ProfileModel;
import com.alibaba.wukong.im.User;
import com.alibaba.wukong.im.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import unnamed.RpcTask;
import unnamed.UserProfile;

/**
 * <p>
 * {@link com.alibaba.wukong.im.user.UserServiceImpl#updateExtension(Callback, String, String)}
 */
class UserServiceImpl$19 extends RpcTask { final UserServiceImpl service; final String key; final String value; final Callback callback; UserServiceImpl$19(final UserServiceImpl service, final Callback taskCallback, final boolean needBeforeRpc, final boolean needAfterRpc, final Executor executor, final String key, final String value, final Callback callback) { super(taskCallback, needBeforeRpc, needAfterRpc, executor); this.service = service; this.key = key; this.value = value; this.callback = callback; } @Override public RpcTask.RpcResult onAfterRpc(final RpcTask.RpcResult rpcResult) { if (rpcResult.success && 1 == service.mUserCache.updateExtra(service.mIMContext.getOpenId(), key, value)) { final ArrayList<User> users = new ArrayList<>(); users.add(service.mUserCache.getUserByOpenId(service.mIMContext.getOpenId())); service.mEventPoster.post("com.alibaba.wukong.USER_UPDATED", users, "app"); } return rpcResult; } @Override public void onExecuteRpc(final Object requestData, final Callback rpcCallback) { updateProfileExtension((Void) requestData, rpcCallback); } public void updateProfileExtension(final Void requestData, final Callback<Void> rpcCallback) { final Map<String, String> extension = new HashMap<>(); final UserProfile user = service.mUserCache.getUserByOpenId(service.mIMContext.getOpenId()); if (user != null && user.extensions != null) { extension.putAll(user.extensions); } /* the new entry wins over the stored one */ extension.put(key, value); final ProfileModel profileModel = new ProfileModel(); profileModel.openId = service.mIMContext.getOpenId(); profileModel.extension = Utils.toJson(extension); if (profileModel.extension.length() > 4098) { callback.onException("101002", "PARAMETER_ERR:  extension out of size!"); } else { service.mUserRpc.updateProfile(profileModel, rpcCallback); } } }
