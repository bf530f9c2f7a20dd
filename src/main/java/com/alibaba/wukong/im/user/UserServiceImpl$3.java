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
 * {@link com.alibaba.wukong.im.user.UserServiceImpl#updateExtension(Callback, Map)}
 */
class UserServiceImpl$3 extends RpcTask { final UserServiceImpl service; final Map extensions; final Callback callback; UserServiceImpl$3(final UserServiceImpl service, final Callback taskCallback, final boolean needBeforeRpc, final boolean needAfterRpc, final Executor executor, final Map extensions, final Callback callback) { super(taskCallback, needBeforeRpc, needAfterRpc, executor); this.service = service; this.extensions = extensions; this.callback = callback; } @Override public RpcTask.RpcResult onAfterRpc(final RpcTask.RpcResult rpcResult) { if (rpcResult.success && 1 == service.mUserCache.updateExtras(service.mIMContext.getOpenId(), extensions)) { final ArrayList<User> users = new ArrayList<>(); users.add(service.mUserCache.getUserByOpenId(service.mIMContext.getOpenId())); service.mEventPoster.post("com.alibaba.wukong.USER_UPDATED", users, "app"); } return rpcResult; } @Override public void onExecuteRpc(final Object requestData, final Callback rpcCallback) { updateExtensions((Void) requestData, rpcCallback); } public void updateExtensions(final Void requestData, final Callback<Void> rpcCallback) { final Map<String, String> extension = new HashMap<>(); final UserProfile user = service.mUserCache.getUserByOpenId(service.mIMContext.getOpenId()); if (user != null && user.extensions != null) { extension.putAll(user.extensions); } /* the new entries win over the stored ones */ extension.putAll(extensions); final ProfileModel profileModel = new ProfileModel(); profileModel.openId = service.mIMContext.getOpenId(); profileModel.extension = Utils.toJson(extension); if (profileModel.extension.length() > 4098) { callback.onException("101002", "PARAMETER_ERR:  extension out of size!"); } else { service.mUserRpc.updateProfile(profileModel, rpcCallback); } } }
