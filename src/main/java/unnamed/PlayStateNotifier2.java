/*
 * Runnable that, when run, gives the player's listener, if one is set, state code 3 for the
 * player's current URL.
 */
package unnamed;

class PlayStateNotifier2 implements Runnable {

    final AudioPlayerRecorder player;

    PlayStateNotifier2(AudioPlayerRecorder player) {
        this.player = player;
    }

    @Override
    public void run() {
        if (player.playListener != null) {
            player.playListener.onPlayStateListener(player.currentUrl, 3);
        }
    }
}
