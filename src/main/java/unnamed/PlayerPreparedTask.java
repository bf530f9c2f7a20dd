/*
 * Reports play state 1 for the current URL on the UI thread, keeping the listener so later
 * callbacks still reach it.
 */
package unnamed;

class PlayerPreparedTask implements Runnable {

    final PlayerPreparedListener listener;

    PlayerPreparedTask(PlayerPreparedListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.recorder.playListener != null) {
            listener.recorder.playListener.onPlayStateListener(listener.recorder.currentUrl, 1);
        }
    }
}
