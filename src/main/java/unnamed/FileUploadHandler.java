/*
 * Handles the server's reply to the request that opens an upload. On OK it copies the upload id,
 * fragment position and byte offset from the reply into the owning FileUploader. It then either
 * starts watching a streaming file that is not yet committed or sends the first fragment at once.
 * Any other result goes to ReplyHandler's default handling.
 */
package unnamed;

/**
 * 打开文件并上传
 */
class FileUploadHandler extends ReplyHandler {
    final FileUploader owner;
    final long requestId;

    FileUploadHandler(FileUploader uploader, FileUploader.UploadListener listener, long requestId) {
        super(listener);
        this.owner = uploader;
        this.requestId = requestId;
    }

    @Override
    public void on(Object msg) {
        handleResult((CodeResponse) msg);
    }

    @Override
    public void handleResult(CodeResponse response) {
        switch (response.getResult()) {
            case OK: {
                MediaInfo info = MediaUtils.parseMediaInfo(response.getHeader(FileUploader.upResponseType), response.getBody());
                owner.uploadId = info.getKey();
                owner.fragmentIndex = info.getIndex();
                owner.fragmentIndex = info.getType();

                String offset = response.getHeader(FileUploader.offsetHeader);
                if (offset != null) {
                    // The offset header is optional; without it the owner's previous offset is
                    // kept, and a non-numeric value throws NumberFormatException.
                    owner.offset = Long.valueOf(offset);
                }
                // A streaming upload that is not yet committed waits for file changes through
                // startWatching; every other case sends the next fragment right away.
                if (owner.streaming && !owner.committed.get()) {
                    owner.startWatching(requestId, owner.file.getAbsolutePath());
                } else {
                    owner.uploadFragment(requestId, owner.createFragmentListener(requestId));
                }
            }
            break;
            default: {
                super.handleResult(response);
            }
            break;
        }
    }
}
