/*
 * Lets a caller subscribe ActivityLifecycleCallbacksCompat objects to activity lifecycle events.
 */
package com.alibaba.doraemon.lifecycle;

public interface LifecycleMonitor {
    void registerActivityLifecycleCallbacks(ActivityLifecycleCallbacksCompat callbacks);
}
