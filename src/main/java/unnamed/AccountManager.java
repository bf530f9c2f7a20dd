/*
 * Keeps the current account's database name in step with authentication state and exposes account
 * details read from AuthService. The constructor sets up a worker thread pool, computes the name
 * once, then registers a local broadcast receiver so that each login, logout or kickout action
 * recomputes it. Every recompute hands the new name to UserDatabaseSwitcher. Open ID, nickname,
 * domain and login state are read fresh from AuthService on each call rather than cached.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.wukong.auth.AuthInfo;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.im.utils.Utils;

import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

/**
 * 账号管理器。
 */
@Singleton
public class AccountManager {

    /**
     * Pool sizes scale with the CPU count: with 4 processors the core size is 5 and the maximum is
     * 9.
     */
    private static final int cpuCount = Runtime.getRuntime().availableProcessors();
    private static final int corePoolSize = cpuCount + 1;
    private static final int maxPoolSize = cpuCount * 2 + 1;

    AuthService authService;
    protected Context context;

    private Executor executor;

    private String dbName;

    @Inject
    public AccountManager(@Named("wukongim") Context context, AuthService authService) {
        // create ThreadPool
        executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, 500, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());

        this.context = context;
        this.authService = authService;

        IntentFilter intentFilter = new IntentFilter();
        // Runs after context and authService are assigned, because refreshDbName reads both; the
        // receiver is registered only after this first computation.
        refreshDbName();
        intentFilter.addAction("com.alibaba.wukong.auth.LOGIN");
        intentFilter.addAction("com.alibaba.wukong.auth.KICKOUT");
        intentFilter.addAction("com.alibaba.wukong.auth.LOGOUT");
        // Only broadcasts sent through LocalBroadcastManager in this same process reach this
        // receiver.
        LocalBroadcastManager.getInstance(this.context).registerReceiver(new AuthBroadcastReceiver(), intentFilter);
    }

    public Executor getExecutor() {
        return executor;
    }

    public void setExecutor(Executor executor) {
        // Replaces the executor that getExecutor returns from now on.
        this.executor = executor;
    }

    public String getDbName() {
        // The constructor already fills dbName, so the refresh here runs only if it is still null.
        return dbName != null ? dbName : refreshDbName();
    }

    /**
     * Synchronized on this instance so the receiver and getDbName cannot interleave assigning
     * dbName with switching the database.
     */
    private synchronized String refreshDbName() {

        AuthInfo authInfo = authService.latestAuthInfo();
        // An open ID of 0 counts as logged out, the same as missing auth info. Example: open ID 42
        // with domain d gives the MD5 of "42@d" followed by ".db".
        if (authInfo != null && authInfo.getOpenId() != 0) {
            String name = authInfo.getOpenId() + "@" + authInfo.getDomain();
            dbName = Utils.md5(name) + ".db";
        } else {
            // Every logged-out state shares this one database file.
            dbName = "logout.db";
        }

        // The switch runs on every refresh, even when the name has not changed.
        UserDatabaseSwitcher.switchDatabase(context, dbName);
        return dbName;
    }

    /**
     * 获取当前用户OpenId。
     * 
     * @return 用户OpenId
     */
    public long getOpenId() {
        AuthInfo authInfo = authService.latestAuthInfo();
        // 0 stands for no auth info, matching the logged-out check in refreshDbName.
        return authInfo == null ? 0 : authInfo.getOpenId();
    }

    /**
     * 获取当前用户昵称。
     * 
     * @return 用户昵称
     */
    public String getNickname() {
        AuthInfo authInfo = authService.latestAuthInfo();

        return authInfo == null ? null : authInfo.getNickname();
    }

    /**
     * 判断是否登录了。
     * 
     * @return true/false
     */
    public boolean isLogin() {
        return authService.isLogin();
    }

    /**
     * 获取当前用户域名。
     * 
     * @return 域名
     */
    public String getDomain() {
        AuthInfo authInfo = authService.latestAuthInfo();

        return authInfo == null ? null : authInfo.getDomain();
    }

    class AuthBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if ("com.alibaba.wukong.auth.LOGIN".equals(action) || "com.alibaba.wukong.auth.LOGOUT".equals(action)
                    || "com.alibaba.wukong.auth.KICKOUT".equals(action)) {
                // The new name depends on what latestAuthInfo reports at the moment the broadcast
                // arrives.
                refreshDbName();
            }
        }
    }
}
