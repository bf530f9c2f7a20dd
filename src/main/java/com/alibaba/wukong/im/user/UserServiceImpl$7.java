package com.alibaba.wukong.im.user;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.User;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import unnamed.RpcTask;
import unnamed.UserProfile;

/**
 * <p>
 * {@link com.alibaba.wukong.im.user.UserServiceImpl#listUsers(Callback, List)}
 */
class UserServiceImpl$7 extends RpcTask { final UserServiceImpl service; final List openIds; final Callback callback; final List cachedUsers; UserServiceImpl$7(final UserServiceImpl service, final Callback taskCallback, final boolean needBeforeRpc, final boolean needAfterRpc, final Executor executor, final List openIds, final Callback callback, final List cachedUsers) { super(taskCallback, needBeforeRpc, needAfterRpc, executor); this.service = service; this.openIds = openIds; this.callback = callback; this.cachedUsers = cachedUsers; } @Override public Object onBeforeRpc() { return loadCachedByOpenIds(); } @Override public RpcTask.RpcResult onAfterRpc(final RpcTask.RpcResult rpcResult) { if (rpcResult.success) { final ArrayList<User> users = service.mUserCache.saveUsers((List) rpcResult.data); if (users != null) { service.mEventPoster.post("com.alibaba.wukong.USER_ADD", users, "app"); } ((List) rpcResult.data).addAll(cachedUsers); } else { if (!cachedUsers.isEmpty()) { rpcResult.success = true; rpcResult.data = cachedUsers; }} return rpcResult; } @Override public void onExecuteRpc(final Object args, final Callback rpcCallback) { onFetched((List<UserProfile>) args, rpcCallback); } public List<UserProfile> loadCachedByOpenIds() { return service.mUserCache.getUsersByOpenIds(openIds); } public void onFetched(final List<UserProfile> pojos, final Callback<List<UserProfile>> rpcCallback) { if (pojos != null && pojos.size() == openIds.size()) { final ArrayList<User> result = new ArrayList<>(); result.addAll(pojos); service.postSuccess(result, callback); } else { if (pojos != null) { cachedUsers.addAll(pojos); for (final User user : pojos) { openIds.remove((Long) user.openId()); } } service.mUserRpc.getUsersByOpenIds(openIds, rpcCallback); } } }
