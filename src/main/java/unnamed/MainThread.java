/*
 * Runs work on the Android main thread, and wraps list callbacks so that each delivery hands over
 * one reused list.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.wukong.Callback;

import java.util.ArrayList;
import java.util.List;

public class MainThread {

    public static void runOnMainThread(Runnable runnable) {
        // On the main thread the runnable runs at once, before this method returns; from any other
        // thread it is queued and runs later.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }


    /**
     * Untyped Callback facade over a Callback of List<T>; incoming objects are cast to List<T>
     * without a check.
     */
    public static class CallbackWrapper<T> implements Callback {

        private Callback<List<T>> callback;

        private List<T> results;

        public CallbackWrapper(Callback<List<T>> callback) {
            this.callback = callback;
        }

        /**
         * The same results list is cleared and refilled on each delivery, so the callback always
         * gets one instance whose contents change and must copy it to keep a snapshot. data must
         * be non-null because addAll is called on it. With a null callback nothing is stored.
         */
        public void deliverProgress(List<T> data, int progress) {
            if (callback != null) {
                if (results == null) {
                    results = new ArrayList<>();
                }

                results.clear();
                results.addAll(data);

                callback.onProgress(results, progress);
            }
        }

        public void deliverSuccess(List<T> data) {
            if (callback != null) {
                if (results == null) {
                    results = new ArrayList<>();
                }

                results.clear();
                results.addAll(data);

                callback.onSuccess(results);
            }
        }

        @Override
        public void onException(String code, String message) {
            if (callback != null) {
                callback.onException(code, message);
            }
        }

        @Override
        public void onProgress(Object object, int progress) {
            deliverProgress((List<T>) object, progress);
        }

        @Override
        public void onSuccess(Object result) {
            deliverSuccess((List<T>) result);
        }
    }
}
