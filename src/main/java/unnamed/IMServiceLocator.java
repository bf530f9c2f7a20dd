/*
 * Builds one Dagger object graph from IMModule on the first init call, injects static fields, then
 * serves instances from it. Later init calls are ignored, and getService returns null until init
 * has run.
 */
package unnamed;

import android.content.Context;

import com.alibaba.wukong.im.context.IMModule;
import dagger.ObjectGraph;

public class IMServiceLocator {

    private static ObjectGraph serviceContainer;
    private static boolean initialized = false;

    public static void init(Context context) {

        if (initialized) {
            return;
        }

        serviceContainer = ObjectGraph.create(new IMModule(context));

        serviceContainer.injectStatics();

        initialized = true;
    }

    public static <T> T getService(Class<T> imClass) {

        if (serviceContainer != null) {
            return serviceContainer.get(imClass);
        } else {
            return null;
        }
    }
}
