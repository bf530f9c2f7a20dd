package unnamed;

/**
 * The player was in the wrong state: error 2.
 */
class PlayErrorRetryNotifier extends PlayErrorNotifier {

    PlayErrorRetryNotifier(AudioPlayerRecorder owner) {
        super(owner, 2);
    }
}
