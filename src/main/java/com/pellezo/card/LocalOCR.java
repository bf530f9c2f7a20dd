/*
 * Loads the native certimage library on first use of the class and exposes a native call that
 * turns width-by-height pixel data into a CertImage.
 */
package com.pellezo.card;

import com.galmenix.cert.entity.CertImage;

public class LocalOCR {

	static {
		System.loadLibrary("certimage");
	}

	public static native CertImage processImage(int width, int height,
			int[] framedata);
}
