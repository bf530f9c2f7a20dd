package com.alibaba.doraemon.audio;

/**
 * Playback callbacks, run on the main thread. States: 1 prepared, 5 stopped, 6 completed. Errors: 1
 * source unreadable, 2 source refused or player in the wrong state, 3 player failed, 4 download
 * failed, 5 source has no descriptor.
 */
public interface OnPlayListener {
    void onPlayStateListener(String url, int state);

    void onPlayErrorListener(String url, int errorCode);

    /**
     * Percent played.
     */
    void onProgressListener(String url, int progress);

    void onStart();

    void onPause();
}
