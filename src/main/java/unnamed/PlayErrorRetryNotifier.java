package unnamed;

/**
 * The player was in the wrong state: error 2.
 */
class PlayErrorRetryNotifier implements Runnable {
    final AudioPlayerRecorder owner;

    PlayErrorRetryNotifier(AudioPlayerRecorder owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.playListener != null) {
            owner.playListener.onPlayErrorListener(owner.currentUrl, 2);
            owner.playListener = null;
        }
        owner.currentUrl = null;
    }
}
