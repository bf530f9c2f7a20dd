/*
 * On a player error, posts the error report to the UI thread, then cancels play timers and stops
 * the player.
 */
package unnamed;

import android.media.MediaPlayer;

import com.alibaba.doraemon.utils.CallbackUtils;

class PlayerErrorListener implements MediaPlayer.OnErrorListener {

    final AudioPlayerRecorder recorder;

    PlayerErrorListener(AudioPlayerRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        CallbackUtils.runOnUiThread(new PlayerErrorTask(this));
        recorder.cancelPlayTimers();
        recorder.stopPlayer();
        // False makes MediaPlayer also call its completion listener.
        return false;
    }
}
