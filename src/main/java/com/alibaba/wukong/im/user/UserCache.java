/*
 * Keeps an in-memory, access-ordered LRU copy of up to 512 user profiles in front of UserDB, and
 * writes each change to the database before the map. Every public method takes the write lock,
 * calls ensureLoaded to fill the map from the database on first use, and then works on the map,
 * falling back to the database when an entry is missing. Reads hand out copies, and saves store
 * copies, so callers never hold the cached instances. A local login, kickout or logout broadcast
 * clears the map and resets the loaded flag, so the next call reloads from the database.
 */
package com.alibaba.wukong.im.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.wukong.im.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import unnamed.UserProfile;

/**
 * One instance is shared per graph, so every caller sees the same map, lock and loaded flag.
 */
@Singleton
public class UserCache {

    @Inject
    protected UserDB mUserDB;

    // whether the users data already loaded from db into memory
    private boolean loaded = false;
    // the max entries size in cache map
    private final int maxSize = 512;
    private LinkedHashMap<Long, UserProfile> cache;
    /**
     * Reads take the write lock too, because get on an access-ordered LinkedHashMap reorders
     * entries and the fallback paths also put into the map.
     */
    private ReadWriteLock lock = new ReentrantReadWriteLock();

    @Inject
    protected UserCache(@Named("wukongim") Context context) {
        // clear cache on login, kickout or logout
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.alibaba.wukong.auth.LOGIN");
        filter.addAction("com.alibaba.wukong.auth.KICKOUT");
        filter.addAction("com.alibaba.wukong.auth.LOGOUT");
        // The receiver is registered for the life of the process and is never unregistered here,
        // which fits a singleton.
        LocalBroadcastManager.getInstance(context).registerReceiver(new AuthReceiver(), filter);

        // hashmap capacity
        int capacity = (int) Math.ceil(maxSize / 0.75f) + 1;

        // LRU: the eldest will be deleted if more than 512
        cache = new LinkedHashMap<Long, UserProfile>(capacity, 0.75f, true) {
            // Runs after every put: once the map holds 513 entries, the least recently accessed
            // one is dropped, so the size never stays above 512.
            @Override
            protected boolean removeEldestEntry(Map.Entry eldest) {
                return size() > maxSize;
            }
        };
    }

    /**
     * Any of the three auth actions clears the cache, whatever the intent carries.
     */
    class AuthReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            clearCache();
        }
    }

    /**
     * clear the user cache, in case logout or kickout
     */
    protected void clearCache() {
        try {
            // The lock call sits inside the try, so if it threw, the finally block would unlock a
            // lock that was never taken.
            lock.writeLock().lock();
            if (cache != null) {
                cache.clear();
            }
            // Resetting the flag makes the next public call run a fresh load from the database.
            loaded = false;
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * load users data from db into memory, waiting for future reading
     *
     * @return true if loaded successfully
     */
    private boolean ensureLoaded() {
        // Callers must already hold the write lock, because this mutates both the map and the
        // flag. At most 512 rows are read, matching the LRU limit.
        if (!loaded) {
            // read the users data from db

            List<UserProfile> userProfiles = mUserDB.queryUsers(maxSize);
            // clear the memory cache
            if (cache != null) {
                cache.clear();
            }
            // load users into memory cache map
            for (UserProfile userProfile : userProfiles) {
                cache.put(userProfile.openId(), userProfile);
            }

            // users data loaded from db into memory
            loaded = true;
        }

        return true;
    }

    /**
     * save one user to db
     *
     * @return 0, op failed; 1, updated; 2, inserted
     */
    public int saveUser(UserProfile user) {
        // An openId of 0 is rejected as unset; negative ids are not checked here.
        if (user == null || user.openId() == 0) {
            return 0;
        }

        int ret = 0;

        // dup user to avoid other to change it
        UserProfile dup = user.copy();

        try {
            lock.writeLock().lock();

            if (!ensureLoaded()) {
                return 0;
            }

            // The database is written first, and the map is touched only if the write reports
            // success, so a failed write leaves the cache unchanged.
            ret = mUserDB.replace(dup);
            if (ret == 0) {
                return 0;
            }

            // "Updated" versus "inserted" is decided by whether the id is cached, not by the
            // database. A user that was evicted from the LRU is reported as 2 even if its row
            // already existed.
            if (cache.containsKey(dup.openId())) {
                cache.remove(dup.openId());
                cache.put(dup.openId(), dup);
                ret = 1;
            } else {
                cache.put(dup.openId(), dup);
                ret = 2;
            }
        } finally {
            lock.writeLock().unlock();
        }

        return ret;
    }

    /**
     * save all users to db
     *
     * @return inserted user list
     */
    public ArrayList<User> saveUsers(List<UserProfile> users) {
        // Returns null for empty input or a failed database write, and an empty list when every
        // user was already cached.
        if (users == null || users.isEmpty()) {
            return null;
        }

        ArrayList<User> inserted = null;

        try {
            lock.writeLock().lock();

            if (!ensureLoaded()) {
                return inserted;
            }

            int ret = mUserDB.replaceAll(users);
            if (ret <= 0) {
                return inserted;
            } else {
                inserted = new ArrayList<User>();
                // A repeated openId within the list is reported only once: after its first put,
                // the cache contains the key. For example, [A, A] with A uncached yields [A].
                for (UserProfile up : users) {
                    // inserted
                    if (!cache.containsKey(up.openId())) {
                        // The list holds the caller's own objects, while the cache keeps copies
                        // made below.
                        inserted.add(up);
                    }
                    // dup user to avoid other to change it
                    UserProfile dup = up.copy();
                    cache.put(dup.openId(), dup);
                }
            }
        } finally {
            lock.writeLock().unlock();
        }

        return inserted;
    }

    /**
     * get user by openid, from cache if possible
     */
    public UserProfile getUserByOpenId(long openId) {
        // Ids of 0 or less cannot match a stored user, so the lock and the load are skipped.
        if (openId <= 0) {
            return null;
        }

        try {
            lock.writeLock().lock();

            if (!ensureLoaded()) {
                return null;
            }

            UserProfile user = cache.get(openId);
            if (user != null) {
                // The cached instance stays private to the cache, and callers get a copy they can
                // change freely.
                return user.copy();
            }

            // in case cache & db is out of sync, should not happen
            user = mUserDB.findByOpenId(openId);
            if (user == null) {
                return null;
            }

            Log.d("UserCache", "user " + openId + " is not in cache.");
            Log.w("UserCache", "user cache & db is out of sync in queryUserByOpenId");

            // update the cache
            cache.put(openId, user);

            return user.copy();
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * get user by openId list, from cache if possible
     */
    public List<UserProfile> getUsersByOpenIds(List<Long> openIds) {
        if (openIds == null || openIds.isEmpty()) {
            return null;
        }

        try {
            lock.writeLock().lock();

            if (!ensureLoaded()) {
                return null;
            }

            List<UserProfile> users = new ArrayList<UserProfile>();
            // Ids found neither in the cache nor in the database are skipped. The result follows
            // the input order and can be shorter than the input: three ids with one unknown give
            // two profiles.
            for (long openId : openIds) {
                UserProfile user = cache.get(openId);
                if (user != null) {
                    users.add(user.copy());
                    continue;
                }

                // in case cache & db is out of sync, should not happen
                user = mUserDB.findByOpenId(openId);
                if (user != null) {
                    Log.e("UserCache", "user cache & db is out of sync in queryUserByOpenIds");
                    // update the cache
                    cache.put(openId, user);

                    users.add(user.copy());
                }
            }

            return users;
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * get user by mobile, from cache if possible
     */
    public UserProfile getUserByMobile(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            return null;
        }

        try {
            lock.writeLock().lock();

            if (!ensureLoaded()) {
                return null;
            }

            // The map is keyed by openId, so a mobile lookup is a linear scan of up to 512
            // entries.
            UserProfile user = findCachedByMobile(mobile);
            if (user != null) {
                return user.copy();
            }

            // in case cache & db is out of sync, should not happen
            user = mUserDB.findByMobile(mobile);
            if (user == null) {
                return null;
            }

            Log.e("UserCache", "user cache & db is out of sync in queryUserByMobile");
            // update the cache
            cache.put(user.openId(), user);

            return user.copy();
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * get user by mobile list, from cache if possible
     */
    public List<UserProfile> getUsersByMobiles(List<String> mobiles) {
        if (mobiles == null || mobiles.isEmpty()) {
            return null;
        }

        try {
            lock.writeLock().lock();

            if (!ensureLoaded()) {
                return null;
            }

            List<UserProfile> users = new ArrayList<UserProfile>();
            for (String mobile : mobiles) {
                // Logs each requested mobile at debug level before it is looked up.
                Log.d("UserCache", "mobiles=" + mobile);

                UserProfile user = findCachedByMobile(mobile);
                if (user != null) {
                    users.add(user.copy());
                    continue;
                }

                // in case cache & db is out of sync, should not happen
                user = mUserDB.findByMobile(mobile);
                if (user != null) {
                    Log.w("UserCache", "user cache & db is out of sync in queryUserByMobiles");
                    // update the cache
                    cache.put(user.openId(), user);

                    users.add(user.copy());
                }
            }

            return users;
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * Find cached user from mobile
     */
    private UserProfile findCachedByMobile(String mobile) {
        if (!TextUtils.isEmpty(mobile)) {
            // Iterating values does not change the access order. The get call below does, marking
            // the match as recently used, and the method returns at once, so iteration never
            // continues after that reorder.
            for (UserProfile user : cache.values()) {
                if (mobile.equals(user.mobile())) {
                    return cache.get(user.openId());
                }
            }
        }
        return null;
    }

    /**
     * update user avatar
     */
    public int updateAvatar(long openId, String avatar) {
        int ret = 0;

        // Here only negative ids are refused, so an id of 0 still reaches the database.
        if (openId < 0 || TextUtils.isEmpty(avatar)) {
            return ret;
        }

        try {
            lock.writeLock().lock();

            if (!ensureLoaded()) {
                return ret;
            }

            // The database is updated first, and a result of 0 leaves the cache untouched.
            ret = mUserDB.updateAvatar(openId, avatar);
            if (ret == 0) {
                return 0;
            }

            UserProfile user = cache.get(openId);
            if (user == null) {
                Log.e("UserCache", "memory cache & db is out of sync in update avatar");
                user = mUserDB.findByOpenId(openId);
                // update the cache
                cache.put(openId, user);
            }
            if (user == null) {
                return 0;
            }

            // This mutates the cached instance in place, so no second put is needed for the map to
            // show the new avatar.
            user.avatar = avatar;

            ret = 1;
        } finally {
            lock.writeLock().unlock();
        }

        return ret;
    }

    /**
     * update user nickname
     */
    public int updateNickname(long openId, String nickname) {
        int ret = 0;

        if (openId < 0 || TextUtils.isEmpty(nickname)) {
            return ret;
        }

        try {
            lock.writeLock().lock();

            if (!ensureLoaded()) {
                return ret;
            }

            // Follows the same order as updateAvatar: the database write comes first, then the
            // cached object is changed in place.
            ret = mUserDB.updateNickname(openId, nickname);
            if (ret == 0) {
                return 0;
            }

            UserProfile user = cache.get(openId);
            if (user == null) {
                Log.e("UserCache", "memory cache & db is out of sync in update nickname");
                user = mUserDB.findByOpenId(openId);
                // update the cache
                cache.put(openId, user);
            }
            if (user == null) {
                return 0;
            }

            user.nickname = nickname;

            ret = 1;
        } finally {
            lock.writeLock().unlock();
        }

        return ret;
    }

    /**
     * update user avatar url
     */
    public int updateAvatarUrl(long openId, String remark) {
        int ret = 0;

        if (openId < 0 || TextUtils.isEmpty(remark)) {
            return ret;
        }

        try {
            lock.writeLock().lock();

            if (!ensureLoaded()) {
                return ret;
            }

            // The value is written to the database as the remark and then stored in the cached
            // profile's remark field.
            ret = mUserDB.updateRemark(openId, remark);
            if (ret == 0) {
                return 0;
            }

            UserProfile user = cache.get(openId);
            if (user == null) {
                Log.e("UserCache", "memory cache & db is out of sync in update avatar");
                user = mUserDB.findByOpenId(openId);
                // update the cache
                cache.put(openId, user);
            }
            if (user == null) {
                return 0;
            }

            // Sets the remark field of the cached instance, mirroring the database column that was
            // just written.
            user.remark = remark;

            ret = 1;
        } finally {
            lock.writeLock().unlock();
        }

        return ret;
    }

    /**
     * update user extras
     */
    public int updateExtras(long openId, Map<String, String> extras) {
        int ret = 0;

        if (openId < 0 || extras == null || extras.isEmpty()) {
            return ret;
        }

        try {
            lock.writeLock().lock();

            if (!ensureLoaded()) {
                return ret;
            }

            // Unlike the single-field updates, the cache entry is prepared before any database
            // write, because the whole merged extensions map is what gets persisted.
            UserProfile user = cache.get(openId);
            if (user == null) {
                Log.e("UserCache", "memory cache & db is out of sync in update avatar");
                user = mUserDB.findByOpenId(openId);
                // update the cache
                if (user != null) {
                    cache.put(openId, user);
                }
            }
            if (user == null) {
                return 0;
            }

            if (user.extensions == null) {
                user.extensions = new HashMap<String, String>();
            }

            // A snapshot of the previous entries lets the in-memory map be rolled back if the
            // database rejects the merged map.
            HashMap<String, String> previous = new HashMap<String, String>(user.extensions);
            user.extensions.putAll(extras);

            // The full merged map goes to the database, not just the new keys. With existing {a=1}
            // and extras {b=2}, {a=1, b=2} is written.
            ret = mUserDB.updateExt(openId, user.extensions);
            if (ret == 0) {
                // On failure, the map is restored to the snapshot, so the cache again matches what
                // the database still holds.
                user.extensions.clear();
                user.extensions.putAll(previous);
                return 0;
            } else {
                return 1;
            }
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * update user extra with specified key and value
     */
    public int updateExtra(long openId, String key, String value) {
        int ret = 0;

        if (openId < 0 || TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return ret;
        }

        try {
            lock.writeLock().lock();

            if (!ensureLoaded()) {
                return ret;
            }

            UserProfile user = cache.get(openId);
            if (user == null) {
                Log.e("UserCache", "memory cache & db is out of sync in update avatar");
                user = mUserDB.findByOpenId(openId);
                // update the cache
                if (user != null) {
                    cache.put(openId, user);
                }
            }
            if (user == null) {
                return 0;
            }

            if (user.extensions == null) {
                user.extensions = new HashMap<String, String>();
            }

            // Same snapshot-and-restore pattern as updateExtras, for a single key.
            HashMap<String, String> previous = new HashMap<String, String>(user.extensions);
            user.extensions.put(key, value);

            // Persists every extension of the user, with the new key included, in one write.
            ret = mUserDB.updateExt(openId, user.extensions);
            if (ret == 0) {
                user.extensions.clear();
                user.extensions.putAll(previous);
                return 0;
            } else {
                return 1;
            }
        } finally {
            lock.writeLock().unlock();
        }
    }
}
