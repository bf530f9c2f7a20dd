package unnamed;

/**
 * The clip could not be downloaded: error 4.
 */
class PlayStopErrorNotifier extends PlayErrorNotifier {

    PlayStopErrorNotifier(AudioPlayerRecorder owner) {
        super(owner, 4);
    }
}
