/*
 * Wraps another stream-upload listener to log each upload's outcome and to make sure the final
 * report for a file path happens only once. onHeaders and onError forward only when they are the
 * call that removes the file's path from FileUploader.uploadingPaths, so a second completion for
 * the same path is dropped. Progress is always forwarded and is logged at debug level.
 */
package unnamed;

import android.os.SystemClock;

import java.util.Map;

/**
 * 记录上传日志
 */
class UploadStatusReporter implements FileUploader.StreamUploadListener {
    final FileUploader owner;
    final FileUploader.StreamUploadListener delegate;

    UploadStatusReporter(FileUploader owner, FileUploader.StreamUploadListener delegate) {
        this.owner = owner;
        this.delegate = delegate;
    }

    @Override
    public void onHeaders(Map<String, String> header) {
        if (FileUploader.uploadingPaths.remove(owner.file.getPath()) != null) {
            delegate.onHeaders(header);
            // Elapsed time comes from SystemClock.elapsedRealtime, so owner.startTime must be
            // taken from the same clock for the logged duration to make sense.
            long endTime = SystemClock.elapsedRealtime();
            FileUploader.log.info(String.format("[Upload] upload %s %s used %s ms", owner.fragmentCount, owner.file.getName(), endTime - owner.startTime));
        }
    }

    @Override
    public void onError(UploaderExtra extra, UploadErrors.UploadError error) {
        if (FileUploader.uploadingPaths.remove(owner.file.getPath()) != null) {
            delegate.onError(extra, error);
            FileUploader.log.error("[Upload] " + owner.file.getName() + ", failed, " + error);
        } else {
            // Reached when the path was already removed, so this error is only logged and not
            // forwarded.
            FileUploader.log.error("[Upload] " + owner.file.getName() + ", already remove, " + error);
        }
    }

    @Override
    public void onResponse(UploaderExtra extra, int length, int progress) {
        delegate.onResponse(extra, length, progress);
        FileUploader.log.debug(String.format("[Upload] uploading %s with %s/%s", owner.file.getName(), progress, length));
    }
}
