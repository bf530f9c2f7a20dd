/*
 * Runs the task through runTask and then reposts itself after task.delay milliseconds, until the
 * task is cancelled.
 */
package unnamed;

class RepeatingTaskRunner implements Runnable {

    final TaskExecutor owner;
    final TaskExecutor.Task task;

    RepeatingTaskRunner(TaskExecutor owner, TaskExecutor.Task task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public void run() {
        owner.runTask(task);
        if(!task.isCancelled()) {
            this.owner.postDelayed(this, task.delay);
        }
    }
}
