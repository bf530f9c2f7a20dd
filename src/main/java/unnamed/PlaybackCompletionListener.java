/*
 * When playback completes, posts the state report to the UI thread, then cancels the play timers
 * and stops the player on the callback's thread.
 */
package unnamed;

import android.media.MediaPlayer;

import com.alibaba.doraemon.utils.CallbackUtils;

class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

    final AudioPlayerRecorder recorder;

    PlaybackCompletionListener(AudioPlayerRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {

        CallbackUtils.runOnUiThread(new PlaybackCompletionTask(this));
        recorder.cancelPlayTimers();
        recorder.stopPlayer();

    }
}
