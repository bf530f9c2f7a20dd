/*
 * TimerTask that, on each run, samples the owner's amplitude and then sends the recent amplitudes,
 * in that order.
 */
package unnamed;

import java.util.TimerTask;

class LogFlushTimerTask extends TimerTask {

    final AudioPlayerRecorder owner;

    LogFlushTimerTask(AudioPlayerRecorder owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.sampleAmplitude();
        owner.sendRecentAmplitudes();
    }
}
