package unnamed;

/**
 * Told when the memory cache had to evict: its maximum and free size in bytes.
 */
interface MemoryWatcher {
    void onMemoryChanged(long max, long free);
}
