/*
 * Reply to the pre-upload request. On OK, it opens the file read-only and hands it to
 * LogUploader.uploadChunks from offset zero. Otherwise, if force was set, it marks the file for
 * deletion when the JVM exits.
 */
package unnamed;

import com.selrovel.protocol.android.Reply;

import java.io.File;
import java.io.RandomAccessFile;

class PreUploadReply implements Reply {

    final LogUploader owner;
    final File file;
    final String requestId;
    final boolean finish;
    final boolean allowRemote;
    final boolean force;

    PreUploadReply(LogUploader owner, File file, String requestId, boolean finish, boolean allowRemote, boolean force) {
        this.owner = owner;
        this.file = file;
        this.requestId = requestId;
        this.finish = finish;
        this.allowRemote = allowRemote;
        this.force = force;
    }

    @Override
    public void on(Object result) {
        // Any result that is not a CodeResponse throws ClassCastException here.
        handlePreResult((CodeResponse) result);
    }

    public void handlePreResult(CodeResponse response) {
        owner.logger.debug("[Log] update pre result " + response.getResult());
        if (response.getResult() == Protocol.StatusCode.OK) {
            // upload fragment
            try {
                RandomAccessFile rf = new RandomAccessFile(file, "r");
                owner.uploadChunks(rf, 0, file, requestId, finish, allowRemote);
                // uploadChunks reads every fragment into its own buffer before returning, so
                // closing afterwards does not affect fragments already handed to the client.
                rf.close();
            } catch (Exception e) {
                owner.logger.errorWithCause("[Log] upload error", e);
            }
        } else {
            // not ok, delete file
            if (force) {
                owner.logger.warn("[Log] delete force " + file.getName());
                // deleteOnExit defers removal until the JVM exits, so the file remains on disk for
                // the rest of the process.
                file.deleteOnExit();
            }
        }
    }
}
