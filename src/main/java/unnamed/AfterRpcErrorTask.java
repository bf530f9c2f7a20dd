/*
 * Carries an RPC failure through the task's onAfterRpc hook on the task's executor, then posts the
 * result that hook returns to the main thread for the listener.
 */
package unnamed;

class AfterRpcErrorTask implements Runnable {
    final RpcCallback callback;
    final String errorCode;
    final String errorMessage;

    AfterRpcErrorTask(RpcCallback callback, String errorCode, String errorMessage) {
        this.callback = callback;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public void run() {
        RpcTask.RpcResult result = callback.runnable.task.new RpcResult();
        result.success = false;
        result.errorCode = errorCode;
        result.errorMessage = errorMessage;
        // The hook may return a different result object, so the returned one, not the one built
        // here, is what gets posted.
        result = (RpcTask.RpcResult) callback.runnable.task.onAfterRpc(result);
        RpcTask.mMainThreadHandler.post(callback.runnable.task.new ResultNotifier(result));
    }
}
