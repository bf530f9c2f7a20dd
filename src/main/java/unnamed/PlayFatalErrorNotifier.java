package unnamed;

/**
 * The source could not be read: error 1.
 */
class PlayFatalErrorNotifier implements Runnable {
    final AudioPlayerRecorder owner;

    PlayFatalErrorNotifier(AudioPlayerRecorder owner) {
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
