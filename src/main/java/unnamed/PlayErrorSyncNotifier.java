package unnamed;

/**
 * The source could not be accessed: error 1.
 */
class PlayErrorSyncNotifier extends PlayErrorNotifier {

    PlayErrorSyncNotifier(AudioPlayerRecorder owner) {
        super(owner, 1);
    }
}
