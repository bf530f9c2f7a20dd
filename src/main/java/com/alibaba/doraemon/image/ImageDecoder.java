package com.alibaba.doraemon.image;

import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;

import com.alibaba.doraemon.request.RequestInputStream;

/**
 * Null when the data is no image.
 */
public interface ImageDecoder {
    BitmapDrawable decode(RequestInputStream data, Resources resources, String url, String type, String key);
}
