package unnamed;

/**
 * The source could not be read: error 1.
 */
class PlayFatalErrorNotifier extends PlayErrorNotifier {

    PlayFatalErrorNotifier(AudioPlayerRecorder owner) {
        super(owner, 1);
    }
}
