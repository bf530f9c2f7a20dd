/*
 * Delivers record error 3 to the recorder's record listener once, dropping the listener
 * afterwards; does nothing when none is set.
 */
package unnamed;

class RecordErrorTask implements Runnable {

    final AudioPlayerRecorder recorder;

    RecordErrorTask(AudioPlayerRecorder recorder) {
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
