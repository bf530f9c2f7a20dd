/*
 * Ease-out timing curve that maps 0 to 0 and 1 to 1, moving fastest at the start.
 */
package com.dorlera.caronline.view;

import android.view.animation.Interpolator;

final class QuartOutInterpolator implements Interpolator {
    @Override
    public float getInterpolation(float input) {
        float f = input - 1.0F;
        // Computes (input - 1)^5 + 1; an input of 0.5 gives 0.96875.
        return f * (f * f * f * f) + 1.0F;
    }
}
