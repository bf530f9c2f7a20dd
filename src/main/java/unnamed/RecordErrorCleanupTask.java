/*
 * Reports record error code 3 to the recorder's record listener, then clears it so a later error
 * is not reported.
 */
package unnamed;

class RecordErrorCleanupTask implements Runnable {
    final AudioPlayerRecorder recorder;

    RecordErrorCleanupTask(AudioPlayerRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void run() {
        if (recorder.recordListener != null) {
            recorder.recordListener.onRecordErrorListener(3);
            recorder.recordListener = null;
        }
    }
}
