/*
 * When run, reports code "101004" to the callback. A null callback is ignored here, unlike the
 * other notifiers, because checkLogin passes it on without a check.
 */
package unnamed;

import com.alibaba.wukong.Callback;

final class NotLoginNotifier implements Runnable {

    final Callback callback;

    NotLoginNotifier(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.onException("101004", "NOT_LOGIN_ERR");
        }
    }

}
