/*
 * Holds an AccountManager that dependency injection fills into a protected field.
 */
package com.alibaba.wukong.im.base;

import javax.inject.Inject;

import unnamed.AccountManager;

public class CallServiceImpl {
    @Inject
    protected AccountManager mImContext;
}
