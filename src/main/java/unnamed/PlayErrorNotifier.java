package unnamed;

/**
 * The player refused the data source: error 2.
 */
class PlayErrorNotifier implements Runnable {
    final AudioPlayerRecorder owner;

    PlayErrorNotifier(AudioPlayerRecorder owner) {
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
