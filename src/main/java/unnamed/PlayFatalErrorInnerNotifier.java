package unnamed;

/**
 * The downloaded clip could not be written to its temp file: error 1.
 */
class PlayFatalErrorInnerNotifier extends PlayErrorNotifier {

    PlayFatalErrorInnerNotifier(AudioPlayerRecorder owner) {
        super(owner, 1);
    }
}
