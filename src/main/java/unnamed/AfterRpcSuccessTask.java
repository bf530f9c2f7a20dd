/*
 * Wraps the RPC data in a successful result, lets onAfterRpc transform it off the main thread,
 * then posts the returned result to the main thread for the listener.
 */
package unnamed;

class AfterRpcSuccessTask implements Runnable {

    final RpcCallback callback;
    final Object data;

    AfterRpcSuccessTask(RpcCallback callback, Object data) {
        this.callback = callback;
        this.data = data;
    }

    public void run() {
        RpcTask.RpcResult result = callback.runnable.task.new RpcResult();
        result.success = true;
        result.data = data;
        result = (RpcTask.RpcResult) callback.runnable.task.onAfterRpc(result);
        RpcTask.mMainThreadHandler.post(callback.runnable.task.new ResultNotifier(result));
    }
}
