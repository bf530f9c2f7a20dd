/*
 * Animates a zoom linearly: each run sets the scale to startValue plus speed times the
 * milliseconds since startTime, about focusX/focusY, and reposts itself until duration has passed.
 */
package com.dorlera.caronline.imageviewer;

class ZoomAnimation implements Runnable {

	final ZoomableImageView view;
	private final float duration;
	private final long startTime;
	private final float startValue;
	private final float speed;
	private final float focusX, focusY;

	ZoomAnimation(ZoomableImageView view, float duration, long startTime,
			float startValue, float speed, float focusX, float focusY) {
		this.view = view;
		this.duration = duration;
		this.startTime = startTime;
		this.startValue = startValue;
		this.speed = speed;
		this.focusX = focusX;
		this.focusY = focusY;
	}

	public void run() {
		long now = System.currentTimeMillis();
		// Clamping caps the final scale at startValue + speed*duration, e.g. 1 + 0.002*500 = 2.0.
		float currentDuration = Math.min(duration, now - startTime);
		float currentValue = startValue + speed * currentDuration;

		view.zoomTo(currentValue, focusX, focusY);

		// We haven't hit our target scale yet, so post ourselves again
		if (currentDuration < duration)
			view.post(this);
	}
}
