/*
 * Forwards fragment-upload events to the owning FileUploader's callback, adding the uploader's
 * current info to progress and error reports and passing its headers on success.
 */
package unnamed;

class UploadListener2 implements FileUploader.FragmentUploadListener {
    final FileUploader owner;

    UploadListener2(FileUploader owner) {
        this.owner = owner;
    }

    @Override
    public void onProgress(int length, int progress) {
        owner.callback.onResponse(owner.buildInfo(), length, progress);
    }

    @Override
    public void onSuccess() {
        owner.callback.onHeaders(owner.headers);
    }

    @Override
    public void onError(UploadErrors.UploadError error) {
        owner.callback.onError(owner.buildInfo(), error);
    }
}
