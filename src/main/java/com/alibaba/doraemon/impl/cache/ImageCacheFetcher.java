package com.alibaba.doraemon.impl.cache;

import android.content.Context;

import com.alibaba.doraemon.ArtifactFetcher;

import unnamed.SdCardCache;

/**
 * The "IMAGECACHE" artifact: encoded images keyed by their cache key, under cache/image.
 */
public class ImageCacheFetcher implements ArtifactFetcher {
    private SdCardCache mCache;

    @Override
    public Object getArtifact() {
        return mCache;
    }

    @Override
    public void init(Context context) {
        mCache = new SdCardCache(context);
        mCache.setCacheDir("cache/image");
    }
}
