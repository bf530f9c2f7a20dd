/*
 * Bridges FileUploader callbacks to an UploadTask. Progress is saved to the upload database and
 * reported to the listeners directly. Success and failure are wrapped in runnables and handed to
 * the task's dispatcher under uploadKey.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Map;

class UploadCallbackAdapter implements FileUploader.StreamUploadListener {

    final UploadTask task;

    UploadCallbackAdapter(UploadTask task) {
        this.task = task;
    }

    @Override
    public void onHeaders(Map<String, String> header) {
        // The success notice is queued before the database row is deleted, so a finished upload
        // leaves no stored resume state behind.
        task.dispatcher.dispatch(task.uploadKey, new ResponseNotifier(this, header));
        // 删除数据库对应数据
        task.uploadDb.deleteUpload(this.task.uploadKey);
    }

    @Override
    public void onResponse(UploaderExtra upe, int size, int newCompleted) {
        // Progress is only saved when the upload has a file path. The first save inserts the row,
        // later saves update it, and uploadCreated records which one to use.
        if (task.hasFilePath(upe)) {
            // 更新数据库中的上传状态
            String status = UploadTask2.toJson(upe);
            if (!TextUtils.isEmpty(task.uploadKey) && !TextUtils.isEmpty(status)) {
                UploadEntry ue = new UploadEntry(task.uploadKey, status, System.currentTimeMillis());
                if (task.uploadCreated) {
                    task.uploadDb.updateUpload(ue);
                } else {
                    task.uploadDb.insertUpload(ue);
                    task.uploadCreated = true;
                }
            }
        }

        for (UploadListener listener : task.listeners) {
            if (listener != null) {
                // size must be positive, because the percentage is computed in long arithmetic as
                // newCompleted*100/size. For example, 512 of 2048 gives 25.
                listener.onProgress(task.taskId, size, newCompleted, (int) (newCompleted * 100L / size));
            }
        }
    }

    @Override
    public void onError(UploaderExtra upe, UploadErrors.UploadError error) {
        // The failure is dispatched first. The stored row is then updated with the latest state,
        // including the media-id flag taken from params.
        task.dispatcher.dispatch(task.uploadKey, new UploadFailureNotifier(this, error));
        // 更新数据库中的上传状态
        if (task.hasFilePath(upe)) {
            if (task.params != null) {
                upe.setMediaId(task.params.isMediaId());
            }

            String status = UploadTask2.toJson(upe);
            if (!TextUtils.isEmpty(task.uploadKey) && !TextUtils.isEmpty(status)) {
                UploadEntry ue = new UploadEntry(task.uploadKey, status, System.currentTimeMillis());
                // This path only updates and never inserts, so without an earlier progress save no
                // row gets written.
                task.uploadDb.updateUpload(ue);
            }
        }
    }
}
