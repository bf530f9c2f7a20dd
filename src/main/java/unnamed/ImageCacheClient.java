/*
 * Bridges the request layer's CacheClient to the shared "IMAGECACHE" artifact. onSaveData writes
 * the response body and its Content-Type; onReadData reads them back and wraps them in a
 * CachedImage, which acts as a successful response built from cached bytes. Both sides use the
 * request's cache key, so a save and a later read line up only when that key is the same.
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
import java.util.Map;

/**
 * Keeps downloaded images in the "IMAGECACHE" artifact under the request's cache key, with their
 * content type as the description.
 */
class ImageCacheClient implements CacheClient {
    @Override
    public boolean onSaveData(Response response, Request request) {
        RequestInputStream body = response.getResponseBody();
        byte[] data = body != null ? body.toBytes() : null;
        // A missing or empty body is not stored, and false tells the caller nothing was saved.
        if (data == null || data.length == 0) {
            return false;
        }
        // The type is stored as bytes in the entry's description slot and turned back into a
        // String on read.
        String type = response.getResponseHeader("Content-Type");
        ((Cache) Doraemon.getArtifact("IMAGECACHE")).write(request.getCacheKey(), data,
            type != null ? type.getBytes() : null);
        return true;
    }

    @Override
    public Response onReadData(Request request) {
        CacheEntity entity = ((Cache) Doraemon.getArtifact("IMAGECACHE")).read(request.getCacheKey());
        // A cache miss returns null so the caller falls back to the network.
        return entity == null ? null : new CachedImage(entity.getCacheData(), new String(entity.getCacheDescription()));
    }

    /**
     * Always reports success with status 200 and no error, since it only exists for data found in
     * the cache.
     */
    static class CachedImage implements Response {
        private final byte[] data;
        private final Map<String, String> headers = new HashMap<String, String>();

        CachedImage(byte[] data, String type) {
            this.data = data;
            if (!TextUtils.isEmpty(type)) {
                headers.put("Content-Type", type);
                // Stored under both keys, so code that checks the cached marker and code reading
                // Content-Type both find the type.
                headers.put("cachedcontenttype", type);
            }
        }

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
        public Map<String, String> getResponseHeaders() {
            return headers;
        }

        @Override
        public String getResponseHeader(String name) {
            return headers.get(name);
        }

        @Override
        public RequestInputStream getResponseBody() {
            // A new stream over the same bytes on each call, so the body can be read more than
            // once.
            return ReusableInputStream.fromBytes(data);
        }
    }
}
