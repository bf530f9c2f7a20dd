package unnamed;

import java.util.TimerTask;

/**
 * Play timer tick: posts a progress notification.
 */
class PlayProgressTask extends TimerTask {
    final AudioPlayerRecorder owner;

    PlayProgressTask(AudioPlayerRecorder owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.notifyRecordFinished();
    }
}
