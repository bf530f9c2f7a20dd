/*
 * Hands out a PooledThread for each request. Its start wraps the runnable in a Task ranked by
 * priority ordinal and submits it to the executor of the handle's group. groupExecutor creates
 * that executor on first use and keeps it in sGroups, so all handles of a group share it.
 * Executors are never removed. Waiting tasks are ordered by Task.compareTo in the pool's
 * PriorityBlockingQueue.
 */
package com.alibaba.doraemon.impl.threadpool;

import android.content.Context;

import com.alibaba.doraemon.ArtifactFetcher;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import unnamed.Priority;

/**
 * Every getArtifact gives a new task handle. Each group has its own pool of daemon workers, one
 * per CPU and at least two, idle ones ending after 30 s.
 */
public class ThreadFetcher implements ArtifactFetcher {
    /**
     * Read and written only inside the class-locked groupExecutor. Each group name ever used keeps
     * its executor for the life of the process.
     */
    private static final Map<String, Executor> sGroups = new HashMap<String, Executor>();

    @Override
    public Object getArtifact() {
        return new PooledThread();
    }

    @Override
    public void init(Context context) {
    }

    static synchronized Executor groupExecutor(final String group) {
        Executor executor = sGroups.get(group);
        if (executor == null) {
            int size = Math.max(2, Runtime.getRuntime().availableProcessors());
            // Core and maximum size are equal and the queue is unbounded, so extra tasks wait in
            // priority order instead of adding threads.
            ThreadPoolExecutor pool = new ThreadPoolExecutor(size, size, 30, TimeUnit.SECONDS,
                new PriorityBlockingQueue<Runnable>(), new java.util.concurrent.ThreadFactory() {
                    private int count;

                    @Override
                    public java.lang.Thread newThread(Runnable r) {
                        // Worker names count up per group, e.g. "default#1", "default#2".
                        java.lang.Thread t = new java.lang.Thread(r, group + "#" + (++count));
                        t.setDaemon(true);
                        return t;
                    }
                });
            // Core workers time out too, so an idle group holds no threads.
            pool.allowCoreThreadTimeOut(true);
            executor = pool;
            sGroups.put(group, executor);
        }
        return executor;
    }

    static class PooledThread implements com.alibaba.doraemon.threadpool.Thread {
        /**
         * A handle whose group is never set before start runs on the "default" pool.
         */
        private String group = "default";
        private Priority priority;
        private volatile boolean cancelled;
        private Task task;

        @Override
        public void addThread2Group(String groupName) {
            group = groupName;
        }

        @Override
        public void setPriority(Priority priority) {
            this.priority = priority;
        }

        @Override
        public Priority getPriority() {
            return priority;
        }

        @Override
        public synchronized void start(Runnable runnable) {
            // After cancel, start does nothing; a null runnable is ignored. A second start submits
            // another Task and keeps only the newest in task, so cancel reaches that one only.
            if (!cancelled && runnable != null) {
                // A null priority ranks as NORMAL; rank is the enum ordinal.
                task = new Task(runnable, priority == null ? Priority.NORMAL.ordinal() : priority.ordinal());
                groupExecutor(group).execute(task);
            }
        }

        @Override
        public synchronized void cancel(boolean mayInterrupt) {
            // The flag is set before the task check, so cancelling before start blocks any later
            // start.
            cancelled = true;
            if (task != null) {
                task.cancel(mayInterrupt);
            }
        }

        @Override
        public boolean isCancelled() {
            return cancelled;
        }
    }

    static class Task extends FutureTask<Object> implements Comparable<Task> {
        final int rank;

        Task(Runnable runnable, int rank) {
            super(runnable, null);
            this.rank = rank;
        }

        @Override
        protected void setException(Throwable t) {
            // FutureTask would keep the exception where no one reads it. Handing it to the
            // worker's uncaught-exception handler makes the failure visible.
            super.setException(t);
            java.lang.Thread current = java.lang.Thread.currentThread();
            current.getUncaughtExceptionHandler().uncaughtException(current, t);
        }

        @Override
        public int compareTo(Task other) {
            // Higher rank sorts first: this at 2 and other at 1 gives -1, so rank 2 runs first.
            // Equal ranks have no set order.
            return other.rank - rank;
        }
    }
}
