/*
 * Keeps a process-wide map from string keys to SettingAdapter instances, so that upper modules can
 * supply shared settings such as the cloud interface version. Lookups are by key and safe for
 * concurrent threads.
 */
package com.alibaba.wukong.auth;

import android.text.TextUtils;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 上层模块通过这里设置一些通用属性，如版本等
 *
 */
public class AdapterManager {

    // 云端接口版本
    public static final String CLOUD_VERSION = "CLOUD_VERSION";

    private static final ConcurrentHashMap<String, SettingAdapter> map = new ConcurrentHashMap<String, SettingAdapter>();

    public static void inject(String key, SettingAdapter adapter) {
        // An empty key or a null adapter is ignored without any error. Injecting a key that is
        // already present replaces the earlier adapter.
        if (!TextUtils.isEmpty(key) && (adapter != null)) {
            map.put(key, adapter);
        }
    }

    public static SettingAdapter getAdapter(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        } else {
            return map.get(key);
        }
    }

}
