package com.alibaba.doraemon;

import android.content.Context;

/**
 * Makes one named artifact; Doraemon calls init with the application context before the first
 * getArtifact.
 */
public interface ArtifactFetcher {
    void init(Context context);

    Object getArtifact();
}
