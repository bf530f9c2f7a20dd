/*
 * Batches message ids to be marked read. Callers add ids and then call scheduleRead, which waits
 * 500 ms on the main thread. If ids are pending when the wait ends, flushReads runs on the account
 * manager's executor, takes and clears the list, and sends one markMessagesRead request.
 */
package com.alibaba.wukong.im.message;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import unnamed.AccountManager;

@Singleton
public class MessageReadTask {

    @Inject
    protected AccountManager mIMContext;

    List<Long> pendingIds = Collections.synchronizedList(new ArrayList<Long>());
    private Handler handler = new Handler(Looper.getMainLooper());

    @Inject
    protected MessageRpc mMessageRpc;

    @Inject
    protected MessageReadTask() {}

    /**
     * Adding an id does not schedule anything. scheduleRead must follow.
     */
    public void addMessageId(Long messageId) {
        pendingIds.add(messageId);
    }

    public void scheduleRead() {
        // Removing the queued runnable first means repeated calls within 500 ms push the flush
        // back, giving one flush per burst.
        handler.removeCallbacks(readRunnable);
        handler.postDelayed(readRunnable, 500L);
    }

    private Runnable readRunnable = new Runnable() {
        @Override
        public void run() {
            // An empty list causes no executor work.
            if(pendingIds.size() > 0) {
                mIMContext.getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        flushReads();
                    }
                });
            }
        }
    };

    final synchronized void flushReads() {
        List<Long> ids;
        // Copy and clear happen under the list's own lock, so an id added concurrently is not lost
        // between them.
        synchronized (pendingIds) {
            ids = new ArrayList<Long>(pendingIds);
            pendingIds.clear();
        }

        // A null callback means the outcome is not reported.
        mMessageRpc.markMessagesRead(ids, null);
    }
}
