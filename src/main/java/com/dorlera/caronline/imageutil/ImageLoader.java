/*
 * displayImage records the URL each view last asked for, answers from the memory cache on the
 * calling thread, and otherwise queues a LoadTask on a shared pool of worker threads. LoadTask
 * runs load, which waits while work is paused and then reads the bytes from a local path, the disk
 * cache file or the network. New downloads are written into the disk cache, and the bytes are
 * sampled, decoded and stored in memory. ShowTask then runs on the main looper and sets the bitmap
 * only when the view still exists, tasks are not exiting early and the view's latest request is
 * the same URL. Without a cache config nothing is cached, so each request goes to a file or the
 * network.
 */
package com.dorlera.caronline.imageutil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.dorlera.caronline.util.AppUtils;
import com.dorlera.caronline.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Loads images into ImageViews: from the memory cache at once, otherwise on a worker thread from
 * the disk cache or over HTTP (scheme://host[:port] replaced by the "server.url" setting, as the
 * API layer does), decoded down to about imageSize pixels and set on the main thread. A view shows
 * only the image it last asked for.
 */
public class ImageLoader {

	/**
	 * Static, so every ImageLoader instance shares these three threads and one queue.
	 */
	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, new DaemonThreadFactory());

	private final int imageSize;
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Holds the latest URL per view. Weak keys let discarded views drop out, and the synchronized
	 * wrapper covers writes from displayImage and reads from ShowTask.
	 */
	private final Map<ImageView, String> requests = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	private final Object pauseLock = new Object();
	private ImageCache imageCache;
	/**
	 * Read by worker threads outside pauseLock, hence volatile. pauseWork is only read and written
	 * under pauseLock.
	 */
	private volatile boolean exitTasksEarly;
	private boolean pauseWork;

	/** imageSize is the target size in pixels of the longer side; 0 keeps images whole. */
	public ImageLoader(Context context, int imageSize) {
		this.imageSize = imageSize;
	}

	/**
	 * Replaces any earlier cache, so the memory cache starts empty, while files already in the
	 * same disk folder are found again.
	 */
	public void addImageCache(ImageCache.CacheConfig config) {
		imageCache = new ImageCache(config);
	}

	public void setCacheConfig(ImageCache.CacheConfig config) {
		addImageCache(config);
	}

	public void displayImage(String url, ImageView imageView) {
		if (url == null || url.length() == 0 || imageView == null) {
			return;
		}
		// Recorded before the cache check, so a slower load still running for an earlier URL of
		// this view is dropped by ShowTask instead of overwriting the new image.
		requests.put(imageView, url);
		Bitmap bitmap = imageCache == null ? null : imageCache.getBitmapFromMemCache(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else {
			EXECUTOR.execute(new LoadTask(url, imageView));
		}
	}

	public void display(String url, ImageView imageView) {
		displayImage(url, imageView);
	}

	public void loadImage(String url, ImageView imageView) {
		displayImage(url, imageView);
	}

	/** While true, queued loads end without work (set when the screen pauses). */
	public void setExitTasksEarly(boolean exitTasksEarly) {
		this.exitTasksEarly = exitTasksEarly;
		// Also lifts any pause and wakes waiting workers, which then see the flag and return null.
		setPauseWork(false);
	}

	/** While true, workers wait before loading (e.g. during a fling). */
	public void setPauseWork(boolean pauseWork) {
		synchronized (pauseLock) {
			this.pauseWork = pauseWork;
			if (!pauseWork) {
				// Waiting workers are woken only on resume; each one rechecks both flags in its
				// loop.
				pauseLock.notifyAll();
			}
		}
	}

	/** Disk entries are written whole as they arrive, so there is nothing buffered to write. */
	public void flushCache() {
	}

	public void closeCache() {
		if (imageCache != null) {
			// Only bitmaps in memory are dropped; disk cache files stay.
			imageCache.clearMemCache();
		}
	}

	Bitmap load(String url) throws IOException, InterruptedException {
		synchronized (pauseLock) {
			// A loop rather than a single wait, so every wake-up rechecks both flags.
			// exitTasksEarly ends the wait even while paused.
			while (pauseWork && !exitTasksEarly) {
				pauseLock.wait();
			}
		}
		if (exitTasksEarly) {
			return null;
		}
		byte[] data;
		// A URL starting with "/" is read as a local file path and skips the disk cache, but its
		// bitmap still goes into the memory cache under that path.
		File cacheFile = imageCache == null || url.startsWith("/") ? null : imageCache.getDiskCacheFile(url);
		if (url.startsWith("/")) {
			data = read(new FileInputStream(url));
		} else if (cacheFile != null && cacheFile.isFile()) {
			data = read(new FileInputStream(cacheFile));
		} else {
			data = download(url);
			if (cacheFile != null) {
				// The bytes go to a temp file in the same folder and are then renamed, so a
				// concurrent reader of cacheFile never sees half a file. If the rename fails, the
				// bytes are still decoded below. A write failure fails the whole load.
				File tmp = File.createTempFile("img", ".tmp", cacheFile.getParentFile());
				try {
					OutputStream out = new FileOutputStream(tmp);
					try {
						out.write(data);
					} finally {
						out.close();
					}
				} catch (IOException e) {
					tmp.delete();
					throw e;
				}
				if (!tmp.renameTo(cacheFile)) {
					tmp.delete();
				}
			}
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the width and height.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, options);
		int sample = 1;
		// Doubles the sample while half the current reduced size still reaches imageSize. For
		// example, 2000x1500 with imageSize 400: 1000 is at least 400, so 2; 500 is at least 400,
		// so 4; 250 is below 400, so the loop stops and the image decodes at about 500x375.
		while (imageSize > 0 && Math.max(options.outWidth, options.outHeight) / (sample * 2) >= imageSize) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		// If the bytes are not an image, this is null: nothing is cached and LoadTask posts
		// nothing.
		Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
		if (bitmap != null && imageCache != null) {
			imageCache.addBitmapToMemCache(url, bitmap);
		}
		return bitmap;
	}

	private static byte[] download(String url) throws IOException {
		String target = AppUtils.serverUrl(url);
		HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
		try {
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			// Any status other than 200 fails the load with that code and the rewritten URL.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + conn.getResponseCode() + " for " + target);
			}
			return read(conn.getInputStream());
		} finally {
			conn.disconnect();
		}
	}

	private static byte[] read(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			// Buffers the whole body in memory. The stream is closed in finally, even when reading
			// fails.
			for (int n; (n = in.read(buf)) != -1;) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	/** Worker threads are daemons, so pending loads never keep the process alive. */
	static class DaemonThreadFactory implements ThreadFactory {
		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "ImageLoader");
			thread.setDaemon(true);
			return thread;
		}
	}

	class LoadTask implements Runnable {
		final String url;
		final WeakReference<ImageView> viewRef;

		LoadTask(String url, ImageView imageView) {
			this.url = url;
			// Weak, so a queued load does not keep the view alive.
			this.viewRef = new WeakReference<ImageView>(imageView);
		}

		@Override
		public void run() {
			try {
				Bitmap bitmap = load(url);
				if (bitmap != null) {
					handler.post(new ShowTask(url, viewRef, bitmap));
				}
			} catch (Exception e) {
				LogUtil.log("ImageLoader", "load " + url + ": " + e);
			}
		}
	}

	class ShowTask implements Runnable {
		final String url;
		final WeakReference<ImageView> viewRef;
		final Bitmap bitmap;

		ShowTask(String url, WeakReference<ImageView> viewRef, Bitmap bitmap) {
			this.url = url;
			this.viewRef = viewRef;
			this.bitmap = bitmap;
		}

		@Override
		public void run() {
			ImageView imageView = viewRef.get();
			// Skipped if the view is gone, if tasks are exiting early, or if the view has since
			// asked for another URL.
			if (imageView != null && !exitTasksEarly && url.equals(requests.get(imageView))) {
				imageView.setImageBitmap(bitmap);
			}
		}
	}
}
