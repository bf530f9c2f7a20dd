/*
 * Each of the three image callbacks is empty, so state changes, error messages and progress for
 * such a view are dropped rather than passed on anywhere.
 */
package unnamed;

import android.view.View;

import com.alibaba.doraemon.image.RequestListener;

/**
 * Used when no listener was set for a view's context.
 */
class EmptyRequestListener implements RequestListener {
    final ImageLoaderImpl owner;

    EmptyRequestListener(ImageLoaderImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onRequestStateListener(View view, int state) {
    }

    @Override
    public void onRequestErrorListener(View view, String error) {
    }

    @Override
    public void onProgressListener(View view, int progress) {
    }
}
