package unnamed;

/**
 * The downloaded clip could not be written to its temp file: error 1.
 */
class PlayFatalErrorInnerNotifier implements Runnable {
    final AudioPlayerRecorder owner;

    PlayFatalErrorInnerNotifier(AudioPlayerRecorder owner) {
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
