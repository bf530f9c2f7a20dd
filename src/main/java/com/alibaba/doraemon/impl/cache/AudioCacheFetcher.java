package com.alibaba.doraemon.impl.cache;

import android.content.Context;

import com.alibaba.doraemon.ArtifactFetcher;

import unnamed.SdCardCache;

/**
 * The "AUDIOCACHE" artifact: voice clips keyed by their remote url, under cache/audio.
 */
public class AudioCacheFetcher implements ArtifactFetcher {
    private SdCardCache mCache;

    @Override
    public Object getArtifact() {
        return mCache;
    }

    @Override
    public void init(Context context) {
        mCache = new SdCardCache(context);
        mCache.setCacheDir("cache/audio");
    }
}
