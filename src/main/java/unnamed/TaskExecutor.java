/*
 * Base for executors that run Task objects either on a queue supplied by the subclass (post,
 * postDelayed) or on threads of their own. execute runs a task once: on a new thread named after
 * it when signalThread is set, otherwise posted now or after its delay. schedule repeats a task: a
 * signalThread task gets a dedicated single-thread scheduled executor driven by
 * ScheduledTaskRunner, and other tasks are wrapped in RepeatingTaskRunner or OneShotTaskRunner,
 * which repost themselves and call runTask on each pass.
 */
package unnamed;

import android.annotation.TargetApi;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Configurable IO task executor, supports delay, repeat, independent thread.
 */
@TargetApi(9)
public abstract class TaskExecutor {

    protected Logger2 log;
    /**
     * Collects each dedicated executor that schedule creates.
     */
    private List<ExecutorService> executors;

    protected TaskExecutor() {
        this.log = LoggerRegistry.getLogger();
        this.executors = new ArrayList<ExecutorService>();
    }

    /**
     * The Task itself goes to the thread or queue, so runTask does not wrap it: there is no cancel
     * check and no exception logging.
     */
    public void execute(Task task) {
        if (task.signalThread) {
            new Thread(task, task.name).start();
            return;
        }
        if (task.delay > 0) {
            postDelayed(task, task.delay);
        } else {
            post(task);
        }
    }

    public void schedule(final Task task) {
        if (task.signalThread) {
            ExecutorService exec = Executors.newSingleThreadScheduledExecutor(new TaskThreadFactory(this, task));
            // The cast holds because newSingleThreadScheduledExecutor returns a
            // ScheduledExecutorService.
            Runnable r = new ScheduledTaskRunner(this, task, (ScheduledExecutorService) exec);
            if (task.delay > 0) {
                ((ScheduledExecutorService) exec).schedule(r, task.delay, TimeUnit.MILLISECONDS);
            } else {
                exec.submit(r);
            }
            executors.add(exec);
        } else {
            // The first run waits period milliseconds, and later runs wait delay milliseconds,
            // since RepeatingTaskRunner reposts with task.delay; Task(name, delay) makes both
            // equal.
            if (task.delay > 0) {
                Runnable runnable = new RepeatingTaskRunner(this, task);
                postDelayed(runnable, task.period);
            } else {
                // With no delay the runner reposts after every run, so the task repeats on each
                // pass of the queue.
                Runnable r = new OneShotTaskRunner(this, task);
                post(r);
            }
        }
    }

    /**
     * Skips cancelled tasks, logs exceptions so the runners' repost loops continue, and logs the
     * time taken when it exceeds the delay by more than 300 ms, e.g. delay 0 and 450 ms is logged,
     * delay 500 and 700 ms is not.
     */
    final void runTask(Task task) {
        if (!task.cancelled) {
            long start = System.currentTimeMillis();
            try {
                task.run();
            } catch (Exception e) {
                log.errorWithCause("[IO] " + task.name + " error", e);
            }
            long cost = System.currentTimeMillis() - start;
            if ((cost - task.delay) > 300) {
                log.info(String.format("[IO] task %s used %s", task.name, cost));
            }
        }
    }

    protected abstract void post(Runnable task);

    protected abstract void postDelayed(Runnable task, long delay);

    /**
     * Runnable carrying its own scheduling settings; delay and period are in milliseconds, and
     * signalThread selects a dedicated thread.
     */
    public static abstract class Task implements Runnable {

        public String name;
        public long delay;

        public boolean signalThread;
        public boolean cancelled = false;
        public long period;

        protected Task(String name) {
            this.name = name;
        }

        protected Task(String name, long delay, long period, boolean signalThread) {
            this.name = name;
            this.delay = delay;
            this.period = period;
            this.signalThread = signalThread;
        }

        /**
         * period equals delay and signalThread is false.
         */
        protected Task(String name, long delay) {
            this(name, delay, delay, false);
        }

        protected Task(String name, long delay, long period) {
            this(name, delay, period, false);
        }

        /**
         * The boolean sets signalThread; period equals delay.
         */
        public Task(String name, long delay, boolean indeterminate) {
            this(name, delay, delay, indeterminate);
        }

        /**
         * runTask, RepeatingTaskRunner and ScheduledTaskRunner check this before a run; a run
         * already in progress is not stopped.
         */
        public void cancel() {
            this.cancelled = true;
        }

        public boolean isCancelled() {
            return this.cancelled;
        }

        @Override
        public String toString() {
            return "Task{" +
                           "name='" + name + '\'' +
                           ", delay=" + delay +
                           ", signalThread=" + signalThread +
                           ", stop=" + cancelled +
                           '}';
        }
    }
}
