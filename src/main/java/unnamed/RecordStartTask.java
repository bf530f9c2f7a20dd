/*
 * Tells the record listener that recording has started, keeping it set so later completion or
 * error tasks can reach it.
 */
package unnamed;

class RecordStartTask implements Runnable {

    final AudioPlayerRecorder recorder;

    RecordStartTask(AudioPlayerRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void run() {
        if (recorder.recordListener != null) {
            recorder.recordListener.onRecordStart();
        }
    }
}
