/*
 * Runnable that reports playback progress as position * 100 / duration with integer division, so
 * 45000 ms of 180000 gives 25. It reports only while the player is playing with a positive
 * duration and position, and it logs any exception the player throws.
 */
package unnamed;

import com.alibaba.doraemon.DoraemonLog;

class PlayProgressNotifier implements Runnable {

	final AudioPlayerRecorder owner;

	PlayProgressNotifier(AudioPlayerRecorder owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		try {
			if (owner.playListener != null
					&& owner.player != null && owner.player.isPlaying() 
							&& owner.player.getDuration() > 0 && owner.player.getCurrentPosition() > 0) {
				owner.playListener.onProgressListener(owner.currentUrl, owner.player.getCurrentPosition() * 100
						/ owner.player.getDuration());
			}
		} catch (Exception e) {
			DoraemonLog.e(AudioPlayerRecorder.TAG, "show play pragress error" + e.getMessage());
		}

	}

}
