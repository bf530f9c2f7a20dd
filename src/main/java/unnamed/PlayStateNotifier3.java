/*
 * When run, passes the owner's current URL and state code 5 to the owner's play listener, and does
 * nothing while no listener is set.
 */
package unnamed;

class PlayStateNotifier3 implements Runnable{
    final AudioPlayerRecorder owner;

    PlayStateNotifier3(AudioPlayerRecorder owner) {this.owner = owner;}

    // 通知播放状态5
    @Override
    public void run() {
        if(owner.playListener != null){
            owner.playListener.onPlayStateListener(owner.currentUrl, 5);
        }
    }
}
