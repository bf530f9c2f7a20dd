package unnamed;

/**
 * Answers a request from the default cache store.
 */
class CacheLookup {
    /**
     * True when a fresh entry was delivered; cacheable requests only.
     */
    static boolean deliverCached(NetRequest<?> request, CacheStore cache, RequestListener2 delivery) {
        if (!request.shouldCache() || cache == null) {
            return false;
        }
        CacheStore.CacheEntry entry = cache.get(request.getCacheKey());
        if (entry == null || entry.stream == null || entry.isExpired()) {
            return false;
        }
        request.addMarker("cache-hit");
        request.updateProgress(100);
        delivery.onResponse(request, request.parseNetworkResponse(
            new NetworkResponse(entry.stream, entry.headers, entry.contentType)));
        return true;
    }
}
