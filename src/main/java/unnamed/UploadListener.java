/*
 * Callbacks for one upload, each identified by the task id: progress with a percentage, success
 * with a URL, and failure with a code and message.
 */
package unnamed;

public interface UploadListener {
    void onProgress(String uploadId, long size, long completed, int ratio);

    void onSuccess(String uploadId, String url);

    void onError(String uploadId, int errCode, String errMsg);
}
