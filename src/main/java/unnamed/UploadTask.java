/*
 * An upload task that reports progress to a set of listeners and keeps its resume state in
 * UploadDB. Its results are delivered through a caller-supplied dispatcher under uploadKey. The
 * UploadCallbackAdapter created in start() reads these package-visible fields.
 */
package unnamed;

import com.alibaba.wukong.im.upload.UploadDB;

import java.util.HashSet;
import java.util.Set;

public class UploadTask extends UploadTask2 {

    public interface DispatchCallback {
        void dispatch(String key, Runnable callback);
    }
    protected UploadDB uploadDb;

    /**
     * Becomes true after the first progress save inserts the database row, so later saves update
     * that row instead.
     */
    protected boolean uploadCreated = false;

    /**
     * A HashSet, so adding the same listener twice registers it only once. It is emptied after
     * success or failure is delivered.
     */
    final Set<UploadListener> listeners;
    final String uploadKey;
    final DispatchCallback dispatcher;

    public UploadTask(String taskId, String uploadKey, UploaderExtra upe, DispatchCallback dispatcher, UploadDB uploadDb) {
        super(taskId, upe);
        this.listeners = new HashSet<UploadListener>();
        this.uploadDb = uploadDb;
        this.uploadKey = uploadKey;
        this.dispatcher = dispatcher;
    }

    public void addListener(UploadListener listener) {
        listeners.add(listener);
    }

    public void start() {
        // The returned uploader is not kept. The task is reachable only through the adapter it
        // passes, which reports back into these fields.
        FileUploader.create("lws://upload.example", 30000, false, params, new UploadCallbackAdapter(this));
    }
}
