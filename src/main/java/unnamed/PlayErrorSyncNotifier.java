package unnamed;

/**
 * The source could not be accessed: error 1.
 */
class PlayErrorSyncNotifier implements Runnable {
    final AudioPlayerRecorder owner;

    PlayErrorSyncNotifier(AudioPlayerRecorder owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.playListener != null) {
            owner.playListener.onPlayErrorListener(owner.currentUrl, 1);
            owner.playListener = null;
        }
        owner.currentUrl = null;
    }
}
