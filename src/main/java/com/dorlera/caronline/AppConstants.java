package com.dorlera.caronline;

public class AppConstants {
	/**
	 * Expiry time, in seconds since the epoch, written into each image-upload policy (a month
	 * after start-up).
	 */
	public static final long IMAGE_BUCKET = System.currentTimeMillis() / 1000 + 30L * 24 * 3600;
}
