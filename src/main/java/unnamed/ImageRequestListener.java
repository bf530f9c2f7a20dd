/*
 * Receives an image request's state and progress from whatever thread runs it and re-posts each
 * one to the UI thread. There the owning loader fans it out to the views bound to that request.
 */
package unnamed;

import com.alibaba.doraemon.request.InnerRequestListener;
import com.alibaba.doraemon.request.Request;
import com.alibaba.doraemon.utils.CallbackUtils;

/**
 * Passes an image request's state and progress to the views waiting on it, on the main thread.
 */
class ImageRequestListener implements InnerRequestListener {
    final ImageLoaderImpl owner;

    ImageRequestListener(ImageLoaderImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onRequestStateListener(final Request request, final int state) {
        // Parameters are final so the posted Runnable can capture them; the owner is called only
        // once the post runs on the UI thread.
        CallbackUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                owner.notifyRequestState(request, state);
            }
        });
    }

    @Override
    public void onProgressListener(final Request request, final int progress) {
        CallbackUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                owner.notifyProgress(request, progress);
            }
        });
    }
}
