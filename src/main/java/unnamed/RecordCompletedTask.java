/*
 * Hands the recording's absolute file path, segments and duration to the record listener, then
 * clears listener and file so completion is reported once.
 */
package unnamed;

import java.util.ArrayList;

class RecordCompletedTask implements Runnable {

    final AudioPlayerRecorder recorder;
    final ArrayList segments;
    final long duration;

    RecordCompletedTask(AudioPlayerRecorder recorder, ArrayList segments, long duration) {
        this.recorder = recorder;
        this.segments = segments;
        this.duration = duration;
    }

    @Override
    public void run() {
        // With no listener or no file there is nothing to report, and both fields stay as they
        // are.
        if (recorder.recordListener == null || recorder.recordFile == null) {
            return;
        }

        recorder.recordListener.onRecordCompleted(recorder.recordFile.getAbsolutePath(), segments, duration);
        recorder.recordListener = null;
        recorder.recordFile = null;
    }
}
