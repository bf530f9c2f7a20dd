/*
 * Acts as the single entry point for authentication. One lazily created instance owns a
 * DefaultAuthProvider and delegates login, registration, SMS, logout and session queries to it.
 * init must run first. It records this module's version, initializes LWP with the application
 * context, and subscribes the provider to /push/kickout. The static environment and the
 * moduleVersion map are read by AuthExtension when it builds server URIs and request headers.
 */
package com.alibaba.wukong.auth;

import android.content.Context;
import android.util.Log;

import com.alibaba.wukong.AuthConstants.Environment;
import com.alibaba.wukong.Callback;
import com.selrovel.protocol.android.LWP;
import com.selrovel.protocol.android.LWPService;

import java.util.HashMap;
import java.util.Map;

import unnamed.DefaultAuthProvider;
import unnamed.KickoutReceiver;

public final class AuthService {
    private static final String TAG = "AuthService";

    public static final String VERSION = "2.0.8";

    public static final int VERSION_INT = 4;

    private static final String VERSION_MODULE = "au";

    private static class InstanceHolder {
        /**
         * The holder class is loaded only on the first getInstance call, so the singleton is
         * created lazily without explicit locking.
         */
        public static AuthService sInstance = new AuthService();
    }

    /**
     * Read statically by AuthExtension. setEnvironment should therefore be called before server
     * URIs are built.
     */
    static Environment mEnv = Environment.ONLINE;

    private AuthService() {}

    public static AuthService getInstance() {
        return InstanceHolder.sInstance;
    }

    // 组件化版本号
    Map<String, Integer> moduleVersion = new HashMap<String, Integer>();

    private DefaultAuthProvider authProvider;

    /**
     * Synchronized and idempotent. Once authProvider exists, later calls to either init overload
     * do nothing, even with a different context or service class.
     */
    public synchronized void init(final Context context) {
        if (authProvider == null) {
            doInit(context, true, null);
            Log.d(TAG, "init success.");
        }
    }

    public synchronized void init(final Context context, final Class<? extends LWPService> serviceClass) {
        if (authProvider == null) {
            doInit(context, false, serviceClass);
            Log.d(TAG, "init success with service.");
        }
    }

    /**
     * Order matters here. The version is registered before LWP starts building request headers,
     * and the provider exists before the kickout receiver is bound to it.
     */
    private void doInit(final Context context, boolean isDefault, final Class<? extends LWPService> serviceClass) {
        setVersion(VERSION_MODULE, VERSION_INT);
        final Context appContext = context.getApplicationContext();
        authProvider = new DefaultAuthProvider(appContext);
        if (isDefault) {
            LWP.initialize(appContext);
        } else {
            LWP.initialize(appContext, serviceClass);
        }
        LWP.subscribe("/push/kickout", new KickoutReceiver(authProvider));
    }

    /**
     * Public operations fail fast with IllegalStateException before init. The package-private
     * helpers below return null or do nothing instead, because AuthExtension's registration
     * callback may call them before init.
     */
    private void checkInitialize() {
        if (authProvider == null) {
            throw new IllegalStateException("init should be invoked first!");
        }
    }

    // 登录的入口方法
    public void login(LoginParam params, Callback<AuthInfo> callback) {
        checkInitialize();
        authProvider.login(params, callback);
    }

    // 退出
    public void logout() {
        // The provider logs out first, and then the push connection is closed.
        checkInitialize();
        authProvider.logout();
        // 断开push连接
        LWP.logout();
    }

    // 判断登录状态
    public boolean isLogin() {
        checkInitialize();
        return authProvider.isLogin();
    }

    // 最近一次登录信息
    public AuthInfo latestAuthInfo() {
        checkInitialize();
        return authProvider.latestAuthInfo();
    }

    void refreshToken() {
        if (authProvider != null) {
            authProvider.refreshToken();
        }
    }

    String getDeviceId() {
        return authProvider == null ? null : authProvider.getDeviceId();
    }

    String getAccessToken() {
        return authProvider == null ? null : authProvider.getAccessToken();
    }

    public void autoLogin(long timeout) {
        checkInitialize();
        authProvider.autoLogin(timeout);
    }

    // 注册
    public void register(AuthParam params, Callback<AuthInfo> callback) {
        checkInitialize();
        // Registration and login share one provider call. Only the boolean flag differs: true
        // here, false in login(AuthParam).
        authProvider.loginOrRegister(params, true, callback);
    }

    // 登录
    public void login(AuthParam params, Callback<AuthInfo> callback) {
        checkInitialize();
        authProvider.loginOrRegister(params, false, callback);
    }

    public void sendLoginSms(SmsParam params, Callback<Void> callback) {
        checkInitialize();
        authProvider.sendLoginSms(params, callback);
    }

    public void loginBySms(SmsParam params, Callback<AuthInfo> callback) {
        checkInitialize();
        authProvider.loginBySms(params, callback);
    }

    public void setNickname(String nickname) {
        if (authProvider != null) {
            authProvider.setNickname(nickname);
        }
    }

    public void setEnvironment(Environment env) {
        mEnv = env;
    }

    public void setVersion(String moduleName, int version) {
        // A null name is ignored, and an existing name is overwritten. Changes made after
        // AuthExtension first builds its version string are not picked up.
        if (moduleName != null) {
            moduleVersion.put(moduleName, version);
        }
    }
}
