/*
 * Caches HTTP audio responses and replays them as responses, using the Cache obtained from
 * Doraemon under "AUDIOCACHE" as the store. onSaveData writes the body bytes as the entry data and
 * the response headers, serialized to a JSON object, as the entry description, both under the
 * request's cache key. onReadData reads the entry for that key and wraps it in a CachedResponse,
 * which parses the JSON description back into a header map. Save and read must use the same cache
 * key for a replay to find the entry.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.cache.Cache;
import com.alibaba.doraemon.cache.CacheEntity;
import com.alibaba.doraemon.request.CacheClient;
import com.alibaba.doraemon.request.Request;
import com.alibaba.doraemon.request.RequestInputStream;
import com.alibaba.doraemon.request.Response;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AudioCacheClient implements CacheClient {

    @Override
    public boolean onSaveData(Response response, Request request) {

        byte[] data = null;
        byte[] headers = null;

        // A response with no body is never cached, and the method returns false.
        if (response.getResponseBody() != null) {
            Cache cache = (Cache) Doraemon.getArtifact("AUDIOCACHE");
            String key = request.getCacheKey();

            data = (response.getResponseBody() == null) ? null : response.getResponseBody().toBytes();

            Map<String, String> resHeaders = response.getResponseHeaders();
            if (resHeaders == null) {
                resHeaders = new HashMap<String, String>();
            }
            // A missing header map is replaced by an empty one, so toJson still yields "{}", which
            // is 2 bytes and passes the length check below.
            String json = toJson(resHeaders);
            headers = (json == null) ? null : json.getBytes();

            // Nothing is written if the body is empty or header serialization failed with a null
            // result, so only entries with both parts reach the cache.
            if (data != null && headers != null && data.length > 0 && headers.length > 0) {
                cache.write(key, data, headers);
                return true;
            }
        }
        return false;
    }

    /**
     * Builds one JSON object holding each header name and value. It returns null if JSONObject
     * rejects a put, and the caller then skips the write.
     */
    private String toJson(Map<String, String> headers) {
        String json = null;
        try {
            Iterator<Map.Entry<String, String>> it = headers.entrySet().iterator();
            JSONObject jo = new JSONObject();
            while (it.hasNext()) {
                Map.Entry<String, String> e = it.next();
                if (e != null) {
                    jo.put(e.getKey(), e.getValue());
                }
            }
            json = jo.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Reverses toJson. A null or empty string, or JSON that fails to parse, gives an empty map
     * rather than null, so CachedResponse always has a map to query.
     */
    private Map<String, String> parseHeaders(String headers) {
        Map<String, String> headerMap = new HashMap<String, String>();
        if (TextUtils.isEmpty(headers)) {
            return headerMap;
        }
        try {
            JSONObject jo = new JSONObject(headers);
            if (jo != null) {
                Iterator<String> keys = jo.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // Each value is read back with optString, so it comes out as a string.
                    headerMap.put(key, jo.optString(key, null));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return headerMap;
    }

    @Override
    public Response onReadData(Request request) {

        Cache cache = (Cache) Doraemon.getArtifact("AUDIOCACHE");

        // A cache miss yields null, which this method returns as-is.
        CacheEntity cacheEntity = cache.read(request.getCacheKey());

        // The stored description bytes are turned back into the JSON string with the platform
        // default charset, the same one getBytes used when saving.
        return cacheEntity == null ? null : new CachedResponse(cacheEntity.getCacheData(),
                new String(cacheEntity.getCacheDescription()));
    }

    /**
     * Inner, not static, so that the constructor can call the enclosing client's parseHeaders.
     */
    class CachedResponse implements Response {
        private byte[] data;
        private Map<String, String> headers = null;

        public CachedResponse(byte[] data, String headers) {
            this.data = data;
            this.headers = parseHeaders(headers);
        }

        /**
         * Any replayed entry reports success with status 200 and no error text.
         */
        @Override
        public boolean isSuccess() {
            return true;
        }

        @Override
        public int getStatusCode() {
            return 200;
        }

        @Override
        public String getErrorDescription() {
            return null;
        }

        @Override
        public RequestInputStream getResponseBody() {
            return openBody();
        }

        @Override
        public Map<String, String> getResponseHeaders() {
            return headers;
        }

        @Override
        public String getResponseHeader(String key) {
            return headers.get(key);
        }

        /**
         * Each call goes through ReusableInputStream.fromBytes over the same stored byte array, so
         * getResponseBody can be called more than once.
         */
        public ReusableInputStream openBody() {
            return ReusableInputStream.fromBytes(data);
        }
    }

}
