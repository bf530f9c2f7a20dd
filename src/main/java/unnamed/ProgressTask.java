/*
 * Delivers RPC progress on the main thread straight to the task's listener and skips onAfterRpc;
 * with no listener the update is dropped.
 */
package unnamed;

class ProgressTask implements Runnable {
    final RpcCallback callback;
    final Object data;
    final int progress;

    ProgressTask(RpcCallback callback, Object data, int progress) {
        this.callback = callback;
        this.data = data;
        this.progress = progress;
    }

    public void run() {
        if (callback.runnable.task.mListener != null) {
            callback.runnable.task.mListener.onProgress(data, progress);
        }
    }
}
