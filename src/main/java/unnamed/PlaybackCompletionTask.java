/*
 * On the UI thread, reports play state 6 for the current URL once, clearing the play listener, and
 * always clears the current URL.
 */
package unnamed;

class PlaybackCompletionTask implements Runnable {

    final PlaybackCompletionListener listener;

    PlaybackCompletionTask(PlaybackCompletionListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.recorder.playListener != null) {
            listener.recorder.playListener.onPlayStateListener(listener.recorder.currentUrl, 6);
            listener.recorder.playListener = null;
        }
        listener.recorder.currentUrl = null;
    }
}
