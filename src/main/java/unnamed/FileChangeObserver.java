/*
 * Watches one file path and, on each MODIFY event, asks the owning FileUploader to send another
 * fragment for the same request; all other events are ignored.
 */
package unnamed;

import android.os.FileObserver;

class FileChangeObserver extends FileObserver {
    final FileUploader owner;
    final long requestId;

    FileChangeObserver(FileUploader owner, String path, long requestId) {
        super(path);
        this.owner = owner;
        this.requestId = requestId;
    }

    @Override
    public void onEvent(int event, String path) {
        switch (event) {
            case MODIFY:
                owner.uploadFragment(requestId, owner.createFragmentListener(requestId));
                break;
            default:
        }
    }
}
