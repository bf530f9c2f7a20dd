/*
 * Reply to one log fragment. On an OK result, it deletes the file, but only for the last fragment
 * and only when deleteAfter is set, and logs whether the delete succeeded. Non-OK results and
 * earlier fragments change nothing.
 */
package unnamed;

import com.selrovel.protocol.android.Reply;

import java.io.File;

class UploadReply implements Reply {

    final LogUploader owner;
    /**
     * True only for the last fragment of the file.
     */
    final boolean finish;
    /**
     * Carries the uploader's finish flag, which is false while the file's hour is still current.
     */
    final boolean deleteAfter;
    final File file;

    UploadReply(LogUploader owner, boolean finish, boolean deleteAfter, File file) {
        this.owner = owner;
        this.finish = finish;
        this.deleteAfter = deleteAfter;
        this.file = file;
    }

    @Override
    public void on(Object result) {
        handleResult((CodeResponse) result);
    }

    public void handleResult(CodeResponse response) {
        owner.logger.debug("[Log] update result " + response.getResult());
        if (response.getResult() == Protocol.StatusCode.OK) {
            if (finish && deleteAfter) {
                boolean delete = file.delete();
                owner.logger.info(String.format("[Log] delete %s %s", file.getName(), delete));
            }
        }
    }
}
