/*
 * Runs on the task's executor: it makes one RpcCallback for this run and calls onExecuteRpc with
 * the onBeforeRpc value, or with null when the task skips that step.
 */
package unnamed;

class RpcRunnable implements Runnable {

    final RpcTask task;

    RpcRunnable(RpcTask task) {
        this.task = task;
    }

    public void run() {
        RpcCallback callback = new RpcCallback(this);
        if (task.mNeedBeforeRpc) {
            task.onExecuteRpc(task.onBeforeRpc(), callback);
        } else {
            task.onExecuteRpc(null, callback);
        }
    }
}
