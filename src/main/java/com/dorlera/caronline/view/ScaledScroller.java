/*
 * Scroller that stretches or shortens every scroll animation by the factor set with
 * setScaleFactor; the default of 1.0 leaves durations unchanged.
 */
package com.dorlera.caronline.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class ScaledScroller extends Scroller {

	/**
	 * 係数
	 */
	private double scaleFactor = 1.0;


	public ScaledScroller(Context context) {
	    super(context);
	}

	public ScaledScroller(Context context, Interpolator interpolator) {
	    super(context, interpolator);
	}

	public void setScaleFactor(double sf) {
	    scaleFactor = sf;
	}

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // A 250 ms request with factor 2.0 runs for 500 ms; the product is truncated to an int.
        super.startScroll(startX, startY, dx, dy, (int)(duration * scaleFactor));
    }
}
