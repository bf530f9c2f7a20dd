package com.alibaba.doraemon.audio;

/**
 * Playback callbacks, run on the main thread. States: 1 prepared, 5 stopped, 6 completed.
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
