/*
 * Passes the end of a commit on to the FileUploader behind the given progress handler: success
 * hands over the collected headers, and an error is reported together with the uploader's current
 * info.
 */
package unnamed;

class UploadCallback implements FileUploader.SimpleUploadListener {
    final UploadProgressHandler handler;

    UploadCallback(UploadProgressHandler owner) {
        this.handler = owner;
    }

    @Override
    public void onSuccess() {
        handler.owner.callback.onHeaders(handler.owner.headers);
    }

    @Override
    public void onError(UploadErrors.UploadError error) {
        handler.owner.callback.onError(handler.owner.buildInfo(), error);
    }
}
