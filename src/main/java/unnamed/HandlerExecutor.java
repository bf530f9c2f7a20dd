/*
 * Implements TaskExecutor's queue with one "ioWorker" HandlerThread, so posted and delayed tasks
 * run one at a time on that looper, with delays in milliseconds.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

public class HandlerExecutor extends TaskExecutor {

    Handler handler;

    public HandlerExecutor() {
        HandlerThread ioThread = new HandlerThread("ioWorker");
        ioThread.start();
        handler = new Handler(ioThread.getLooper());
    }

    @Override
    protected void post(Runnable task) {
        this.handler.post(task);
    }

    @Override
    protected void postDelayed(Runnable task, long delay) {
        this.handler.postDelayed(task, delay);
    }
}
