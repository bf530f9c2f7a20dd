/*
 * Runs a fling as self-reposting steps: each run eases the offset from 0 toward targetX/targetY
 * over duration ms since startTime, pans by the change since the last step and re-centres the
 * view, until the time runs out.
 */
package com.dorlera.caronline.imageviewer;

class FlingAnimation implements Runnable {

	final ZoomableImageView view;
	private final float duration;
	private final long startTime;
	private final float targetX, targetY;
	float lastX, lastY;

	FlingAnimation(ZoomableImageView view, float duration, long startTime,
			float targetX, float targetY) {
		this.view = view;
		this.duration = duration;
		this.startTime = startTime;
		this.targetX = targetX;
		this.targetY = targetY;
		this.lastX = 0;
		this.lastY = 0;
	}

	public void run() {
		long now = System.currentTimeMillis();
		float currentMs = Math.min(duration, now - startTime);
		float x = view.easeOut(currentMs, 0, targetX, duration);
		float y = view.easeOut(currentMs, 0, targetY, duration);

		// Panning by the delta keeps the total pan equal to the eased offset.
		view.panBy(x - lastX, y - lastY);
		view.center(true, true, false);

		lastX = x;
		lastY = y;

		if (currentMs < duration)
			view.post(this);
	}
}
