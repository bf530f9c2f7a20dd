package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

/**
 * Decoded images, up to an eighth of the app's memory class, plus the encoded bytes of small
 * images (a quarter of that again), so an evicted image can be decoded without a request.
 */
class MemoryCache {
    static class CacheEntry {
        String key;
        String extension;
        byte[] data;
        /**
         * Pixel count.
         */
        int size;
    }

    private final LruCache<String, BitmapDrawable> drawables;
    private final LruCache<String, CacheEntry> encoded;
    private MemoryWatcher watcher;

    MemoryCache(Context context) {
        int memoryClass = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
        int max = Math.max(memoryClass, 16) * 1024 * 1024 / 8;
        drawables = new LruCache<String, BitmapDrawable>(max) {
            @Override
            protected int sizeOf(String key, BitmapDrawable value) {
                return value.getBitmap() != null ? Math.max(1, value.getBitmap().getByteCount()) : 1;
            }

            @Override
            protected void entryRemoved(boolean evicted, String key, BitmapDrawable oldValue, BitmapDrawable newValue) {
                MemoryWatcher w = watcher;
                if (evicted && w != null) {
                    w.onMemoryChanged(maxSize(), maxSize() - size());
                }
            }
        };
        encoded = new LruCache<String, CacheEntry>(max / 4) {
            @Override
            protected int sizeOf(String key, CacheEntry value) {
                return Math.max(1, value.data.length);
            }
        };
    }

    void setMemoryWatcher(MemoryWatcher watcher) {
        this.watcher = watcher;
    }

    BitmapDrawable get(String key) {
        return drawables.get(key);
    }

    boolean contains(String key) {
        return drawables.get(key) != null;
    }

    void put(String key, BitmapDrawable drawable, CacheEntry entry) {
        if (drawable != null) {
            drawables.put(key, drawable);
        }
        if (entry != null && entry.data != null) {
            encoded.put(key, entry);
        }
    }

    /**
     * Whether encoded bytes are kept for the key; they are kept whatever the scroll speed.
     */
    boolean hasCachedData(String key, boolean fastScroll) {
        return encoded.get(key) != null;
    }

    CacheEntry getEntry(String key) {
        return encoded.get(key);
    }

    void clear() {
        drawables.evictAll();
        encoded.evictAll();
    }

    /**
     * The bytes to keep beside a decoded image: only those of images under 100 KiB.
     */
    byte[] toCacheData(BitmapDrawable drawable, byte[] bytes, String extension) {
        return drawable != null && bytes != null && bytes.length < 102400 ? bytes : null;
    }
}
