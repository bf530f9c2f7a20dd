/*
 * On the UI thread, reports play error 3 for the current URL once, clearing the play listener, and
 * always clears the current URL.
 */
package unnamed;

class PlayerErrorTask implements Runnable {

    final PlayerErrorListener listener;

    PlayerErrorTask(PlayerErrorListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.recorder.playListener != null) {
            listener.recorder.playListener.onPlayErrorListener(listener.recorder.currentUrl, 3);
            listener.recorder.playListener = null;
        }
        listener.recorder.currentUrl = null;
    }
}
