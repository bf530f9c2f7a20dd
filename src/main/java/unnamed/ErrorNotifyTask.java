/*
 * Delivers record error code 3 to the listener of the error listener's owner once, then clears it.
 */
package unnamed;

class ErrorNotifyTask implements Runnable {

    final RecorderErrorListener owner;

    ErrorNotifyTask(RecorderErrorListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.owner.recordListener != null) {
            owner.owner.recordListener.onRecordErrorListener(3);
            owner.owner.recordListener = null;
        }
    }
}
