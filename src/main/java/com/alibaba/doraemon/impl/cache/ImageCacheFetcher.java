package com.alibaba.doraemon.impl.cache;

import android.content.Context;

import unnamed.SdCardCache;

/**
 * The "IMAGECACHE" artifact: encoded images keyed by their cache key, under cache/image.
 */
public class ImageCacheFetcher extends CacheFetcher {

    @Override
    public void init(Context context) {
        super.init(context);
        ((SdCardCache) getArtifact()).setCacheDir("cache/image");
    }
}
