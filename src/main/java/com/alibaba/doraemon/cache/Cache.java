package com.alibaba.doraemon.cache;

/**
 * Key/value store of byte arrays, each with an optional description.
 */
public interface Cache {
    /**
     * Null on a miss.
     */
    CacheEntity read(String key);

    void write(String key, byte[] data, byte[] description);

    void remove(String key);

    /**
     * Path relative to the cache root, e.g. "cache/request".
     */
    void setCacheDir(String path);
}
