/*
 * Follow-up to MayDieTask that judges a suspect connection: a closed one is only logged, and an
 * open one is disconnected with Connection.link when its last read is older than the task's
 * timeout, e.g. 31000 ms against 30000.
 */
package unnamed;

class DieCheckTask extends TaskExecutor.Task {

    final ConnectionManager.MayDieTask task;

    DieCheckTask(ConnectionManager.MayDieTask task, String name) {
        super(name);
        this.task = task;
    }

    @Override
    public void run() {
        if (task.client.closed) {
            task.manager.log.info("[Connection] may die connection closed " + task.client.describe());
            return;
        }
        if (System.currentTimeMillis() - task.client.lastReadTime > task.timeout) {
            task.client.disconnect(Connection.link);
        } else {
            task.manager.log.debug("[Connection] not die connection " + task.client.describe());
        }
    }
}
