/*
 * Static entry point of the IM engine. launch initializes authentication, the encrypted database,
 * the service locator and Doraemon once, and getIMService throws until that has happened. The
 * static sIMContext and sIMPush are filled by static injection. setThreadPool goes through
 * sIMContext, while setEnvironment and setUserAvailable change process-wide settings.
 */
package com.alibaba.wukong.im;

import android.content.Context;

import com.alibaba.bee.DBManager;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.wukong.AuthConstants;
import com.alibaba.wukong.auth.AuthService;
import com.alibaba.wukong.im.push.IMPush;

import java.util.concurrent.Executor;

import javax.inject.Inject;

import unnamed.AccountManager;
import unnamed.IMServiceLocator;

public class IMEngine {
    @Inject
    protected static AccountManager sIMContext;
    @Inject
    protected static IMPush sIMPush;
    /**
     * Written only inside the synchronized launch; verify reads it to gate getIMService.
     */
    private static boolean mInitialized = false;

    public static <T> T getIMService(Class<T> cls) {
        verify();

        return IMServiceLocator.getService(cls);
    }

    /**
     * 启动IM引擎
     *
     * @param context 应用上下文
     */
    public synchronized static void launch(Context context) {
        // Later calls skip the whole block, so only the first launch initializes anything.
        if (!mInitialized) {
            AuthService.getInstance().init(context);
            AuthService.getInstance().setVersion("im", 5);

            DBManager.getInstance().init(context);
            DBManager.getInstance().setCryptEnabled(true);

            // The locator receives the application context, while the services above receive the
            // context as passed.
            IMServiceLocator.init(context.getApplicationContext());

            // The flag is set before Doraemon.init, so if that call throws, later launch calls
            // will not run it again.
            mInitialized = true;

            Doraemon.init(context);
        }
    }

    private static void verify() {
        if (!mInitialized) {
            throw new RuntimeException("please call IMEngine.launch method first");
        }
    }

    /**
     * 设置自定义线程池
     *
     * @param executor executor
     */
    public static void setThreadPool(Executor executor) {
        sIMContext.setExecutor(executor);
    }

    /**
     * 用于切换环境
     *
     * @param environment 环境选择
     */
    public static void setEnvironment(AuthConstants.Environment environment) {
        AuthService.getInstance().setEnvironment(environment);
    }

    /**
     * 用于设置用户推送状态
     *
     * @param enable true:用户可接收推送 false:用户不能接收推送
     */
    public static void setUserAvailable(boolean enable) {
        IMConstants.USER_AVAILABLE = enable;
    }
}
