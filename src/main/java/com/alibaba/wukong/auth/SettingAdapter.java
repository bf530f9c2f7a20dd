/*
 * Single-method source of a string, read through get.
 */
package com.alibaba.wukong.auth;

public interface SettingAdapter {
    String get();
}
