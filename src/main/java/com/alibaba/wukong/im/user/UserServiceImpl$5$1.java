package com.alibaba.wukong.im.user;

import unnamed.UserProfile;

/**
 * <p>
 * {@link com.alibaba.wukong.im.user.UserServiceImpl$5}
 */
class UserServiceImpl$5$1 implements Runnable { final UserServiceImpl$5 task; final UserProfile user; UserServiceImpl$5$1(final UserServiceImpl$5 task, final UserProfile user) { this.task = task; this.user = user; } @Override public void run() { task.callback.onSuccess(user); } }
