package com.dorlera.caronline.util;

import android.widget.ImageView;

/**
 * Loads an image into a view through the shared loader.
 */
public class ImageDownloader {

	public static void loadImage(String url, ImageView imageView) {
		ImageLoader.display(url, imageView);
	}
}
