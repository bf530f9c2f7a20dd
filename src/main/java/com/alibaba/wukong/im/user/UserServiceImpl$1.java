package com.alibaba.wukong.im.user;

import com.alibaba.wukong.Callback;

import java.util.List;

/**
 * <p>
 * {@link com.alibaba.wukong.im.user.UserServiceImpl}
 */
class UserServiceImpl$1 implements Runnable { final UserServiceImpl service; final Callback callback; final List result; UserServiceImpl$1(final UserServiceImpl service, final Callback callback, final List result) { this.service = service; this.callback = callback; this.result = result; } @Override public void run() { callback.onSuccess(result); } }
