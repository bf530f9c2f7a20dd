/*
 * Hands out an AudioPlayerRecorder built from the context in init. getArtifact returns null before
 * init, and each init call builds a new instance.
 */
package com.alibaba.doraemon.impl.audio;

import android.content.Context;

import com.alibaba.doraemon.ArtifactFetcher;

import unnamed.AudioPlayerRecorder;

public class AudioMagicianFetcher implements ArtifactFetcher {
    private AudioPlayerRecorder mAudioMagician;

    @Override
    public Object getArtifact() {
        return mAudioMagician;
    }

    @Override
    public void init(final Context context) {
        mAudioMagician = new AudioPlayerRecorder(context);
    }
}
