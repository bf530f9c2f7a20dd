/*
 * Hands out an SdCardCache created from the context in init. getArtifact returns null until init
 * has run, and each init call replaces the cache.
 */
package com.alibaba.doraemon.impl.cache;

import android.content.Context;

import com.alibaba.doraemon.ArtifactFetcher;

import unnamed.SdCardCache;

public class CacheFetcher implements ArtifactFetcher {
    private SdCardCache mCache;
    @Override
    public Object getArtifact() {
        return mCache;
    }

    @Override
    public void init(Context context) {
        mCache = new SdCardCache(context);
    }
}
