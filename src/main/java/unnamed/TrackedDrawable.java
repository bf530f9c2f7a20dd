/*
 * Stands in for a loaded image and forwards drawing, size, alpha and color filter to whichever
 * drawable is current. stop drops the image, and the next call that needs it looks it up again in
 * the loader's memory cache by key; release ends those lookups for good. Until an image is found,
 * calls go to the placeholder, which is the view's previous drawable; with neither, draw paints
 * nothing and the sizes are -1.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * What a view shows for a loaded url. stop() lets go of the image, which the next draw takes
 * again from the memory cache; until there is one the view's previous drawable is drawn.
 */
class TrackedDrawable extends Drawable {
    private Drawable drawable;
    private final Drawable placeholder;
    private final ImageLoaderImpl loader;
    private final String url;
    private final String key;
    /**
     * Set only by release and never cleared; once true, current never asks the cache again.
     */
    private boolean released;

    private TrackedDrawable(Drawable drawable, String url, ImageLoaderImpl loader, Drawable placeholder, String key) {
        this.drawable = drawable;
        this.url = url;
        this.loader = loader;
        this.placeholder = placeholder;
        this.key = key;
    }

    static TrackedDrawable create(Drawable drawable, String url, ImageLoaderImpl loader, Drawable oldDrawable, View view,
                                  String key) {
        return new TrackedDrawable(drawable, url, loader, oldDrawable, key);
    }

    /**
     * Refills lazily: while the cache misses, every draw or size query repeats the lookup.
     */
    private Drawable current() {
        if (drawable == null && !released) {
            drawable = loader.getCachedDrawable(key);
        }
        return drawable != null ? drawable : placeholder;
    }

    @Override
    public void draw(Canvas canvas) {
        Drawable d = current();
        if (d != null) {
            // Bounds are copied on each draw, so a drawable shared through the cache is laid out
            // to this view's bounds at that moment.
            d.setBounds(getBounds());
            d.draw(canvas);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        Drawable d = current();
        // -1 is Drawable's value for having no intrinsic size.
        return d != null ? d.getIntrinsicWidth() : -1;
    }

    @Override
    public int getIntrinsicHeight() {
        Drawable d = current();
        return d != null ? d.getIntrinsicHeight() : -1;
    }

    @Override
    public void setAlpha(int alpha) {
        Drawable d = current();
        if (d != null) {
            d.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        Drawable d = current();
        if (d != null) {
            d.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        // Fixed at translucent because what is shown can switch between image and placeholder.
        return PixelFormat.TRANSLUCENT;
    }

    String getUrl() {
        return url;
    }

    /**
     * Bytes of the bitmap held now.
     */
    int getMemorySize() {
        // Reads the field rather than current(), so measuring never triggers a cache lookup; a
        // stopped or released drawable counts as 0 bytes.
        Drawable d = drawable;
        return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap() != null
            ? ((BitmapDrawable) d).getBitmap().getByteCount() : 0;
    }

    void stop() {
        // released stays false, so the next draw fetches the image back from the cache.
        drawable = null;
    }

    void release() {
        released = true;
        // The flag blocks refetching; clearing the field alone would only act like stop.
        drawable = null;
    }

    boolean isReleased() {
        return released;
    }
}
