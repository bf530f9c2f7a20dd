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
 * {@link com.alibaba.wukong.im.user.UserServiceImpl#listUsers(Callback, List, boolean)}
 */
class UserServiceImpl$11 extends RpcTask { final UserServiceImpl service; final List mobiles; final Callback callback; final List cachedUsers; final boolean refresh; UserServiceImpl$11(final UserServiceImpl service, final Callback taskCallback, final boolean needBeforeRpc, final boolean needAfterRpc, final Executor executor, final List mobiles, final Callback callback, final List cachedUsers, final boolean refresh) { super(taskCallback, needBeforeRpc, needAfterRpc, executor); this.service = service; this.mobiles = mobiles; this.callback = callback; this.cachedUsers = cachedUsers; this.refresh = refresh; } @Override public Object onBeforeRpc() { return loadCachedByMobiles(); } @Override public void onExecuteRpc(final Object args, final Callback rpcCallback) { onFetched((List<UserProfile>) args, rpcCallback); } @Override public RpcTask.RpcResult onAfterRpc(final RpcTask.RpcResult rpcResult) { if (rpcResult.success) { final ArrayList<User> users = service.mUserCache.saveUsers((List) rpcResult.data); if (users != null) { service.mEventPoster.post("com.alibaba.wukong.USER_ADD", users, "app"); } ((List) rpcResult.data).addAll(cachedUsers); } else { if (!cachedUsers.isEmpty()) { rpcResult.success = true; rpcResult.data = cachedUsers; }} return rpcResult; } public List<UserProfile> loadCachedByMobiles() { return service.mUserCache.getUsersByMobiles(mobiles); } public void onFetched(final List<UserProfile> pojos, final Callback<List<UserProfile>> rpcCallback) { if (pojos != null && pojos.size() == mobiles.size()) { final ArrayList<User> result = new ArrayList<>(); result.addAll(pojos); service.postSuccess(result, callback); } else { if (pojos != null) { cachedUsers.addAll(pojos); for (final User user : pojos) { mobiles.remove((String) user.mobile()); } } service.mUserRpc.getUsersByMobiles(mobiles, refresh, rpcCallback); } } }
