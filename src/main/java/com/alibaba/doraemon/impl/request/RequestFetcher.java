package com.alibaba.doraemon.impl.request;

import android.content.Context;

import com.alibaba.doraemon.ArtifactFetcher;

import unnamed.DoraemonRequest;
import unnamed.RequestManager;

/**
 * Every getArtifact gives a new request. Needs the "CACHE" and "THREAD" artifacts registered
 * first.
 */
public class RequestFetcher implements ArtifactFetcher {
    @Override
    public Object getArtifact() {
        return new DoraemonRequest();
    }

    @Override
    public void init(Context context) {
        RequestManager.getInstance(context);
    }
}
