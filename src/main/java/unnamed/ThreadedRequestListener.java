package unnamed;

/**
 * Listener of a pre-download: no view waits yet, but one that adopts the request later is told
 * the same way.
 */
class ThreadedRequestListener extends ImageRequestListener {
    ThreadedRequestListener(ImageLoaderImpl owner) {
        super(owner);
    }
}
