/*
 * Drives a signalThread task on its own single-thread ScheduledExecutorService, rescheduling
 * itself after each run.
 */
package unnamed;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

class ScheduledTaskRunner implements Runnable {

    final TaskExecutor owner;
    final TaskExecutor.Task task;
    final ScheduledExecutorService executor;

    ScheduledTaskRunner(TaskExecutor owner, TaskExecutor.Task task, ScheduledExecutorService executor) {
        this.owner = owner;
        this.task = task;
        this.executor = executor;
    }

    @Override
    public void run() {
       // Cancellation shuts the executor down, ending its thread instead of rescheduling.
       if (task.cancelled) {
           executor.shutdown();
           return;
       }
        // Exceptions are logged so rescheduling still happens.
        try {
            task.run();
        } catch (Exception e) {
            owner.log.errorWithCause("[IO] " + task.name + " error", e);
        }
        // A positive delay waits that many milliseconds before the next run; otherwise the runner
        // is resubmitted at once.
        if (task.delay > 0) {
            executor.schedule(this, task.delay, TimeUnit.MILLISECONDS);
        } else {
            executor.submit(this);
        }
    }
}
