package com.alibaba.doraemon.cache;

public interface CacheEntity {
    byte[] getCacheData();

    /**
     * Empty, never null, when no description was written.
     */
    byte[] getCacheDescription();
}
