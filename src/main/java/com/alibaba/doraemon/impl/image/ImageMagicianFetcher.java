/*
 * Hands out an ImageLoaderImpl built from the context in init. getArtifact returns null before
 * init, and each later init call builds a new loader.
 */
package com.alibaba.doraemon.impl.image;

import android.content.Context;

import com.alibaba.doraemon.ArtifactFetcher;

import unnamed.ImageLoaderImpl;

public class ImageMagicianFetcher implements ArtifactFetcher {
    private ImageLoaderImpl mImageMagician;
    @Override
    public Object getArtifact() {
        return mImageMagician;
    }

    @Override
    public void init(Context context) {
        mImageMagician = new ImageLoaderImpl(context);
    }
}
