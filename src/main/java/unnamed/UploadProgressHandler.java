/*
 * Handles the reply to one uploaded fragment. On OK it reports progress and clears the uploader's
 * in-flight flag so that another fragment may be sent. Once the upload has been committed, it
 * either commits the file when at most one fragment's worth of bytes remains or sends the next
 * fragment. Errors go to the listener and also clear the in-flight flag, so a failed fragment does
 * not block later sends.
 */
package unnamed;

import java.io.IOException;

class UploadProgressHandler extends ReplyHandler {
    final FileUploader owner;
    final int chunkSize;
    final FileUploader.FragmentUploadListener fragmentListener;
    final long requestId;

    UploadProgressHandler(FileUploader uploader, FileUploader.UploadListener listener, int chunkSize, FileUploader.FragmentUploadListener fragmentListener, long requestId) {
        super(listener);
        this.owner = uploader;
        this.chunkSize = chunkSize;
        this.fragmentListener = fragmentListener;
        this.requestId = requestId;

    }

    @Override
    public void on(Object msg) {
        handleResult((CodeResponse) msg);
    }

    /**
     * 上传分块的响应处理
     */
    public void processChunk(CodeResponse response) throws IOException {
        MediaInfo info = MediaUtils.parseMediaInfo(response.getHeader(FileUploader.upResponseType), response.getBody());
        String uploadId = info.getKey();
        // fragmentCount is set to the file's current length in bytes, narrowed to int; it is the
        // total passed as length to onProgress.
        owner.fragmentCount = (int) owner.file.length();
        owner.fragmentIndex = info.getType();
        // Progress defaults to this handler's chunk size; when the server returns a new upload id,
        // progress is recomputed as the reported position times the fragment size. Example:
        // position 3 with fragmentSize 65536 gives 196608.
        int state = chunkSize;
        if (!owner.uploadId.equals(uploadId)) {
            owner.uploadId = uploadId;
            String val = response.getHeader(FileUploader.offsetHeader);
            if (val != null) {
                owner.offset = Long.valueOf(val);
            }
            state = owner.fragmentIndex * owner.fragmentSize;
        }
        fragmentListener.onProgress(owner.fragmentCount, state);
        // Cleared only after progress is reported; compareAndSet leaves the flag unchanged if it
        // is already false.
        owner.fragmentInFlight.compareAndSet(true, false);
        // Without a commit, this handler makes no further request.
        if (owner.committed.get()) {
            // Example: a 200000-byte file with progress 196608 and fragmentSize 65536 leaves 3392
            // bytes, which is at most one fragment, so the file is committed.
            if (owner.fragmentCount - state <= owner.fragmentSize) {
                owner.commitFile(requestId, new UploadCallback(this));
            } else
                owner.uploadFragment(requestId, owner.createFragmentListener(requestId));
        }
    }

    @Override
    public void handleResult(CodeResponse response) {
        switch (response.getResult()) {
            case OK: {
                try {
                    processChunk(response);
                } catch (IOException e) {
                    e.printStackTrace();
                    listener.onError(UploadErrors.FILE_READ_ERROR);
                    owner.fragmentInFlight.compareAndSet(true, false);
                }
                break;
            }
            default:
                listener.onError(UploadErrors.UNKNOWN_ERROR);
                owner.fragmentInFlight.compareAndSet(true, false);
                break;
        }
    }
}
