/*
 * Runs the task through runTask and then reposts itself, so the task runs again on every pass of
 * the owner's queue.
 */
package unnamed;

class OneShotTaskRunner implements Runnable {

    final TaskExecutor owner;
    final TaskExecutor.Task task;

    OneShotTaskRunner(TaskExecutor owner, TaskExecutor.Task task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public void run() {
        owner.runTask(task);
        // keep alive
        owner.post(this);
    }
}
