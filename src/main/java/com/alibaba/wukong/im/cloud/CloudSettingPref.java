/*
 * Stores cloud settings for the current user in Android SharedPreferences. Each setting is a JSON
 * string holding module name, key, value and effect scope, kept under a preference key that joins
 * the module name and setting key. The merge methods write through saveValue, getSetting reads
 * through getValue, and saveVersion writes directly; each of these first calls getPreferences,
 * which reopens the file named after the current openId. The static read-write lock pairs writes
 * with reads, and sIMContext must be injected before any storage call.
 */
package com.alibaba.wukong.im.cloud;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.wukong.im.CloudSettingService;

import java.util.List;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AccountManager;
import unnamed.CloudSettingData;

/**
 * 用于云设置数据持久化，云设置数据为 {moduleName, dataKey} -> data_content 格式。
 */
public class CloudSettingPref {

    /**
     * 以用户 openId 为维度，每个用户有独自的云设置数据
     */
    private static  SharedPreferences preferences = null;

    /**
     * Set by static injection rather than per instance; loadPreferences dereferences it on every
     * storage call, so it must be filled first.
     */
    @Inject
    protected static AccountManager sIMContext;

    //读写锁
    private static ReadWriteLock lock = new ReentrantReadWriteLock();


    /**
     * Writes one string under key and subKey joined directly, so module "chat" with key "mute"
     * becomes "chatmute". Returns false without writing when no user is known or either key part
     * is empty.
     */
    private static boolean saveValue(Context context, String key, String subKey, String value) {
        SharedPreferences cloudSettingPref = getPreferences(context);
        if (cloudSettingPref == null) {
            Log.d("CloudSetting", "cloudSettingPref is invalid");
            return false;
        }
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(subKey)) {
            Log.d("CloudSetting", "param error: key is null");
            return false;
        }
        key += subKey;
        // The write lock keeps readers out while the edit is committed, and commit finishes
        // writing before the lock is released.
        lock.writeLock().lock();
        SharedPreferences.Editor editor = cloudSettingPref.edit();
        editor.putString(key, value);
        editor.commit();
        lock.writeLock().unlock();

        return true;
    }

    /**
     * Returns an empty string when no user is known, a key part is empty or nothing is stored, so
     * callers cannot tell these cases apart.
     */
    private static String getValue(Context context, String key, String subKey) {
        SharedPreferences cloudSettingPref = getPreferences(context);
        String val = "";
        if (cloudSettingPref == null) {
            Log.d("CloudSetting", "cloudSettingPref is invalid");
            return val;
        }
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(subKey)) {
            Log.d("CloudSetting", "param error: key is null");
            return val;
        }

        key += subKey;
        lock.readLock().lock();
        val = cloudSettingPref.getString(key, "");
        lock.readLock().unlock();

        return val;
    }

    public static boolean mergeSetting(Context context, CloudSettingData setting) {
        if (setting == null) {
            Log.d("CloudSetting", "merge cloudSetting is empty");
            return false;
        }

        try {
            // Serialises the setting with the same four field names that getSetting reads back,
            // storing the effect scope as its integer value.
            JSONObject object = new JSONObject();
            object.put("moduleName", setting.moduleName);
            object.put("key", setting.key);
            object.put("value", setting.settingValue);
            object.put("effectScope", setting.effectScope.toValue());
            saveValue(context, setting.moduleName, setting.key, object.toString());

            return true;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return false;
    }

    public static boolean bulkMergeSettings(Context context, List<CloudSettingData> settings) {
        if (settings == null || settings.isEmpty()) {
            Log.d("CloudSetting", "bulkMerge cloudSetting is empty");
            return false;
        }

        // Each setting is written and committed on its own, so a JSONException partway through
        // leaves the earlier settings stored and returns false.
        try {
            for (CloudSettingData setting : settings) {
                JSONObject object = new JSONObject();
                object.put("moduleName", setting.moduleName);
                object.put("key", setting.key);
                object.put("value", setting.settingValue);
                object.put("effectScope", setting.effectScope.toValue());

                saveValue(context, setting.moduleName, setting.key, object.toString());
            }

            return true;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return false;
    }

    public static CloudSettingData getSetting(Context context, String moduleName, String key) {
        if (TextUtils.isEmpty(moduleName) || TextUtils.isEmpty(key)) {
            Log.d("CloudSetting", "param error: key is null");
            return null;
        }

        // An empty result means no stored setting. A stored string missing any of the four fields
        // throws a JSONException, which is printed, and null is returned.
        String val = getValue(context, moduleName, key);
        CloudSettingData setting = null;
        if (!TextUtils.isEmpty(val)) {
            try {
                JSONObject object = new JSONObject(val);
                CloudSettingData parsed = new CloudSettingData();
                parsed.moduleName = object.getString("moduleName");
                parsed.key = object.getString("key");
                parsed.settingValue = object.getString("value");
                parsed.effectScope = CloudSettingService.EffectScopeType.fromValue(object.getInt("effectScope"));
                setting = parsed;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return setting;
    }

    public static boolean saveVersion(Context context, long version) {
        SharedPreferences cloudSettingPref = getPreferences(context);
        if (cloudSettingPref == null) {
            Log.d("CloudSetting", "cloudSettingPref is invalid");
            return false;
        }
        lock.writeLock().lock();
        SharedPreferences.Editor editor = cloudSettingPref.edit();
        // The version shares the per-user file under a fixed key.
        editor.putLong("cloud_setting_version", version);
        editor.commit();
        lock.writeLock().unlock();
        return true;
    }


    /**
     * Every call rereads the openId, so the file always belongs to the current user. While
     * no user is known, every call retries the load.
     */
    private static SharedPreferences getPreferences(Context context) {
        return loadPreferences(context);
    }

    /**
     * Synchronized so that concurrent callers do not interleave updates of the static preferences
     * field. The file name appends the openId and the domain, so openId 42 with domain "x" opens
     * "cloud_setting_pre_42x". An openId of 0 means no user, and the field is cleared to null.
     */
    private static synchronized SharedPreferences loadPreferences(Context context) {
        long uid = sIMContext.getOpenId();

        if (uid != 0L) {
            preferences = context.getSharedPreferences("cloud_setting_pre_" + uid + sIMContext.getDomain(), Context.MODE_PRIVATE);
        } else {
            preferences = null;
        }

        return preferences;
    }

    public static String getSafePackageName(Context mContext) {
        String packageName = mContext.getPackageName();

        // Replaces each dot with an underscore, so "a.b.c" becomes "a_b_c"; an empty or null name
        // is returned as is.
        return (!TextUtils.isEmpty(packageName)) ? packageName.replace('.','_') : packageName;
    }
}
