/*
 * Delivers an upload failure on the dispatcher by passing the error's code and message to every
 * non-null listener.
 */
package unnamed;

class UploadFailureNotifier implements Runnable {
    final UploadCallbackAdapter adapter;
    final UploadErrors.UploadError status;

    UploadFailureNotifier(UploadCallbackAdapter adapter, UploadErrors.UploadError error) {
        this.adapter = adapter;
        this.status = error;
    }

    @Override
    public void run() {
        for (UploadListener listener : adapter.task.listeners) {
            if (listener != null) {
                listener.onError(adapter.task.taskId, this.status.getCode(), this.status.getMessage());
            }
        }
        // The listeners are cleared after delivery, so later callbacks for this task reach no one.
        adapter.task.listeners.clear();
    }
}
