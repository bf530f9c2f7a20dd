/*
 * Runnable that forwards a timestamped batch of samples to the owner's record listener. The
 * listener is read when the task runs, and nothing happens if it is null at that point.
 */
package unnamed;

import java.util.LinkedList;

class SampleResultTask implements Runnable {
    final AudioPlayerRecorder owner;
    final long timestamp;
    final LinkedList samples;
    SampleResultTask(AudioPlayerRecorder owner,
			long timestamp, LinkedList samples) {
        this.owner = owner;
        this.timestamp = timestamp;
        this.samples = samples;
    }

    @Override
    public void run() {
        if (owner.recordListener != null) {
            owner.recordListener.notifySampleResult(timestamp, samples);
        }
    }
}
