package unnamed;

import android.os.Handler;
import android.os.Looper;

class RestartHandler implements Thread.UncaughtExceptionHandler {
    final RequestManager manager;

    RestartHandler(RequestManager manager) {
        this.manager = manager;
    }

    // Restarts the dispatcher thread from the main thread after it dies.
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Posted to the main looper rather than run on the dying thread.
        new Handler(Looper.getMainLooper()).post(new RestartTask(this));
    }
}
