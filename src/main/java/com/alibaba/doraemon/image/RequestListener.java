package com.alibaba.doraemon.image;

import android.view.View;

/**
 * Load progress of the image bound to a view. State 3 means shown.
 */
public interface RequestListener {
    void onRequestStateListener(View view, int state);

    void onRequestErrorListener(View view, String error);

    void onProgressListener(View view, int progress);
}
