package com.alibaba.wukong.im.user;

import com.alibaba.wukong.Callback;

/**
 * <p>
 * {@link com.alibaba.wukong.im.user.UserServiceImpl#listUsers(Callback, List, boolean)}
 */
class UserServiceImpl$10 implements Runnable { final UserServiceImpl service; final Callback callback; UserServiceImpl$10(final UserServiceImpl service, final Callback callback) { this.service = service; this.callback = callback; } @Override public void run() { callback.onException("101002", "PARAMETER_ERR:  mobiles is null or empty!"); } }
