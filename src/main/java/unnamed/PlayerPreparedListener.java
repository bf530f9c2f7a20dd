/*
 * Once the player is prepared, posts a PlayerPreparedTask to the UI thread; it does not start
 * playback itself.
 */
package unnamed;

import android.media.MediaPlayer;

import com.alibaba.doraemon.utils.CallbackUtils;

class PlayerPreparedListener implements MediaPlayer.OnPreparedListener {

    final AudioPlayerRecorder recorder;

    PlayerPreparedListener(AudioPlayerRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        CallbackUtils.runOnUiThread(new PlayerPreparedTask(this));
    }
}
