/*
 * Forwards stream upload events to the owning FileUploadTask's listener, tagging each with the
 * task's id; nothing is forwarded while that listener is null.
 */
package unnamed;

import java.util.Map;

class UploadListenerAdapter implements FileUploader.StreamUploadListener {

    final FileUploadTask uploader;

    UploadListenerAdapter(FileUploadTask streamUploader) {
        this.uploader = streamUploader;
    }

    @Override
    public void onHeaders(Map<String, String> headers) {
        // The success value is the "up-uri" header, null if the headers lack it.
        String upUri = headers.get("up-uri");
        if (uploader.listener != null) {
            uploader.listener.onSuccess(uploader.taskId, upUri);
        }
    }

    @Override
    public void onError(UploaderExtra extra, UploadErrors.UploadError error) {
        if (uploader.listener != null) {
            uploader.listener.onError(uploader.taskId, error == null ? -1 : error.getCode(),
                    error == null ? "default error, such as parameter, out of size limitation, invalid file and so on" : error.getMessage());
        }
    }

    @Override
    public void onResponse(UploaderExtra extra, int totalSize, int transferredSize) {
        if (uploader.listener != null) {
            // Long arithmetic keeps transferredSize * 100 from overflowing int, e.g. 512 of 2048
            // gives 25; totalSize must be nonzero since it is the divisor.
            uploader.listener.onProgress(uploader.taskId, totalSize, transferredSize, (int) (transferredSize * 100L / totalSize));
        }
    }
}
