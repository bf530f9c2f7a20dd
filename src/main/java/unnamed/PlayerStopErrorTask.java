/*
 * Reports play error 5 for the current URL to the play listener once, clearing it, and always
 * clears the current URL.
 */
package unnamed;

class PlayerStopErrorTask implements Runnable {

    final AudioPlayerRecorder recorder;

    PlayerStopErrorTask(AudioPlayerRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void run() {
        if (recorder.playListener != null) {
            recorder.playListener.onPlayErrorListener(recorder.currentUrl, 5);
            recorder.playListener = null;
        }
        recorder.currentUrl = null;
    }
}
