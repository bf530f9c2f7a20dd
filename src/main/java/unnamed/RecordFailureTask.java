/*
 * Delivers record error code 1 to the record listener and clears it, so the failure is reported
 * only once.
 */
package unnamed;

class RecordFailureTask implements Runnable {
    final AudioPlayerRecorder recorder;

    RecordFailureTask(AudioPlayerRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void run() {
        if (recorder.recordListener != null) {
            recorder.recordListener.onRecordErrorListener(1);
            recorder.recordListener = null;
        }
    }
}
