package com.dorlera.caronline.imageutil;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.dorlera.caronline.util.AppUtils;

import java.io.File;

/**
 * Two-level bitmap cache: decoded bitmaps in memory (LruCache sized as a share of the heap) and the
 * downloaded bytes as files in a folder of the app's cache directory.
 */
public class ImageCache {

	public static class CacheConfig {
		final File diskCacheDir;
		float memCacheSizePercent = 0.1f;

		public CacheConfig(Context context, String uniqueName) {
			diskCacheDir = new File(context.getCacheDir(), uniqueName);
		}

		/** Share of the maximum heap for the memory cache, between 0.01 and 0.8. */
		public void setMemCacheSizePercent(float percent) {
			if (percent < 0.01f || percent > 0.8f) {
				throw new IllegalArgumentException("setMemCacheSizePercent - percent must be between 0.01 and 0.8");
			}
			memCacheSizePercent = percent;
		}
	}

	static class BitmapLruCache extends LruCache<String, Bitmap> {
		BitmapLruCache(int maxKilobytes) {
			super(maxKilobytes);
		}

		@Override
		protected int sizeOf(String key, Bitmap value) {
			return Math.max(1, value.getByteCount() / 1024);
		}
	}

	private final BitmapLruCache memoryCache;
	private final File diskCacheDir;

	ImageCache(CacheConfig config) {
		memoryCache = new BitmapLruCache(Math.round(config.memCacheSizePercent * Runtime.getRuntime().maxMemory() / 1024));
		diskCacheDir = config.diskCacheDir;
	}

	Bitmap getBitmapFromMemCache(String key) {
		return memoryCache.get(key);
	}

	void addBitmapToMemCache(String key, Bitmap bitmap) {
		memoryCache.put(key, bitmap);
	}

	/** The cache file for a key (named by its MD5); the folder is created on demand. */
	File getDiskCacheFile(String key) {
		diskCacheDir.mkdirs();
		return new File(diskCacheDir, AppUtils.digest(key));
	}

	void clearMemCache() {
		memoryCache.evictAll();
	}
}
