/*
 * Runnable that, when run, hands the stored error code and message to the callback's onException.
 */
package unnamed;

import com.alibaba.wukong.Callback;

class FailureNotifier implements Runnable {
    final DefaultAuthProvider provider;
    final Callback callback;
    final String errorCode;
    final String errorMessage;

    FailureNotifier(DefaultAuthProvider provider, Callback callback,
                    String errorCode, String errorMessage) {
        this.provider = provider;
        this.callback = callback;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public void run() {
        // Only the callback is used here, and it is called once on each run.
        this.callback.onException(this.errorCode, this.errorMessage);
    }

}
