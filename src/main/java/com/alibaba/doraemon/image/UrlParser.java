package com.alibaba.doraemon.image;

import android.view.View;

/**
 * Gives the cache key of an image url; null skips the load.
 */
public interface UrlParser {
    String url2Key(View view, String url);
}
