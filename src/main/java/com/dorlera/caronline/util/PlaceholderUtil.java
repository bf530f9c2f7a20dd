/*
 * Declares an empty public class with no fields or methods.
 */
package com.dorlera.caronline.util;

public class PlaceholderUtil {
}
