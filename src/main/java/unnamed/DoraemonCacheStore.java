/*
 * Adapts the framework's "CACHE" artifact to the CacheStore interface by storing each entry as two
 * parts: the body bytes and a JSON description of its metadata. put serializes the metadata to
 * JSON and reads the stream into bytes before a single write call. get reads the stored entity
 * back, parses its description, and wraps the body bytes with ReusableInputStream.fromBytes. The
 * cache object is fetched once in the constructor and shared by every later call.
 */
package unnamed;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.cache.Cache;
import com.alibaba.doraemon.cache.CacheEntity;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DoraemonCacheStore implements CacheStore {
    
    Cache cache = null;
    
    public DoraemonCacheStore() {
        cache = (Cache) Doraemon.getArtifact("CACHE");
    }
    
    @Override
    public CacheEntry get(String key) {
        CacheEntry ce = null;
        CacheEntity entity = cache.read(key);
        if (entity != null) {
            ce = deserialize(new String(entity.getCacheDescription()));
            // A missing or unparseable description still yields an entry with default fields, so
            // the body is returned whenever the cache holds the key.
            if (ce == null) {
                ce = new CacheEntry();
            }
            ce.stream = ReusableInputStream.fromBytes(entity.getCacheData());
        }
        return ce;
    }
    
    @Override
    public void put(String key, CacheEntry entry) {
        byte[] description = null;
        byte[] result = null;
        String str = serialize(entry);
        // An empty or failed serialization leaves the description null rather than writing empty
        // bytes.
        if (str != null && str.length() > 0) {
            description = str.getBytes();
        }
        if (entry.stream != null) {
            result = entry.stream.toBytes();
        }
        cache.write(key, result, description);
    }
    
    private String serialize(CacheEntry entry) {
        String str = null;
        if (entry != null) {
            try {
                JSONObject json = new JSONObject();
                // A null or empty etag is left out of the JSON; deserialize then reads it back as
                // an empty string.
                if (entry.etag != null && entry.etag.length() > 0)
                    json.put("etag", entry.etag);
                json.put("serverdate", entry.serverDate);
                json.put("ttl", entry.ttl);
                json.put("softttl", entry.softTtl);
                json.put("cachedcontenttype", entry.contentType);
                // Headers go into a nested object only when present; deserialize copies each key
                // back into entry.headers.
                if (entry.headers != null && !entry.headers.isEmpty()) {
                    JSONObject childJson = new JSONObject();
                    for (Map.Entry<String, String> e : entry.headers.entrySet()) {
                        childJson.put(e.getKey(), e.getValue());
                    }
                    json.put("headers", childJson);
                }
                str = json.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return str;
    }
    
    public CacheEntry deserialize(String str) {
        CacheEntry entry = null;
        try {
            if (str != null && str.length() > 0) {
                JSONObject json = new JSONObject(str);
                entry = new CacheEntry();
                entry.etag = json.optString("etag");
                entry.serverDate = json.optLong("serverdate");
                entry.ttl = json.optLong("ttl");
                entry.softTtl = json.optLong("softttl");
                // Entries without a stored content type default to "datacache".
                entry.contentType = json.optString("cachedcontenttype", "datacache");
                JSONObject childJson = json.getJSONObject("headers");
                if (childJson != null) {
                    String tempKey = null;
                    for (Iterator<String> iterator = childJson.keys(); iterator.hasNext(); ) {
                        tempKey = iterator.next();
                        entry.headers.put(tempKey, childJson.optString(tempKey));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return entry;
    }
    
    /**
     * Passes the directory straight to the shared cache.
     */
    public void setCacheDir(String path) {
        cache.setCacheDir(path);
    }
}
