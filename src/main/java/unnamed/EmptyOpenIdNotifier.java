/*
 * Reports code "101002" for an empty open-id list to a non-null callback, which checkOpenId runs
 * on the main thread.
 */
package unnamed;

import com.alibaba.wukong.Callback;

final class EmptyOpenIdNotifier implements Runnable {

    final Callback callback;

    EmptyOpenIdNotifier(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onException("101002", "PARAMETER_ERR: openid is empty");
    }

}
