/*
 * Names each thread after the task, so a dedicated scheduled executor's worker shows the task name
 * in thread dumps.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

class TaskThreadFactory implements ThreadFactory {

    final TaskExecutor owner;
    final TaskExecutor.Task task;

    TaskThreadFactory(TaskExecutor owner, TaskExecutor.Task task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread t = new Thread(r);
        t.setName(task.name);
        return t;
    }
}
