/*
 * Quintic ease-out: (t−1)^5+1 maps 0→0, 0.5→0.96875 and 1→1.
 */
package com.dorlera.caronline.view;

import android.view.animation.Interpolator;

class EaseOutInterpolator implements Interpolator {
    EaseOutInterpolator() {
    }


    @Override
    public float getInterpolation(float f) {
        float f1 = f - 1.0F;
        return f1 * (f1 * f1 * f1 * f1) + 1.0F;
    }
}
