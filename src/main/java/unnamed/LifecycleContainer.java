/*
 * Passes activity lifecycle callback registrations straight to the application object.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import com.alibaba.doraemon.lifecycle.ActivityLifecycleCallbacksCompat;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;

/**
 * The "LIFECYCLE" artifact: hands callbacks to the application.
 */
public class LifecycleContainer implements LifecycleMonitor {
    private final Application application;

    public LifecycleContainer(Context context) {
        // The application context is used so the container keeps no reference to an activity; the
        // cast requires that context to be an Application.
        application = (Application) context.getApplicationContext();
    }

    @Override
    public void registerActivityLifecycleCallbacks(ActivityLifecycleCallbacksCompat callbacks) {
        application.registerActivityLifecycleCallbacks(callbacks);
    }
}
