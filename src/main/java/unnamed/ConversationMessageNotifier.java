/*
 * When run, reports a parameter error with code "101002" to the callback; the callback must be
 * non-null, which checkMessage ensures before creating this notifier.
 */
package unnamed;

import com.alibaba.wukong.Callback;

final class ConversationMessageNotifier implements Runnable {

    final Callback callback;

    ConversationMessageNotifier(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onException("101002", "PARAMETER_ERR: message must build from Conversation");
    }

}
