/*
 * Runnable that, when run, passes the stored result to the callback's onSuccess.
 */
package unnamed;

import com.alibaba.wukong.Callback;

class SuccessNotifier implements Runnable {
    final DefaultAuthProvider provider;
    final Callback callback;
    final Object result;

    SuccessNotifier(DefaultAuthProvider provider, Callback callback,
                    Object result) {
        this.provider = provider;
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        // The result is stored as an Object and passed to the raw Callback as-is.
        callback.onSuccess(this.result);
    }
}
