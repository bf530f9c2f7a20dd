package com.alibaba.wukong.im.user;

import com.alibaba.wukong.Callback;

/**
 * <p>
 * {@link com.alibaba.wukong.im.user.UserServiceImpl#updateExtension(Callback, String, String)}
 */
class UserServiceImpl$18 implements Runnable { final UserServiceImpl service; final Callback callback; UserServiceImpl$18(final UserServiceImpl service, final Callback callback) { this.service = service; this.callback = callback; } @Override public void run() { callback.onException("101002", "PARAMETER_ERR:  invalid param!"); } }
