/*
 * On a MediaRecorder error, calls the owner's cancelRecordTimers, clears its amplitudes, then
 * posts ErrorNotifyTask to the UI thread.
 */
package unnamed;

import android.media.MediaRecorder;

import com.alibaba.doraemon.utils.CallbackUtils;

class RecorderErrorListener implements MediaRecorder.OnErrorListener {

    final AudioPlayerRecorder owner;

    RecorderErrorListener(AudioPlayerRecorder owner) {
        this.owner = owner;
    }

    @Override
    public void onError(MediaRecorder mediaRecorder, int what, int extra) {
        owner.cancelRecordTimers();
        owner.amplitudes.clear();
        CallbackUtils.runOnUiThread(new ErrorNotifyTask(this));
    }
}
