package unnamed;

/**
 * The player refused the data source: error 2. The other Play*ErrorNotifiers report their own
 * codes through this body.
 */
class PlayErrorNotifier implements Runnable {
    final AudioPlayerRecorder owner;
    private final int code;

    PlayErrorNotifier(AudioPlayerRecorder owner) {
        this(owner, 2);
    }

    PlayErrorNotifier(AudioPlayerRecorder owner, int code) {
        this.owner = owner;
        this.code = code;
    }

    @Override
    public void run() {
        if (owner.playListener != null) {
            owner.playListener.onPlayErrorListener(owner.currentUrl, code);
            owner.playListener = null;
        }
        owner.currentUrl = null;
    }
}
