/*
 * Delivers a successful upload result on the dispatcher. It reads the "up-uri" header and passes
 * it to every non-null listener.
 */
package unnamed;

import java.util.Map;

class ResponseNotifier implements Runnable {
    final UploadCallbackAdapter adapter;
    final Map response;

    ResponseNotifier(UploadCallbackAdapter adapter, Map header) {
        this.adapter = adapter;
        this.response = header;
    }

    @Override
    public void run() {
        String s_response = (String) response.get("up-uri");
        for (UploadListener listener : adapter.task.listeners) {
            if (listener != null) {
                listener.onSuccess(adapter.task.taskId, s_response);
            }
        }
        // The listener set is emptied after delivery, so each listener hears the outcome only
        // once.
        adapter.task.listeners.clear();
    }
}
