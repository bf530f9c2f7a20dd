package com.dorlera.caronline.util;

import android.widget.ImageView;

import com.dorlera.caronline.MyApplication;

/**
 * Static front of one shared imageutil.ImageLoader for places without a loader of their own.
 */
public class ImageLoader {

	private static com.dorlera.caronline.imageutil.ImageLoader loader;

	public static synchronized void display(String url, ImageView imageView) {
		if (loader == null) {
			loader = new com.dorlera.caronline.imageutil.ImageLoader(MyApplication.appContext, 0);
			loader.addImageCache(new com.dorlera.caronline.imageutil.ImageCache.CacheConfig(
					MyApplication.appContext, "images"));
		}
		loader.displayImage(url, imageView);
	}
}
