/*
 * Static helpers that check call arguments and, when a check fails, report the error on the main
 * thread through a notifier; also generates negative local ids.
 */
package unnamed;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Message;
import com.alibaba.wukong.im.message.MessageImpl;

import java.util.List;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

public class IdGenerator {


    private static final Random RANDOM = new Random(System.currentTimeMillis());


    private static AtomicInteger counter = new AtomicInteger();


    public static boolean checkLogin(Callback<?> callback, AccountManager accountManager) {
        boolean isLogin = accountManager.isLogin();

        if (!isLogin) {
            MainThread.runOnMainThread(new NotLoginNotifier(callback));
        }

        return isLogin;
    }


    /**
     * Removes the user's own open id from the caller's list in place, so the caller sees it gone.
     * For example, a list holding only that id becomes empty and the check fails.
     */
    public static boolean checkOpenId(Callback<?> callback, AccountManager accountManager, List<Long> openIds) {

        if (openIds != null) {
            openIds.remove(accountManager.getOpenId());
        }

        boolean validOpenId = true;
        if (openIds == null || openIds.isEmpty()) {
            validOpenId = false;

            if (callback != null) {
                MainThread.runOnMainThread(new EmptyOpenIdNotifier(callback));
            }
        }

        return validOpenId;
    }


    public static boolean checkMessage(final Callback<?> callback, final Message message) {

        boolean validMessage = true;
        // A null message passes; only a non-null message whose type is not MessageImpl fails.
        if (message != null && !(message instanceof MessageImpl)) {
            validMessage = false;

            if (callback != null) {
                MainThread.runOnMainThread(new ConversationMessageNotifier(callback));
            }
        }

        return validMessage;
    }

    // Negative id made of the current time, a counter that wraps at 1000 and two random digits.
    public static long nextId() {

        // The reset fires only when the counter is exactly 1000, and concurrent calls can push it
        // past that. The modulo below keeps the slot in 0 to 999, and the mask keeps it
        // non-negative after int overflow.
        counter.compareAndSet(1000, 0);

        // Example: time 5 ms, counter 7 and random 42 give -(500000 + 700 + 42) = -500742.
        return -(System.currentTimeMillis() * 100000 + ((counter.incrementAndGet() & Integer.MAX_VALUE) % 1000) * 100 + RANDOM.nextInt(100));
    }

}
