/*
 * Receives progress values, range bounds and enabled-state changes.
 */
package unnamed;

public interface ProgressCallback {
    void onProgress(long progress);

    void onRangeChanged(long start, long end);

    void onEnabledChanged(boolean enabled);
}
