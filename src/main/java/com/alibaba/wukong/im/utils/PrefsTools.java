/*
 * Lazily loads and caches the default SharedPreferences for the injected Context and stores ints
 * through it. When the context is null, getPreferences drops the cache and returns null, so putInt
 * does nothing.
 */
package com.alibaba.wukong.im.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

@Singleton
public class PrefsTools {
    @Inject @Named("wukongim") public Context mContext;

    private SharedPreferences preferences = null;

    public SharedPreferences getPreferences() {
        if (null == mContext) {
            preferences = null;
        } else if (null != preferences) {
            return preferences;
        } else {
            // Created once, then reused until mContext becomes null.
            preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
            return preferences;
        }

        return null;
    }

    public void putInt(String key, int value) {
        if (null != getPreferences()) {
            SharedPreferences.Editor e = getPreferences().edit();
            e.putInt(key, value);
            applyOrCommit(e);
        }
    }

    public int getInt(String key, int defValue) {
        SharedPreferences prefs = getPreferences();

        return null == prefs ? 0 : prefs.getInt(key, defValue);
    }

    /**
     * apply() exists from Gingerbread on and writes asynchronously; older systems use the
     * synchronous commit() instead.
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public void applyOrCommit(SharedPreferences.Editor editor) {
        if (Utils.isCompatibleApiLevel(Build.VERSION_CODES.GINGERBREAD)) {
            editor.apply();
        } else {
            editor.commit();
        }
    }
}
