/*
 * Handles the reply to the check made before sending, which asks whether the server already holds
 * the file. When the returned key differs from the uploader's current uploadId, the new id,
 * position and offset are stored and fragment upload begins. When they match, the media URIs from
 * the reply are copied into the uploader's headers and the listener is told of success. Errors go
 * to the separate callback rather than the listener.
 */
package unnamed;

import java.io.IOException;

class UploadCheckHandler extends ReplyHandler {
    final FileUploader owner;
    final long requestId;
    final FileUploader.SimpleUploadListener callback;

    UploadCheckHandler(FileUploader uploader, FileUploader.UploadListener listener, long requestId, FileUploader.SimpleUploadListener callback) {
        super(listener);
        this.owner = uploader;
        this.requestId = requestId;
        this.callback = callback;
    }

    @Override
    public void on(Object msg) {
        handleResult((CodeResponse) msg);
    }

    /**
     * 发送之间，查询是否服务器已存在当前文件
     */
    public void processUploadResult(CodeResponse response) throws IOException {
        MediaInfo info = MediaUtils.parseMediaInfo(response.getHeader(FileUploader.upResponseType), response.getBody());
        String uploadId = info.getKey();
        // owner.uploadId must not be null here, or equals throws NullPointerException.
        if (!owner.uploadId.equals(uploadId)) {
            owner.uploadId = uploadId;
            owner.fragmentIndex = info.getType();

            String offloadStr = response.getHeader(FileUploader.offsetHeader);
            if (offloadStr != null) {
                // The offset header is parsed with Integer.valueOf, so it must fit in an int or
                // NumberFormatException is thrown.
                owner.offset = Integer.valueOf(offloadStr);
            }
            owner.uploadFragment(requestId, owner.createFragmentListener(requestId));
        } else { // server file already exists;
            if (info.getUri() != null) {
                owner.headers.put("up-uri", info.getUri());
            }
            if (info.getThumbUrl() != null) {
                owner.headers.put("up-thumb", info.getThumbUrl());
            }
            if (info.getHdUrl() != null) {
                owner.headers.put("up-hd", info.getHdUrl());
            }
            // When a media id is present it is stored under up-uri and up-thumb after the URIs
            // above, so it replaces them.
            if (info.getMediaId() != null) {
                owner.headers.put("up-uri", info.getMediaId());
                owner.headers.put("up-thumb", info.getMediaId());
            }
            listener.onSuccess();
        }
    }

    @Override
    public void handleResult(CodeResponse response) {
        switch (response.getResult()) {
            case OK: {
                try {
                    processUploadResult(response);
                } catch (IOException e) {
                    e.printStackTrace();
                    callback.onError(UploadErrors.FILE_READ_ERROR);
                }
                break;
            }
            default:
                // A non-OK reply resets the fragment position to 0 before UPLOAD_SERVER_ERROR is
                // reported.
                owner.fragmentIndex = 0;
                callback.onError(UploadErrors.UPLOAD_SERVER_ERROR);
                break;
        }
    }
}
