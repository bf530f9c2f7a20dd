/*
 * Adapts an LWP Reply to an UploadListener: the reply data is cast to CodeResponse, an OK result
 * goes to onSuccess and any other result goes to onError with UNKNOWN_ERROR.
 */
package unnamed;

import com.selrovel.protocol.android.Reply;

public class ReplyHandler implements Reply {

    FileUploader.UploadListener listener;

    @Override
    public void on(Object data) {
        // Any other reply type throws ClassCastException.
        CodeResponse response = (CodeResponse) data;

        this.handleResult(response);
    }

    public ReplyHandler(FileUploader.UploadListener listener) {
        this.listener = listener;
    }

    public void handleResult(CodeResponse response) {
        // With no listener the result is dropped.
        if (listener != null) {
            switch (response.getResult()) {
                case OK:
                    listener.onSuccess();
                    break;
                default:
                    listener.onError(UploadErrors.UNKNOWN_ERROR);
                    break;
            }
        }
    }
}
