/*
 * Writes upload data to a local file and hands the finished stream to a FileUploader. start()
 * creates the uploader with params and the callback adapter. createOutputStream() makes sure the
 * file at params' path exists and returns a stream whose close() commits the written data through
 * that uploader. close() only commits if start() ran first, because reschedule() skips a null
 * uploader.
 */
package unnamed;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUploadTask extends UploadTask2 {

    public FileUploadTask(String taskId, UploaderExtra upe) {
        super(taskId, upe);
    }

    /**
     * Built while the instance is being initialised, so every uploader this task creates or
     * commits to shares this one adapter.
     */
    private final FileUploader.StreamUploadListener callback = new UploadListenerAdapter(this);

    /**
     * Stays null until start() runs; reschedule() checks it, so closing a stream before start()
     * commits nothing.
     */
    private FileUploader uploader = null;

    UploadListener listener = null;

    public void start() {
        uploader = FileUploader.create("lws://upload.example", 30000, true, params, callback);
    }

    public void setListener(UploadListener listener) {
        this.listener = listener;
    }

    /**
     * Hands the completed stream to the existing uploader with the same 30000 value that start()
     * passes, reusing the shared callback.
     */
    private void reschedule() {
        if (uploader != null) {
            uploader.commitStream(30000, callback);
        }
    }

    public FileOutputStream createOutputStream() throws IOException {
        File file = new File(params.getFilePath());
        // createNewFile only runs when the file is missing. Opening the FileOutputStream truncates
        // any existing content either way.
        if (!file.exists()) {
            file.createNewFile();
        }
        return new CompletionOutputStream(file);
    }

    /** 关闭时提交已写入的数据流 */
    class CompletionOutputStream extends FileOutputStream {

        public CompletionOutputStream(File file) throws FileNotFoundException {
            super(file);
        }

        @Override
        public void close() throws IOException {
            // The file is closed before the commit, so all buffered bytes are on disk before the
            // uploader is told the stream is complete.
            super.close();
            reschedule();
        }
    }
}
