/*
 * Stores login tokens and the current user as AES-encrypted JSON in a private SharedPreferences
 * file, and offers plain string access through getString and putString. init must run first:
 * saveToken, saveUser and clear use preferences without a check, while the load, update and
 * plain-string methods return null or do nothing until it is set. The cipher key comes from
 * DeviceIdHolder, which reads and writes its salt through this same singleton, so every encrypted
 * value depends on the salt kept under "t".
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.wukong.idl.auth.models.OAuthModel;

import java.security.SecureRandom;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthManager {

    /**
     * Set only by init and null until then.
     */
    private SharedPreferences preferences;


    private AuthManager() {

    }

    public static AuthManager getInstance() {
        return InstanceHolder.instance;
    }

    void init(final Context context) {
        this.preferences = context.getSharedPreferences("au_preferences", Context.MODE_PRIVATE);
    }

    /**
     * Writes the token pair under "tk". A null model stores an encrypted empty object, which
     * loadToken reads back as a model with empty strings, because optString returns "" for missing
     * keys.
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    void saveToken(OAuthModel authModel) {
        SharedPreferences.Editor editor = preferences.edit();
        try {
            JSONObject jsonObject = new JSONObject();
            if (authModel != null) {
                jsonObject.put("atk", authModel.accessToken);
                jsonObject.put("rtk", authModel.refreshToken);
            }

            String data = jsonObject.toString();
            editor.putString("tk", AesCipher.encrypt(getKey(), data));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // apply, available from API 9, writes asynchronously; older devices fall back to the
        // synchronous commit.
        if (Build.VERSION.SDK_INT >= 9) {
            editor.apply();
        } else {
            editor.commit();
        }
    }

    /**
     * Returns null when preferences are unset, nothing is stored, decryption yields an empty
     * string, or the JSON fails to parse. Otherwise it returns a new model, even if a field is
     * absent.
     */
    OAuthModel loadToken() {
        OAuthModel authModel = null;

        if (preferences != null) {
            String encrypted = preferences.getString("tk", null);
            if (!TextUtils.isEmpty(encrypted)) {
                String data = AesCipher.decrypt(getKey(), encrypted);
                if (!TextUtils.isEmpty(data)) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        authModel = new OAuthModel();
                        authModel.accessToken = jsonObject.optString("atk");
                        authModel.refreshToken = jsonObject.optString("rtk");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return authModel;
    }

    /**
     * Uses the same layout as saveToken, under "u" with the keys "id", "dm" and "nk"; a null user
     * stores an empty object.
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    void saveUser(UserInfo userInfo) {
        SharedPreferences.Editor editor = preferences.edit();
        try {
            JSONObject jsonObject = new JSONObject();
            if (userInfo != null) {
                jsonObject.put("id", userInfo.id);
                jsonObject.put("dm", userInfo.domain);
                jsonObject.put("nk", userInfo.nickname);
            }

            String data = jsonObject.toString();
            editor.putString("u", AesCipher.encrypt(getKey(), data));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (Build.VERSION.SDK_INT >= 9) {
            editor.apply();
        } else {
            editor.commit();
        }
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    UserInfo loadUser() {
        UserInfo userInfo = null;

        if (preferences != null) {
            String encrypted = preferences.getString("u", null);
            if (!TextUtils.isEmpty(encrypted)) {
                String data = AesCipher.decrypt(getKey(), encrypted);
                if (!TextUtils.isEmpty(data)) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        userInfo = new UserInfo();
                        // optLong yields 0 for a missing id, so a user saved as null loads back
                        // with id 0 and empty strings.
                        userInfo.id = jsonObject.optLong("id");
                        userInfo.domain = jsonObject.optString("dm");
                        userInfo.nickname = jsonObject.optString("nk");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return userInfo;
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    void clear() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove("tk");
        editor.remove("u");

        if (Build.VERSION.SDK_INT >= 9) {
            editor.apply();
        } else {
            editor.commit();
        }
    }

    /**
     * Rewrites only the "nk" field of the stored user and keeps its other fields. It does nothing
     * if the nickname is empty, no user is stored, or the stored text fails to decrypt or parse.
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    void updateNickname(String nickname) {
        if (preferences != null && !TextUtils.isEmpty(nickname)) {
            String encrypted = preferences.getString("u", null);
            if (!TextUtils.isEmpty(encrypted)) {
                String data = AesCipher.decrypt(getKey(), encrypted);
                if (!TextUtils.isEmpty(data)) {
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        jsonObject.put("nk", nickname);

                        String newData = jsonObject.toString();
                        SharedPreferences.Editor editor = preferences.edit();
                        editor.putString("u", AesCipher.encrypt(getKey(), newData));

                        if (Build.VERSION.SDK_INT >= 9) {
                            editor.apply();
                        } else {
                            editor.commit();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Unencrypted access, also used by DeviceIdHolder for the salt; returns null before init.
     */
    public String getString(String key) {
        String value = null;
        if (preferences != null) {
            value = preferences.getString(key, null);
        }
        return value;
    }

    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public void putString(String key, String value) {
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(key, value);

            if (Build.VERSION.SDK_INT >= 9) {
                editor.apply();
            } else {
                editor.commit();
            }
        }
    }


    private String getKey() {
        return DeviceIdHolder.get();
    }

    static class DeviceIdHolder {
        private static String deviceId;

        private DeviceIdHolder() {
        }

        // Key built from device properties plus a stored random salt, cached after the first call.
        public static synchronized String get() {
            // Once cached, the salt is not read again, so a later change to "t" has no effect on
            // the key for the rest of the process.
            if (!TextUtils.isEmpty(deviceId)) {
                return deviceId;
            }

            StringBuilder sb = new StringBuilder();
            sb.append(Build.MODEL).append("/")
                    .append(Build.ID).append("/")
                    .append(Build.CPU_ABI).append("/")
                    .append(Build.HARDWARE).append("/")
                    .append(loadOrCreateSalt());

            deviceId = sb.toString();
            return deviceId;
        }

        /**
         * The salt is a decimal number from 0 to 999, kept in plain text under "t" and created
         * only when none is found. Before init, getString returns null and putString does nothing,
         * so a fresh salt is used without being saved.
         */
        private static String loadOrCreateSalt() {
            String salt = AuthManager.getInstance().getString("t");
            if (TextUtils.isEmpty(salt)) {
                salt = Integer.toString(new SecureRandom().nextInt(1000));
                AuthManager.getInstance().putString("t", salt);
            }
            return salt;
        }
    }


    /**
     * The JVM creates the instance when this holder class is first initialized, which happens on
     * the first getInstance call, with no explicit locking.
     */
    static class InstanceHolder {
        public static AuthManager instance = new AuthManager();

        private InstanceHolder() {
        }
    }
}
