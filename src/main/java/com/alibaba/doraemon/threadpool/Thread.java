package com.alibaba.doraemon.threadpool;

import unnamed.Priority;

/**
 * Handle for one task on the pool, taken from the "THREAD" artifact. Tasks of one group share
 * that group's workers; waiting tasks run higher priority first.
 */
public interface Thread {
    void addThread2Group(String groupName);

    void setPriority(Priority priority);

    Priority getPriority();

    void start(Runnable runnable);

    /**
     * A task not yet started never runs; a running one is interrupted when mayInterrupt is true.
     */
    void cancel(boolean mayInterrupt);

    boolean isCancelled();
}
