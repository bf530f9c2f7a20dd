/*
 * Receives the outcome of onExecuteRpc and routes it. Progress is posted to the main thread
 * directly. Success and failure go through onAfterRpc on the task's executor when the task asks
 * for it; otherwise they are wrapped in a result and posted at once.
 */
package unnamed;

import com.alibaba.wukong.Callback;

class RpcCallback implements Callback {

    final RpcRunnable runnable;

    RpcCallback(RpcRunnable runnable) {
        this.runnable = runnable;
    }

    public void onProgress(Object data, int progress) {
        RpcTask.mMainThreadHandler.post(new ProgressTask(this, data, progress));
    }

    public void onSuccess(Object data) {
        // With mNeedAfterRpc set, the hook runs off the main thread, and the listener hears of the
        // result only after the hook returns.
        if (runnable.task.mNeedAfterRpc) {
            runnable.task.mExecutor.execute(new AfterRpcSuccessTask(this, data));
        } else {
            RpcTask.RpcResult result = runnable.task.new RpcResult();
            result.success = true;
            result.data = data;

            RpcTask.mMainThreadHandler.post(runnable.task.new ResultNotifier(result));
        }
    }

    @Override
    public void onException(String code, String reason) {
        if (runnable.task.mNeedAfterRpc) {
            runnable.task.mExecutor.execute(new AfterRpcErrorTask(this, code, reason));
        } else {
            RpcTask.RpcResult result = runnable.task.new RpcResult();
            result.success = false;
            result.errorCode = code;
            result.errorMessage = reason;

            RpcTask.mMainThreadHandler.post(runnable.task.new ResultNotifier(result));
        }
    }
}
