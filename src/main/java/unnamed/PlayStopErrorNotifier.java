package unnamed;

/**
 * The clip could not be downloaded: error 4.
 */
class PlayStopErrorNotifier implements Runnable {
    final AudioPlayerRecorder owner;

    PlayStopErrorNotifier(AudioPlayerRecorder owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.playListener != null) {
            owner.playListener.onPlayErrorListener(owner.currentUrl, 4);
            owner.playListener = null;
        }
        owner.currentUrl = null;
    }
}
