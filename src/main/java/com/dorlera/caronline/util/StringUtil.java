package com.dorlera.caronline.util;

/**
 * String checks; the same as AppUtils.isNotEmpty.
 */
public class StringUtil {

	public static boolean isNotEmpty(String text) {
		return AppUtils.isNotEmpty(text);
	}
}
