/*
 * Turns finished voice recordings into audio chat messages that the chat activity sends. Recording
 * errors and recordings that are too short only show a toast, and the start and sample callbacks
 * are ignored.
 */
package com.dorlera.caronline.activity;

import android.widget.Toast;

import com.alibaba.doraemon.audio.OnRecordListener;
import com.alibaba.wukong.im.Message;

import java.util.List;

class VoiceRecordListener implements OnRecordListener {
	final ChatActivity activity;

	VoiceRecordListener(ChatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void notifySampleResult(long amplitude, List<Integer> list) {
	}

	@Override
	public void onRecordErrorListener(int errorCode) {
		Toast.makeText(activity, "录音出错", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onRecordStart() {

	}

	@Override
	public void onRecordCompleted(String filePath,
			List<Integer> amrSamples, long duration) {
		// duration is a long, so only 0 or a negative value counts as too short.
		if (duration < 1) // 录音太短
		{
			Toast.makeText(activity, "录音太短", Toast.LENGTH_SHORT).show();
		} else {
			Message message = activity.messageBuilder.buildAudioMessage(
					filePath, duration, amrSamples);
			activity.sendMessage(message);
		}
	}
}
