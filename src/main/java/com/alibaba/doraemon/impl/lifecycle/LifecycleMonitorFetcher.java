/*
 * Hands out a LifecycleContainer created from the context in init. getArtifact returns null before
 * init, and each init call builds a new container.
 */
package com.alibaba.doraemon.impl.lifecycle;

import android.content.Context;

import com.alibaba.doraemon.ArtifactFetcher;

import unnamed.LifecycleContainer;

public class LifecycleMonitorFetcher implements ArtifactFetcher {
    private LifecycleContainer mLifecycleContainer;
    @Override
    public Object getArtifact() {
        return mLifecycleContainer;
    }

    @Override
    public void init(Context context) {
        mLifecycleContainer = new LifecycleContainer(context);
    }
}
