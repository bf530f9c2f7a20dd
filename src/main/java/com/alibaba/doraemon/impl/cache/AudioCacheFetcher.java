package com.alibaba.doraemon.impl.cache;

import android.content.Context;

import unnamed.SdCardCache;

/**
 * The "AUDIOCACHE" artifact: voice clips keyed by their remote url, under cache/audio.
 */
public class AudioCacheFetcher extends CacheFetcher {

    @Override
    public void init(Context context) {
        super.init(context);
        ((SdCardCache) getArtifact()).setCacheDir("cache/audio");
    }
}
