package com.alibaba.wukong.im.user;

import unnamed.UserProfile;

/**
 * <p>
 * {@link com.alibaba.wukong.im.user.UserServiceImpl$9}
 */
class UserServiceImpl$9$1 implements Runnable { final UserServiceImpl$9 task; final UserProfile user; UserServiceImpl$9$1(final UserServiceImpl$9 task, final UserProfile user) { this.task = task; this.user = user; } @Override public void run() { task.callback.onSuccess(user); } }
