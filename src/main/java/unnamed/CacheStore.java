/*
 * Defines a keyed store of cache entries, where each entry carries expiry times, validation
 * headers and a stream of the cached body.
 */
package unnamed;

import com.alibaba.doraemon.request.RequestInputStream;

import java.util.HashMap;
import java.util.Map;

interface CacheStore {
    
    public static class CacheEntry {
        public long serverDate;
        public long ttl;
        public long softTtl;
        public String etag;
        public Map<String, String> headers = new HashMap<String, String>();
        public RequestInputStream stream;
        public String contentType;
        
        /**
         * Expired once the ttl timestamp, compared with wall-clock milliseconds, lies in the past.
         */
        public boolean isExpired() {
            return this.ttl < System.currentTimeMillis();
        }
        
        public boolean isSoftExpired() {
            return this.softTtl < System.currentTimeMillis();
        }
    }
    
    CacheEntry get(String key);
    
    void put(String key, CacheEntry entry);
}
