package com.alibaba.wukong.im.user;

import com.alibaba.wukong.Callback;

/**
 * <p>
 * {@link com.alibaba.wukong.im.user.UserServiceImpl#listUsers(Callback, List)}
 */
class UserServiceImpl$6 implements Runnable { final UserServiceImpl service; final Callback callback; UserServiceImpl$6(final UserServiceImpl service, final Callback callback) { this.service = service; this.callback = callback; } @Override public void run() { callback.onException("101002", "PARAMETER_ERR:  openIds is null or empty!"); } }
