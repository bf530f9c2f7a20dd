package com.alibaba.doraemon.lifecycle;

import android.app.Application;

/**
 * Base of the callbacks a LifecycleMonitor takes.
 */
public abstract class ActivityLifecycleCallbacksCompat implements Application.ActivityLifecycleCallbacks {
}
