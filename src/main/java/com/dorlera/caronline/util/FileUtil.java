package com.dorlera.caronline.util;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Image file helpers: picked-image paths, decoding, rotating, scaling and saving bitmaps.
 */
public class FileUtil {

	/** Longest side a decoded picture keeps; larger files are sampled down. */
	private static final int MAX_SIDE = 2048;

	/** The file path behind a picked image: a file: uri's path or the media store's data column. */
	public static String getPathFromUri(Activity activity, Uri uri) {
		if (uri == null) {
			return null;
		}
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = activity.getContentResolver().query(uri, projection, null, null, null);
		if (cursor == null) {
			return null;
		}
		try {
			return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))
					: null;
		} finally {
			cursor.close();
		}
	}

	public static String getPath(Activity activity, Uri uri) {
		return getPathFromUri(activity, uri);
	}

	/** Decodes the file, sampled down to at most MAX_SIDE pixels a side; null when it is no image. */
	public static Bitmap decodeBitmap(String path) {
		if (path == null || !new File(path).isFile()) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		while (options.outWidth / sample > MAX_SIDE || options.outHeight / sample > MAX_SIDE) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	public static Bitmap loadBitmap(String path) {
		return decodeBitmap(path);
	}

	public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/** A mutable copy, or null when there is no bitmap or no memory for it. */
	public static Bitmap copyBitmap(Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		try {
			return bitmap.copy(Bitmap.Config.ARGB_8888, true);
		} catch (OutOfMemoryError e) {
			return null;
		}
	}

	/** The bitmap scaled to exactly width x height. */
	public static Bitmap scaleBitmap(Bitmap bitmap, float width, float height) {
		return Bitmap.createScaledBitmap(bitmap, (int) width, (int) height, true);
	}

	/** Writes the bitmap as JPEG (quality 90), creating parent folders; recycles it when asked. */
	public static boolean saveBitmap(Bitmap bitmap, String path, boolean recycle) {
		File file = new File(path);
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			LogUtil.log("FileUtil", "saveBitmap " + path + ": " + e);
			return false;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException ignored) {
				}
			}
			if (recycle) {
				bitmap.recycle();
			}
		}
	}
}
